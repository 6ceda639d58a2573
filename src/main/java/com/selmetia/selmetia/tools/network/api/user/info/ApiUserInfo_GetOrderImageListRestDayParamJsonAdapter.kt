/*
 * Maps ApiUserInfo.GetOrderImageListRestDayParam to a JSON object with two required integer keys,
 * "order_id" and "image_type". Both fields use one shared Int adapter. Keys are read in any order
 * and written in the fixed order order_id, then image_type. Reading fails if either key is missing
 * or null, so a partly filled object is never built.
 */
package com.selmetia.selmetia.tools.network.api.user.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiUserInfo_GetOrderImageListRestDayParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiUserInfo.GetOrderImageListRestDayParam>() {
    /**
     * Positions matter: selectName returns 0 for "order_id" and 1 for "image_type", matching the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order_id", "image_type")

    /**
     * One adapter serves both int fields; the trailing name only labels errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "orderId")

    public override fun fromJson(reader: JsonReader): ApiUserInfo.GetOrderImageListRestDayParam {
        var orderId: Int? = null
        var imageType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys outside the table yield -1 and are skipped with their values, so extra fields
            // in the JSON do not stop parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> orderId =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "order_id",
                        reader)
                1 -> imageType =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageType",
                        "image_type", reader)
            }
        }
        reader.endObject()
        // Both checks run after endObject. If neither key was present, orderId is checked first,
        // so its error is the one raised.
        return ApiUserInfo.GetOrderImageListRestDayParam(orderId =
                orderId ?: throw Util.missingProperty("orderId", "order_id", reader), imageType =
                imageType ?: throw Util.missingProperty("imageType", "image_type", reader))
    }

    /**
     * A null value throws; callers that must write null wrap this adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: ApiUserInfo.GetOrderImageListRestDayParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_id")
        intAdapter.toJson(writer, value_.orderId)
        writer.name("image_type")
        intAdapter.toJson(writer, value_.imageType)
        writer.endObject()
    }

    public override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("ApiUserInfo.GetOrderImageListRestDayParam")
        append(')')
    }
}
