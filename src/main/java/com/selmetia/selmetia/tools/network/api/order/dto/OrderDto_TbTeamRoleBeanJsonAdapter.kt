/*
 * Maps a team role JSON object with six keys to the role bean and back. One Int adapter handles
 * id, preset_id and user_id, and one String adapter handles name, description and color. fromJson
 * collects values into locals and builds the bean after endObject; toJson writes every key in the
 * same order as the options table.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_TbTeamRoleBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderDto.TbTeamRoleBean>() {
  /**
   * selectName returns 0 to 5 in this order; for example, color gives 3, which sends the value to
   * the color branch, and keys not listed give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
      "color", "preset_id", "user_id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun fromJson(reader: JsonReader): OrderDto.TbTeamRoleBean {
    var id: Int? = null
    var name: String? = null
    var description: String? = null
    var color: String? = null
    var presetId: Int? = null
    var userId: Int? = null
    reader.beginObject()
    // Every field is nullable, so {} yields a role with all six fields null rather than an error.
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> id = this.nullableIntAdapter.fromJson(reader)
        1 -> name = this.nullableStringAdapter.fromJson(reader)
        2 -> description = this.nullableStringAdapter.fromJson(reader)
        3 -> color = this.nullableStringAdapter.fromJson(reader)
        4 -> presetId = this.nullableIntAdapter.fromJson(reader)
        5 -> userId = this.nullableIntAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderDto.TbTeamRoleBean(
        id = id,
        name = name,
        description = description,
        color = color,
        presetId = presetId,
        userId = userId
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderDto.TbTeamRoleBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.nullableIntAdapter.toJson(writer, value_.id)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value_.name)
    writer.name("description")
    this.nullableStringAdapter.toJson(writer, value_.description)
    writer.name("color")
    this.nullableStringAdapter.toJson(writer, value_.color)
    // A null field goes to the writer as JSON null, and Moshi's JsonWriter drops that name and
    // value pair unless serializeNulls is on.
    writer.name("preset_id")
    this.nullableIntAdapter.toJson(writer, value_.presetId)
    writer.name("user_id")
    this.nullableIntAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }

  /**
   * The capacity is the exact result length: 21 + 23 + 1 = 45 characters.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("OrderDto.TbTeamRoleBean").append(')') }
}
