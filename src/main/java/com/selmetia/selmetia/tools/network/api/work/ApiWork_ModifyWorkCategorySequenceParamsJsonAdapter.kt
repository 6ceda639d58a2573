/*
 * Converts a sequence-change request between JSON and ApiWork.ModifyWorkCategorySequenceParams,
 * whose only property, ids, maps to the JSON key "ids". Reading walks the object once, hands the
 * array to a list adapter obtained from the given Moshi, then builds the object. Writing emits the
 * same key through that same list adapter, so both directions share one element format for
 * CommonParams.SequenceItem.
 */
package com.selmetia.selmetia.tools.network.api.work

import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiWork_ModifyWorkCategorySequenceParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiWork.ModifyWorkCategorySequenceParams>() {

    private val options: JsonReader.Options = JsonReader.Options.of("ids")
    /**
     * Each element is converted by whatever adapter the passed Moshi resolves for
     * CommonParams.SequenceItem.
     */
    private val listOfSequenceItemAdapter: JsonAdapter<List<CommonParams.SequenceItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CommonParams.SequenceItem::class.java),
            emptySet(), "ids"
        )

    override fun fromJson(reader: JsonReader): ApiWork.ModifyWorkCategorySequenceParams {
        var ids: List<CommonParams.SequenceItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the list adapter yields null for the "ids" value, parsing fails here; if the
                // key repeats, the last value wins.
                0 -> ids = listOfSequenceItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids", "ids", reader)
                -1 -> {
                    // Unknown keys are dropped together with their whole value, so extra fields in
                    // the body do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiWork.ModifyWorkCategorySequenceParams(
            ids = ids ?: throw Util.missingProperty("ids", "ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiWork.ModifyWorkCategorySequenceParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        listOfSequenceItemAdapter.toJson(writer, value.ids)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiWork.ModifyWorkCategorySequenceParams)"
}
