/*
 * Reads and writes OrderDto.OrderFilterConditionOption as a JSON object holding an integer value
 * and a string name, and either may be absent or null.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_OrderFilterConditionOptionJsonAdapter(moshi: Moshi) :
   JsonAdapter<OrderDto.OrderFilterConditionOption>() {
   private val options: JsonReader.Options = JsonReader.Options.of("value", "name")

   /**
    * Int::class.javaObjectType asks Moshi for the boxed Integer adapter, which accepts a JSON null
    * under value and yields null, where a primitive int adapter would fail.
    */
   private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "value")

   private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

   /**
    * 57 = 21 for the prefix + 35 for the type name + 1 for the closing parenthesis.
    */
   override fun toString(): String = buildString(57) {
         append("GeneratedJsonAdapter(").append("OrderDto.OrderFilterConditionOption").append(')')
   }

   override fun fromJson(reader: JsonReader): OrderDto.OrderFilterConditionOption {
      var value_: Int? = null
      var name: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            0 -> value_ = nullableIntAdapter.fromJson(reader)
            1 -> name = nullableStringAdapter.fromJson(reader)
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               // Both calls are needed: skipName consumes the unmatched key and skipValue discards
               // its whole value, nested objects or arrays included, so the loop lands on the next
               // key.
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      return OrderDto.OrderFilterConditionOption(
         value = value_,
         name = name
      )
   }

   override fun toJson(writer: JsonWriter, value_: OrderDto.OrderFilterConditionOption?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      // Keys are written in this fixed order, and whether a null value appears depends on the
      // writer's serializeNulls setting.
      writer.name("value")
      nullableIntAdapter.toJson(writer, value_.value)
      writer.name("name")
      nullableStringAdapter.toJson(writer, value_.name)
      writer.endObject()
   }
}
