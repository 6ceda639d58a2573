/*
 * Maps ApiWork.SearchWorkParams to and from a JSON object with six snake_case keys. fromJson scans
 * the object in any key order and collects each value into a local nullable variable. Once the
 * object ends, it constructs the params, checking that the four required properties were seen.
 * toJson writes the keys back in a fixed order. Two int adapters split the work: a primitive one
 * for the required numbers and a boxed one for the two optional ids.
 */
package com.selmetia.selmetia.tools.network.api.work

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiWork_SearchWorkParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiWork.SearchWorkParams>() {

    /**
     * The position of each name here is the number selectName returns, so the when branches below
     * must follow this exact order; a new key must be appended here and given a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "keywords", "support_live", "team_member_id", "category_id", "authority", "sort"
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "keywords")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "supportLive")
    /**
     * The boxed Int type lets a JSON null come through as Kotlin null, which the two optional ids
     * rely on.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "teamMemberId")

    override fun fromJson(reader: JsonReader): ApiWork.SearchWorkParams {
        var keywords: String? = null
        var supportLive: Int? = null
        var teamMemberId: Int? = null
        var categoryId: Int? = null
        var authority: Int? = null
        var sort: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"sort":1,"keywords":"x"} gives 5, then 0, setting sort and keywords;
            // support_live and authority stay null and fail after the loop.
            when (reader.selectName(options)) {
                0 -> keywords = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keywords", "keywords", reader)
                1 -> supportLive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportLive", "support_live", reader)
                // There is no null check here, so both an explicit null and an absent key leave
                // teamMemberId and categoryId null.
                2 -> teamMemberId = nullableIntAdapter.fromJson(reader)
                3 -> categoryId = nullableIntAdapter.fromJson(reader)
                4 -> authority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authority", "authority", reader)
                5 -> sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty string for keywords passes; only a missing or null value is rejected.
        return ApiWork.SearchWorkParams(
            keywords = keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
            supportLive = supportLive ?: throw Util.missingProperty("supportLive", "support_live", reader),
            teamMemberId = teamMemberId,
            categoryId = categoryId,
            authority = authority ?: throw Util.missingProperty("authority", "authority", reader),
            sort = sort ?: throw Util.missingProperty("sort", "sort", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiWork.SearchWorkParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("keywords")
        stringAdapter.toJson(writer, value.keywords)
        writer.name("support_live")
        intAdapter.toJson(writer, value.supportLive)
        writer.name("team_member_id")
        // Null optional ids go to the boxed adapter unchecked, while the four required fields use
        // the primitive adapter.
        nullableIntAdapter.toJson(writer, value.teamMemberId)
        writer.name("category_id")
        nullableIntAdapter.toJson(writer, value.categoryId)
        writer.name("authority")
        intAdapter.toJson(writer, value.authority)
        writer.name("sort")
        intAdapter.toJson(writer, value.sort)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiWork.SearchWorkParams)"
}
