/*
 * Maps OrderDto.OrderFilterExecutorOption to and from a JSON object whose snake_case keys feed
 * camelCase properties. id is the only required field: the parse fails if id is missing or null.
 * The other five fields are optional strings that all share one string adapter.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderDto_OrderFilterExecutorOptionJsonAdapter(moshi: Moshi) :
   JsonAdapter<OrderDto.OrderFilterExecutorOption>() {
   /**
    * There are six names at positions 0 to 5, matched in the same order by the when branches and
    * written in this order by toJson.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("id", "user_name", "nick_name",
      "role_name", "color", "avatar")

   /**
    * Int::class.java requests the primitive int adapter, so id cannot hold null.
    */
   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

   /**
    * One adapter serves user_name, nick_name, role_name, color and avatar. The "userName" argument
    * only labels errors from the adapter lookup.
    */
   private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "userName")

   /**
    * 56 = 21 for the prefix + 34 for the type name + 1 for the closing parenthesis.
    */
   override fun toString(): String = buildString(56) {
         append("GeneratedJsonAdapter(").append("OrderDto.OrderFilterExecutorOption").append(')') }

   override fun fromJson(reader: JsonReader): OrderDto.OrderFilterExecutorOption {
      var id: Int? = null
      var userName: String? = null
      var nickName: String? = null
      var roleName: String? = null
      var color: String? = null
      var avatar: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            // A JSON null for id is rejected with an error that names the field, rather than being
            // kept as null.
            0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                  reader)
            1 -> userName = nullableStringAdapter.fromJson(reader)
            2 -> nickName = nullableStringAdapter.fromJson(reader)
            3 -> roleName = nullableStringAdapter.fromJson(reader)
            4 -> color = nullableStringAdapter.fromJson(reader)
            5 -> avatar = nullableStringAdapter.fromJson(reader)
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               // This discards keys outside the six known names, along with their values, so extra
               // server fields do not break parsing.
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      return OrderDto.OrderFilterExecutorOption(
         id = id ?: throw Util.missingProperty("id", "id", reader),
         userName = userName,
         nickName = nickName,
         roleName = roleName,
         color = color,
         avatar = avatar
      )
   }

   override fun toJson(writer: JsonWriter, value_: OrderDto.OrderFilterExecutorOption?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      intAdapter.toJson(writer, value_.id)
      writer.name("user_name")
      nullableStringAdapter.toJson(writer, value_.userName)
      writer.name("nick_name")
      nullableStringAdapter.toJson(writer, value_.nickName)
      writer.name("role_name")
      nullableStringAdapter.toJson(writer, value_.roleName)
      writer.name("color")
      nullableStringAdapter.toJson(writer, value_.color)
      writer.name("avatar")
      nullableStringAdapter.toJson(writer, value_.avatar)
      writer.endObject()
   }
}
