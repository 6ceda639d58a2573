/*
 * Converts OrderDto.OrderListExecutor to and from a JSON object of four optional integer keys and
 * a nested tb_team_account object. The four integers share one boxed Int adapter that accepts
 * null. The nested object is delegated to the adapter Moshi supplies for
 * OrderDto.TbTeamAccountBean. Unknown keys are skipped, and every property ends up null when its
 * key is absent.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_OrderListExecutorJsonAdapter(moshi: Moshi) :
   JsonAdapter<OrderDto.OrderListExecutor>() {
   /**
    * The five names map to positions 0 to 4, which fromJson's when branches follow exactly.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("id", "is_read", "order_id",
      "team_account_id", "tb_team_account")

   /**
    * The boxed Integer adapter is shared by id, is_read, order_id and team_account_id, so a JSON
    * null in any of them reads as null instead of failing.
    */
   private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

   /**
    * The nested object is parsed wholly by this delegate, and any error it raises propagates out
    * of fromJson.
    */
   private val nullableTbTeamAccountBeanAdapter:
         JsonAdapter<OrderDto.TbTeamAccountBean?> =
      moshi.adapter(OrderDto.TbTeamAccountBean::class.java, emptySet(), "tbTeamAccount")

   /**
    * 48 = 21 for the prefix + 26 for the type name + 1 for the closing parenthesis.
    */
   override fun toString(): String = buildString(48) {
         append("GeneratedJsonAdapter(").append("OrderDto.OrderListExecutor").append(')') }

   override fun fromJson(reader: JsonReader): OrderDto.OrderListExecutor {
      var id: Int? = null
      var isRead: Int? = null
      var orderId: Int? = null
      var teamAccountId: Int? = null
      var tbTeamAccount: OrderDto.TbTeamAccountBean? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            0 -> id = nullableIntAdapter.fromJson(reader)
            1 -> isRead = nullableIntAdapter.fromJson(reader)
            2 -> orderId = nullableIntAdapter.fromJson(reader)
            3 -> teamAccountId = nullableIntAdapter.fromJson(reader)
            4 -> tbTeamAccount = nullableTbTeamAccountBeanAdapter.fromJson(reader)
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // Nothing is required here: an empty object {} yields an instance with all five properties
      // null.
      return OrderDto.OrderListExecutor(
         id = id,
         isRead = isRead,
         orderId = orderId,
         teamAccountId = teamAccountId,
         tbTeamAccount = tbTeamAccount
      )
   }

   override fun toJson(writer: JsonWriter, value_: OrderDto.OrderListExecutor?) {
      // Writing a null instance throws, so nullable call sites must use this adapter through
      // nullSafe().
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      nullableIntAdapter.toJson(writer, value_.id)
      writer.name("is_read")
      nullableIntAdapter.toJson(writer, value_.isRead)
      writer.name("order_id")
      nullableIntAdapter.toJson(writer, value_.orderId)
      writer.name("team_account_id")
      nullableIntAdapter.toJson(writer, value_.teamAccountId)
      writer.name("tb_team_account")
      nullableTbTeamAccountBeanAdapter.toJson(writer, value_.tbTeamAccount)
      writer.endObject()
   }
}
