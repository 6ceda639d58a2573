/*
 * Maps a team account JSON object with ten snake_case keys to the account bean and back. Reading
 * walks the object once, matches each key against the options table and hands its value to one of
 * four nested adapters. The tb_team_role object goes to the role bean adapter, so a nested role is
 * parsed in the same reader pass. Writing emits the same ten keys in table order.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_TbTeamAccountBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderDto.TbTeamAccountBean>() {
  /**
   * A key's position here is the index that selectName returns and that the when branches below
   * use. Inserting a key shifts every later index, so both lists must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user_name", "nick_name",
      "avatar_url", "is_enable", "is_main", "user_id", "wx_photographer_id", "team_role_id",
      "tb_team_role")

  /**
   * All five integer fields share this adapter: id, is_enable, is_main, user_id and team_role_id.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userName")

  /**
   * wx_photographer_id is read untyped. Moshi's built-in Object adapter yields a String, Double,
   * Boolean, Map, List or null depending on the JSON value, and on writing it picks an adapter
   * from the runtime type.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "wxPhotographerId")

  private val nullableTbTeamRoleBeanAdapter: JsonAdapter<OrderDto.TbTeamRoleBean?> =
      moshi.adapter(OrderDto.TbTeamRoleBean::class.java, emptySet(), "tbTeamRole")

  override fun fromJson(reader: JsonReader): OrderDto.TbTeamAccountBean {
    var id: Int? = null
    var userName: String? = null
    var nickName: String? = null
    var avatarUrl: String? = null
    var isEnable: Int? = null
    var isMain: Int? = null
    var userId: Int? = null
    var wxPhotographerId: Any? = null
    var teamRoleId: Int? = null
    var tbTeamRole: OrderDto.TbTeamRoleBean? = null
    reader.beginObject()
    // A key that is absent from the JSON leaves its field null, and a repeated key overwrites the
    // earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> id = this.nullableIntAdapter.fromJson(reader)
        1 -> userName = this.nullableStringAdapter.fromJson(reader)
        2 -> nickName = this.nullableStringAdapter.fromJson(reader)
        3 -> avatarUrl = this.nullableStringAdapter.fromJson(reader)
        4 -> isEnable = this.nullableIntAdapter.fromJson(reader)
        5 -> isMain = this.nullableIntAdapter.fromJson(reader)
        6 -> userId = this.nullableIntAdapter.fromJson(reader)
        7 -> wxPhotographerId = this.nullableAnyAdapter.fromJson(reader)
        8 -> teamRoleId = this.nullableIntAdapter.fromJson(reader)
        9 -> tbTeamRole = this.nullableTbTeamRoleBeanAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys need both calls: skipName drops the name, and skipValue drops the whole
          // value, including any nested object or array.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderDto.TbTeamAccountBean(
        id = id,
        userName = userName,
        nickName = nickName,
        avatarUrl = avatarUrl,
        isEnable = isEnable,
        isMain = isMain,
        userId = userId,
        wxPhotographerId = wxPhotographerId,
        teamRoleId = teamRoleId,
        tbTeamRole = tbTeamRole
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderDto.TbTeamAccountBean?) {
    // A null account throws here, so callers that write nullable values must wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.nullableIntAdapter.toJson(writer, value_.id)
    writer.name("user_name")
    this.nullableStringAdapter.toJson(writer, value_.userName)
    writer.name("nick_name")
    this.nullableStringAdapter.toJson(writer, value_.nickName)
    writer.name("avatar_url")
    this.nullableStringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("is_enable")
    this.nullableIntAdapter.toJson(writer, value_.isEnable)
    writer.name("is_main")
    this.nullableIntAdapter.toJson(writer, value_.isMain)
    writer.name("user_id")
    this.nullableIntAdapter.toJson(writer, value_.userId)
    writer.name("wx_photographer_id")
    this.nullableAnyAdapter.toJson(writer, value_.wxPhotographerId)
    writer.name("team_role_id")
    this.nullableIntAdapter.toJson(writer, value_.teamRoleId)
    writer.name("tb_team_role")
    this.nullableTbTeamRoleBeanAdapter.toJson(writer, value_.tbTeamRole)
    writer.endObject()
  }

  /**
   * The capacity is the exact result length: 21 + 26 + 1 = 48 characters.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("OrderDto.TbTeamAccountBean").append(')') }
}
