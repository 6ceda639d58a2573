/*
 * Converts GetPlazaListParam to and from JSON with the keys title, categories, page_num and
 * page_size. fromJson reads the keys in any order and clears one mask bit for each key it finds.
 * If all four keys were present, it calls the normal constructor. Otherwise it passes the mask to
 * Kotlin's default-argument constructor, so absent fields take their declared defaults, such as
 * page 1 and size 10. That constructor is looked up once by reflection and then cached.
 */
package com.selmetia.selmetia.tools.network.api.announcement

import com.selmetia.selmetia.tools.network.api.announcement.ApiAnnouncement.GetPlazaListParam
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiAnnouncement_GetPlazaListParamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetPlazaListParam>() {
  /**
   * The index of each name here is what selectName returns, so the order must match the when
   * branches and the mask bits they clear.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "categories", "page_num", "page_size")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * page and size are non-null Ints, so a JSON null for either is rejected with an error naming
   * both the property and its JSON key.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

  /**
   * With Volatile, a reference stored by one thread is seen by others; if two threads race, the
   * constructor is at worst looked up twice.
   */
  @Volatile
  private var constructorRef: Constructor<GetPlazaListParam>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ApiAnnouncement.GetPlazaListParam").append(')') }

  override fun fromJson(reader: JsonReader): GetPlazaListParam {
      var title: String? = null
      var categories: String? = null
      // The zeros only fill the slots. When a key is absent its mask bit stays set, and the
      // default constructor swaps in the declared default.
      var page: Int = 0
      var size: Int = 0
      // Each bit still set marks a field that was absent from the JSON.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        // If a key appears twice, the later value overwrites the earlier one.
        when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }

          0 -> {
            title = nullableStringAdapter.fromJson(reader)
            // -0x2 clears bit 0. An explicit JSON null for title still counts as present.
            mask0 = mask0 and -0x2
          }

          1 -> {
            categories = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and -0x3
          }

          2 -> {
            page = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("page", "page_num", reader)
            mask0 = mask0 and -0x5
          }

          3 -> {
            size = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("size", "page_size", reader)
            mask0 = mask0 and -0x9
          }
        }
      }
      reader.endObject()

      // Only the low four bits track keys. For example, JSON with just title and page_num gives a
      // mask of 0xFFFFFFFA, so categories falls back to null and size to 10.
      return if (mask0 == 0xfffffff0.toInt()) {
          // No defaults, just invoke the constructor.
          GetPlazaListParam(
              title = title,
              categories = categories,
              page = page,
              size = size
          )
      } else {
          // Some fields were absent; the synthetic constructor fills in their defaults.
          var localConstructor = this.constructorRef
          if (localConstructor == null) {
            // The parameter list is the four fields, an Int for the mask and the marker type,
            // which is the shape Kotlin gives a constructor with default arguments.
            localConstructor = GetPlazaListParam::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
          }
          localConstructor!!.newInstance(
              title,
              categories,
              page,
              size,
              mask0,
              /* DefaultConstructorMarker */ null)
      }
  }

  /**
   * Only non-null values are accepted; a nullable value needs this adapter wrapped with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: GetPlazaListParam?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four keys are written every time, in a fixed order, whatever their values.
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("categories")
    nullableStringAdapter.toJson(writer, value.categories)
    writer.name("page_num")
    intAdapter.toJson(writer, value.page)
    writer.name("page_size")
    intAdapter.toJson(writer, value.size)
    writer.endObject()
  }
}
