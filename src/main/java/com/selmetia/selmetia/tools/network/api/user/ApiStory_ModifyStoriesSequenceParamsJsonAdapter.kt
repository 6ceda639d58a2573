/*
 * Converts ModifyStoriesSequenceParams to and from a JSON object with a single storiesList key,
 * and hands each list element to Moshi's adapter for SequenceItem. Reading collects the field,
 * skips unknown keys and fails if storiesList is null or missing, while writing always emits that
 * one key.
 */
package com.selmetia.selmetia.tools.network.api.user

import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiStory_ModifyStoriesSequenceParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiStory.ModifyStoriesSequenceParams>() {

    /**
     * Index 0 from selectName means storiesList, and any other name gives -1.
     */
    private val options = JsonReader.Options.of("storiesList")

    /**
     * Looked up once from Moshi for List<SequenceItem>, with no qualifiers.
     */
    private val listOfSequenceItemAdapter =
        moshi.adapter<List<CommonParams.SequenceItem>>(
            Types.newParameterizedType(List::class.java, CommonParams.SequenceItem::class.java),
            emptySet(),
            "storiesList",
        )

    override fun fromJson(reader: JsonReader): ApiStory.ModifyStoriesSequenceParams {
        var storiesList: List<CommonParams.SequenceItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> storiesList = listOfSequenceItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("storiesList", "storiesList", reader)
                -1 -> {
                    // Unknown keys and their values are dropped, so extra server fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A JSON null for storiesList has already thrown above. A missing key throws here, after
        // the whole object has been read.
        return ApiStory.ModifyStoriesSequenceParams(
            storiesList ?: throw Util.missingProperty("storiesList", "storiesList", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiStory.ModifyStoriesSequenceParams?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("storiesList")
        listOfSequenceItemAdapter.toJson(writer, value.storiesList)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(ApiStory.ModifyStoriesSequenceParams)"
}
