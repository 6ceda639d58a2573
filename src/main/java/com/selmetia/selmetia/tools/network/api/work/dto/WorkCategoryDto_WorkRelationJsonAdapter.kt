/*
 * Converts a WorkRelation to and from a JSON object with the keys work_id, work_category_id and
 * deletedAt, and the keys may come in any order. fromJson reads values into local holders and
 * requires both ids. It also records in a bit mask whether deletedAt appeared, so an absent key
 * falls back to the constructor's default value instead of null. toJson always writes the three
 * keys in a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.work.dto

import com.selmetia.selmetia.tools.network.api.work.dto.WorkCategoryDto.WorkRelation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WorkCategoryDto_WorkRelationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkRelation>() {
  /**
   * The index of each key here is what selectName returns and what the when branches in fromJson
   * match: 0 is work_id, 1 is work_category_id and 2 is deletedAt.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("work_id", "work_category_id",
      "deletedAt")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "workId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "deletedAt")

  /**
   * Caches the default-arguments constructor found by reflection. It is volatile so other threads
   * can see it, and if two threads race, the lookup simply runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<WorkRelation>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("WorkCategoryDto.WorkRelation").append(')') }

  override fun fromJson(reader: JsonReader): WorkRelation {
    var workId: Int? = null
    var workCategoryId: Int? = null
    var deletedAt: String? = null
    // Holds one bit per constructor parameter, all set at the start. A bit that stays set tells
    // the defaults constructor to use that parameter's default, and bit 2 (value 4) stands for
    // deletedAt.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          workId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workId",
              "work_id", reader)
        }
        1 -> {
          workCategoryId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workCategoryId",
              "work_category_id", reader)
        }
        2 -> {
          deletedAt = nullableStringAdapter.fromJson(reader)
          // Mark deletedAt as present so its default value is not used.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals -5 only when deletedAt was seen, even as an explicit null. For example,
    // {"work_id":1,"work_category_id":2} leaves the mask at -1 and takes the else path, while
    // adding "deletedAt":null gives -5 and takes this path.
    if (mask0 == 0xfffffffb.toInt()) {
      return WorkRelation(
        workId = workId ?: throw Util.missingProperty("workId", "work_id", reader),
        workCategoryId = workCategoryId ?: throw Util.missingProperty("workCategoryId",
            "work_category_id", reader),
        deletedAt = deletedAt
      )
    } else {
      // The parameters are the two ints, deletedAt, the int mask and the marker type, which is the
      // shape Kotlin gives the constructor it emits for default arguments.
      val localConstructor: Constructor<WorkRelation> = this.constructorRef ?:
          WorkRelation::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker slot.
      return localConstructor.newInstance(
          workId ?: throw Util.missingProperty("workId", "work_id", reader),
          workCategoryId ?: throw Util.missingProperty("workCategoryId", "work_category_id", reader),
          deletedAt,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WorkRelation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("work_id")
    intAdapter.toJson(writer, value_.workId)
    writer.name("work_category_id")
    intAdapter.toJson(writer, value_.workCategoryId)
    writer.name("deletedAt")
    nullableStringAdapter.toJson(writer, value_.deletedAt)
    writer.endObject()
  }
}
