/*
 * Decodes and encodes an ApiCity.City, the middle level of the city tree. code and name are
 * required strings. areaList is optional and is decoded element by element through the List<Area>
 * adapter that Moshi resolves, which uses Moshi's adapter for Area. A failure in any Area element
 * aborts the whole City.
 */
package com.selmetia.selmetia.tools.network.api.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiCity_CityJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCity.City>() {
    private val options = JsonReader.Options.of("code", "name", "areaList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "code"
    )
    /**
     * Types.newParameterizedType keeps the element type, which a plain List class would lose to
     * erasure. Moshi's collection adapter returns null for a JSON null, so an absent key and an
     * explicit null both leave areaList null.
     */
    private val nullableListOfAreaAdapter = moshi.adapter<List<ApiCity.Area>?>(
        Types.newParameterizedType(
            List::class.java,
            ApiCity.Area::class.java
        ),
        emptySet(),
        "areaList"
    )

    override fun fromJson(reader: JsonReader): ApiCity.City {
        var code: String? = null
        var name: String? = null
        var areaList: List<ApiCity.Area>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> areaList = nullableListOfAreaAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // An empty JSON array stays an empty list, which is distinct from null.
        return ApiCity.City(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            areaList = areaList
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiCity.City?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        // Written even when areaList is null; the writer's serializeNulls setting decides whether
        // the key is kept.
        writer.name("areaList")
        nullableListOfAreaAdapter.toJson(writer, value.areaList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiCity.City)"
}
