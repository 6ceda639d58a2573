/*
 * Reads and writes ApiTodo.GetWaitExecuteListParams as JSON with keys is_only, page_num and
 * page_size. fromJson records with a bit mask whether the one defaulted parameter, isOnly, was
 * read. If it was, the constructor is called directly. Otherwise the synthetic defaults
 * constructor is called reflectively with the mask, and that Constructor is cached in a volatile
 * field. page_num and page_size are required: a JSON null or a missing key throws.
 */
package com.selmetia.selmetia.tools.network.api.todo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
  "ArrayInDataClass",
  "EnumEntryName",
  "RedundantVisibilityModifier",
  "UnnecessaryAbstractClass",
  "UnnecessaryAnnotationUseSiteTarget",
  "UnnecessaryCompanionObject",
  "UnnecessaryInheritance",
  "UnusedImport",
)
public class ApiTodo_GetWaitExecuteListParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiTodo.GetWaitExecuteListParams>() {
  /**
   * Indices 0, 1, 2 here line up with the when branches in fromJson.
   */
  private val options: Options = Options.of("is_only", "page_num", "page_size")

  /**
   * javaObjectType gives the boxed Boolean, so JSON null can be read into isOnly.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isOnly")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "page")

  /**
   * Volatile so a constructor cached by one thread is seen by others; a race at worst repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiTodo.GetWaitExecuteListParams>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"ApiTodo.GetWaitExecuteListParams"})"

  override fun fromJson(reader: JsonReader): ApiTodo.GetWaitExecuteListParams {
    var isOnly: Boolean? = null
    var page: Int? = null
    var pageSize: Int? = null
    // Bit mask of constructor parameters with defaults that were not read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isOnly = nullableBooleanAdapter.fromJson(reader)
          // Clears bit 0: -1 and 0xfffffffe gives 0xfffffffe, i.e. -2.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // A JSON null for page_num throws, naming both the Kotlin property and the JSON key.
        1 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page_num",
            reader)
        2 -> pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
            "page_size", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only when is_only was present. For example, {"page_num":1,"page_size":20} leaves
    // mask0 at -1 and goes to the reflective branch, where isOnly takes its default of null.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiTodo.GetWaitExecuteListParams(
          isOnly = isOnly,
          page = page ?: throw Util.missingProperty("page", "page_num", reader),
          pageSize = pageSize ?: throw Util.missingProperty("pageSize", "page_size", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ApiTodo.GetWaitExecuteListParams> =
          this.constructorRef ?: ApiTodo.GetWaitExecuteListParams::class.java.getDeclaredConstructor(
              Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Caches the constructor found by the types Boolean, int, int, int mask and marker, so
            // later reads without is_only skip the lookup.
            this.constructorRef = it
          }
      // Arguments follow the constructor's order: the mask's set bit 0 makes it use the default
      // for isOnly, and the trailing null fills the marker slot.
      return localConstructor.newInstance(
          isOnly,
          page ?: throw Util.missingProperty("page", "page_num", reader),
          pageSize ?: throw Util.missingProperty("pageSize", "page_size", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiTodo.GetWaitExecuteListParams?): Unit {
    if (value_ == null) {
      // Null values must go through nullSafe(); this adapter itself always writes an object.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_only")
    // All three keys are written in a fixed order; a null isOnly is passed to the writer as JSON
    // null.
    nullableBooleanAdapter.toJson(writer, value_.isOnly)
    writer.name("page_num")
    intAdapter.toJson(writer, value_.page)
    writer.name("page_size")
    intAdapter.toJson(writer, value_.pageSize)
    writer.endObject()
  }
}
