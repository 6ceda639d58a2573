/*
 * A Moshi adapter that converts WorkCategoryDto.CategoryInfo to and from JSON. fromJson gathers
 * the fields of an object in any key order into local variables, then checks the required ones and
 * builds the instance. toJson writes all four keys in a fixed order. The category list adapter has
 * CategoryInfo as its element type, so nested children go through the same rules recursively.
 */
package com.selmetia.selmetia.tools.network.api.work.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.selmetia.selmetia.tools.network.api.work.dto.WorkCategoryDto.CategoryInfo
import com.selmetia.selmetia.tools.network.api.work.dto.WorkCategoryDto.WorkRelation

/**
 * Reads and writes WorkCategoryDto.CategoryInfo: 0 id, 1 name, 2 work_relations, 3 childrens.
 */
class WorkCategoryDto_CategoryInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryInfo>() {
    /**
     * selectName returns a position in this list, so the order here must match the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "work_relations", "childrens")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The list adapters accept JSON null, so a null or missing list leaves the property null.
     */
    private val nullableListOfWorkRelationAdapter: JsonAdapter<List<WorkRelation>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WorkRelation::class.java), emptySet(), "workRelations")

    /**
     * Resolving a list of CategoryInfo brings Moshi back to a CategoryInfo adapter, so children
     * nest to whatever depth the JSON has.
     */
    private val nullableListOfCategoryInfoAdapter: JsonAdapter<List<CategoryInfo>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CategoryInfo::class.java), emptySet(), "childrens")

    override fun toString(): String = "GeneratedJsonAdapter(WorkCategoryDto.CategoryInfo)"

    /**
     * A repeated key overwrites the earlier value. For example, {"id":1,"id":2,"name":"A"} yields
     * id 2.
     */
    override fun fromJson(reader: JsonReader): CategoryInfo {
        var id: Int? = null
        var name: String? = null
        var workRelations: List<WorkRelation>? = null
        var childrens: List<CategoryInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id or name fails at once with a JsonDataException, before the
                // object is finished.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> workRelations = nullableListOfWorkRelationAdapter.fromJson(reader)
                3 -> childrens = nullableListOfCategoryInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key, for example "sort", is dropped with its whole value, nested
                    // objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required fields are checked only after the whole object is read. For example,
        // {"name":"A"} throws missingProperty for id.
        return CategoryInfo(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            workRelations = workRelations,
            childrens = childrens
        )
    }

    override fun toJson(writer: JsonWriter, value_: CategoryInfo?) {
        if (value_ == null) {
            // A null value is refused here. The caller must wrap the adapter with nullSafe() to
            // write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("work_relations")
        // A null list is written as JSON null, which JsonWriter drops together with its name
        // unless serializeNulls is on.
        nullableListOfWorkRelationAdapter.toJson(writer, value_.workRelations)
        writer.name("childrens")
        nullableListOfCategoryInfoAdapter.toJson(writer, value_.childrens)
        writer.endObject()
    }
}
