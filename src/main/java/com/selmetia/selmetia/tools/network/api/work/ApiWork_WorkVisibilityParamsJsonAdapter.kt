/*
 * Converts ApiWork.WorkVisibilityParams to and from a JSON object with the integer keys
 * "category_id" and "is_visible". A single primitive int adapter serves both fields in both
 * directions. fromJson accepts the keys in any order and ignores extra ones, but requires both.
 * toJson writes them in a fixed order, category_id first.
 */
package com.selmetia.selmetia.tools.network.api.work

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiWork_WorkVisibilityParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiWork.WorkVisibilityParams>() {

    /**
     * The order sets selectName's result: "category_id" is 0 and "is_visible" is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category_id", "is_visible")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "categoryId")

    override fun fromJson(reader: JsonReader): ApiWork.WorkVisibilityParams {
        var categoryId: Int? = null
        // isVisible is an Int rather than a Boolean, so the body must carry a number; a JSON true
        // or false is not accepted by the int adapter.
        var isVisible: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> categoryId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId", "category_id", reader)
                1 -> isVisible = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVisible", "is_visible", reader)
                -1 -> {
                    // Each unknown key and its value, including nested objects or arrays, is
                    // skipped in one step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties are checked only after endObject, so a body like {"is_visible":1} is
        // read to the end and then fails on category_id.
        return ApiWork.WorkVisibilityParams(
            categoryId = categoryId ?: throw Util.missingProperty("categoryId", "category_id", reader),
            isVisible = isVisible ?: throw Util.missingProperty("isVisible", "is_visible", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiWork.WorkVisibilityParams?) {
        // A null value is rejected before anything is written, so no partial object reaches the
        // writer.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category_id")
        intAdapter.toJson(writer, value.categoryId)
        writer.name("is_visible")
        intAdapter.toJson(writer, value.isVisible)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiWork.WorkVisibilityParams)"
}
