/*
 * Reads and writes ApiUserInfo.ModifyAutoFillXuanPianLinkParam as a JSON object with an integer
 * "user_id" and a boolean "is_autofill_xuanpian_link", mapped to the fields userId and isFill.
 * Each key is sent by its index in the options table to its typed adapter. Both values must be
 * present and non-null before the object is built, and toJson writes the two keys in table order.
 */
package com.selmetia.selmetia.tools.network.api.user.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiUserInfo_ModifyAutoFillXuanPianLinkParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiUserInfo.ModifyAutoFillXuanPianLinkParam>() {
    /**
     * Index 0 feeds userId and index 1 feeds isFill. The second JSON name differs from its
     * property name, so a rename must be matched here, in the error labels and in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "is_autofill_xuanpian_link")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "userId")

    /**
     * Reads a JSON true or false token. The target is a primitive Boolean, so null is refused
     * below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "isFill")

    public override fun fromJson(reader: JsonReader): ApiUserInfo.ModifyAutoFillXuanPianLinkParam {
        var userId: Int? = null
        var isFill: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> userId =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id",
                        reader)
                // An explicit null fails here; an absent key reaches missingProperty after the
                // loop.
                1 -> isFill = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFill",
                        "is_autofill_xuanpian_link", reader)
            }
        }
        reader.endObject()
        return ApiUserInfo.ModifyAutoFillXuanPianLinkParam(userId =
                userId ?: throw Util.missingProperty("userId", "user_id", reader), isFill =
                isFill ?: throw Util.missingProperty("isFill", "is_autofill_xuanpian_link", reader)
                )
    }

    /**
     * Throws on null input as the other parameter adapters do; wrap with nullSafe() to write null.
     */
    public override fun toJson(writer: JsonWriter, value_: ApiUserInfo.ModifyAutoFillXuanPianLinkParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        intAdapter.toJson(writer, value_.userId)
        writer.name("is_autofill_xuanpian_link")
        booleanAdapter.toJson(writer, value_.isFill)
        writer.endObject()
    }

    public override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("ApiUserInfo.ModifyAutoFillXuanPianLinkParam")
        append(')')
    }
}
