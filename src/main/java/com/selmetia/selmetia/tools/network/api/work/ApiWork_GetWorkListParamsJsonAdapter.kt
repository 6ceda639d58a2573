/*
 * Maps ApiWork.GetWorkListParams to and from a JSON object of seven integer fields. team_member_id
 * and category_id are optional, while authority, sort, support_live, page_num and page_size are
 * required. fromJson stores each value in a local nullable variable as its key appears, in any
 * order. It builds the object only after the whole JSON object has been read, so missing required
 * keys are reported at that point. toJson writes all seven keys in the order of the options list.
 */
package com.selmetia.selmetia.tools.network.api.work

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiWork_GetWorkListParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiWork.GetWorkListParams>()
    {
  /**
   * Each name's position is its branch number in fromJson, from team_member_id at 0 to page_size
   * at 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("team_member_id", "category_id", "authority",
      "sort", "support_live", "page_num", "page_size")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "teamMemberId")

  /**
   * This one adapter serves all five required fields, each read as a non-null int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "authority")

  override fun fromJson(reader: JsonReader): ApiWork.GetWorkListParams {
    var teamMemberId: Int? = null
    var categoryId: Int? = null
    var authority: Int? = null
    var sort: Int? = null
    var supportLive: Int? = null
    var pageNum: Int? = null
    var pageSize: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Optional ids are stored as read, so an explicit null and an absent key both end as null.
        0 -> teamMemberId = nullableIntAdapter.fromJson(reader)
        1 -> categoryId = nullableIntAdapter.fromJson(reader)
        2 -> authority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authority",
            "authority", reader)
        3 -> sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
        4 -> supportLive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportLive",
            "support_live", reader)
        5 -> pageNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageNum",
            "page_num", reader)
        6 -> pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
            "page_size", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in the order listed. For {"authority":1} with no sort or
    // page_size, the error names sort, the first missing field checked.
    return ApiWork.GetWorkListParams(
        teamMemberId = teamMemberId,
        categoryId = categoryId,
        authority = authority ?: throw Util.missingProperty("authority", "authority", reader),
        sort = sort ?: throw Util.missingProperty("sort", "sort", reader),
        supportLive = supportLive ?: throw Util.missingProperty("supportLive", "support_live",
            reader),
        pageNum = pageNum ?: throw Util.missingProperty("pageNum", "page_num", reader),
        pageSize = pageSize ?: throw Util.missingProperty("pageSize", "page_size", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiWork.GetWorkListParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("team_member_id")
    // Null optional ids go through the nullable adapter, and whether their keys appear then
    // depends on the writer's serializeNulls setting.
    nullableIntAdapter.toJson(writer, value_.teamMemberId)
    writer.name("category_id")
    nullableIntAdapter.toJson(writer, value_.categoryId)
    writer.name("authority")
    intAdapter.toJson(writer, value_.authority)
    writer.name("sort")
    intAdapter.toJson(writer, value_.sort)
    writer.name("support_live")
    intAdapter.toJson(writer, value_.supportLive)
    writer.name("page_num")
    intAdapter.toJson(writer, value_.pageNum)
    writer.name("page_size")
    intAdapter.toJson(writer, value_.pageSize)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiWork.GetWorkListParams)"
}
