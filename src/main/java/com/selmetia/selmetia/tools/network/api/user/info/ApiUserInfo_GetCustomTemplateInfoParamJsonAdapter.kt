/*
 * Converts ApiUserInfo.GetCustomTemplateInfoParam to and from a JSON object with one required
 * integer key, "id". fromJson matches keys against a prebuilt Options table, and toJson writes the
 * same key back through the same Int adapter, so both directions agree on the name and type.
 */
package com.selmetia.selmetia.tools.network.api.user.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiUserInfo_GetCustomTemplateInfoParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiUserInfo.GetCustomTemplateInfoParam>() {
    /**
     * selectName returns index 0 for "id" and -1 for any key not listed here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    public override fun fromJson(reader: JsonReader): ApiUserInfo.GetCustomTemplateInfoParam {
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key is skipped together with its value; a repeated "id" overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null is rejected here, while an absent key is caught after the
                // loop by missingProperty.
                0 -> id =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            }
        }
        reader.endObject()
        return ApiUserInfo.GetCustomTemplateInfoParam(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    /**
     * Throws rather than writing null; wrap this adapter with nullSafe() to emit null.
     */
    public override fun toJson(writer: JsonWriter, value_: ApiUserInfo.GetCustomTemplateInfoParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    public override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("ApiUserInfo.GetCustomTemplateInfoParam")
        append(')')
    }
}
