/*
 * Converts CommentAuthorInfo to and from a JSON object. fromJson matches each name against a fixed
 * option list, stores the value in a local, and builds the data class after the object closes.
 * toJson writes the three names in a set order. Both directions share one String adapter for
 * nickname and avatar_url, and one Int adapter for id.
 */
package com.selmetia.selmetia.tools.network.api.photolive.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [PhotoLiveDto.CommentAuthorInfo]를 위한 Moshi [JsonAdapter].
 */
class PhotoLiveDto_CommentAuthorInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhotoLiveDto.CommentAuthorInfo>() {

    /**
     * The when branches below rely on this index order: 0 is nickname, 1 is avatar_url and 2 is
     * id.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("nickname", "avatar_url", "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "nickname")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    override fun fromJson(reader: JsonReader): PhotoLiveDto.CommentAuthorInfo {
        var nickname: String? = null
        var avatarUrl: String? = null
        var id: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input overwrites the earlier value, and keys not present leave
            // their local null. For example, {"nickname":"a","x":1} gives nickname "a", with
            // avatarUrl and id null.
            when (reader.selectName(options)) {
                0 -> nickname = nullableStringAdapter.fromJson(reader)
                1 -> avatarUrl = nullableStringAdapter.fromJson(reader)
                2 -> id = nullableIntAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() } // unknown name, skip it
            }
        }
        reader.endObject()

        return PhotoLiveDto.CommentAuthorInfo(
            nickname = nickname,
            avatarUrl = avatarUrl,
            id = id
        )
    }

    override fun toJson(writer: JsonWriter, value: PhotoLiveDto.CommentAuthorInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value.nickname)
        writer.name("avatar_url")
        nullableStringAdapter.toJson(writer, value.avatarUrl)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * The capacity of 52 is the exact length of the built text: 21 characters for the prefix, 30
     * for the type name and 1 for the bracket.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(")
        append("PhotoLiveDto.CommentAuthorInfo")
        append(')')
    }
}
