/*
 * Converts CommentInfo to and from a JSON object in the same way as the author adapter. Names are
 * matched by index into locals, unknown names are skipped, and the data class is built after
 * endObject. The author value is a nested object, which is handed to whatever adapter the Moshi
 * instance returns for CommentAuthorInfo.
 */
package com.selmetia.selmetia.tools.network.api.photolive.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [PhotoLiveDto.CommentInfo]를 위한 Moshi [JsonAdapter].
 */
class PhotoLiveDto_CommentInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhotoLiveDto.CommentInfo>() {

    /**
     * The strings in this list, not the property names, decide which JSON keys match. Here the key
     * is camel-case "createdAt", while the author adapter reads the snake-case "avatar_url".
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("createdAt", "content", "author")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "createdAt")
    private val nullableCommentAuthorInfoAdapter: JsonAdapter<PhotoLiveDto.CommentAuthorInfo?> =
        moshi.adapter(PhotoLiveDto.CommentAuthorInfo::class.java, emptySet(), "author")

    override fun fromJson(reader: JsonReader): PhotoLiveDto.CommentInfo {
        var createdAt: String? = null
        var content: String? = null
        var author: PhotoLiveDto.CommentAuthorInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> createdAt = nullableStringAdapter.fromJson(reader)
                1 -> content = nullableStringAdapter.fromJson(reader)
                // A JSON null for author yields null here. An author object is read in full before
                // the loop moves on to the next name.
                2 -> author = nullableCommentAuthorInfoAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() } // unknown name, skip it
            }
        }
        reader.endObject()

        return PhotoLiveDto.CommentInfo(
            createdAt = createdAt,
            content = content,
            author = author
        )
    }

    override fun toJson(writer: JsonWriter, value: PhotoLiveDto.CommentInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("author")
        nullableCommentAuthorInfoAdapter.toJson(writer, value.author)
        writer.endObject()
    }

    /**
     * The capacity of 46 equals the length of the result: 21 characters for the prefix, 24 for the
     * type name and 1 for the closing bracket.
     */
    override fun toString(): String {
        return buildString(46) {
            append("GeneratedJsonAdapter(")
            append("PhotoLiveDto.CommentInfo")
            append(')')
        }
    }
}
