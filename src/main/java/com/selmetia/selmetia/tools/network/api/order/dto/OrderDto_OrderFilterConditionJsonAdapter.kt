/*
 * Converts OrderDto.OrderFilterCondition to and from a JSON object with the optional keys name and
 * options. fromJson matches each key against a pre-encoded name table and passes the value to a
 * delegate adapter that the Moshi instance supplies at construction. The options array is handed
 * to Moshi's List adapter, which reads each element with the adapter registered for
 * OrderDto.OrderFilterConditionOption.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OrderDto_OrderFilterConditionJsonAdapter(moshi: Moshi) :
   JsonAdapter<OrderDto.OrderFilterCondition>() {
   /**
    * selectName returns positions in this list, so the order must match the when branches in
    * fromJson; reordering one without the other would swap name and options.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("name", "options")

   private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

   private val nullableListOfOrderFilterConditionOptionAdapter:
         JsonAdapter<List<OrderDto.OrderFilterConditionOption>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OrderDto.OrderFilterConditionOption::class.java), emptySet(), "options")

   /**
    * The capacity of 51 is the exact result length: 21 for the prefix, 29 for the type name and 1
    * for the closing parenthesis.
    */
   override fun toString(): String = buildString(51) {
         append("GeneratedJsonAdapter(").append("OrderDto.OrderFilterCondition").append(')') }

   override fun fromJson(reader: JsonReader): OrderDto.OrderFilterCondition {
      var name: String? = null
      var options: List<OrderDto.OrderFilterConditionOption>? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            0 -> name = nullableStringAdapter.fromJson(reader)
            1 -> options = nullableListOfOrderFilterConditionOptionAdapter.fromJson(reader)
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // A key missing from the input leaves its property null, and a repeated key keeps the last
      // value read.
      return OrderDto.OrderFilterCondition(
         name = name,
         options = options
      )
   }

   override fun toJson(writer: JsonWriter, value_: OrderDto.OrderFilterCondition?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("name")
      nullableStringAdapter.toJson(writer, value_.name)
      writer.name("options")
      nullableListOfOrderFilterConditionOptionAdapter.toJson(writer, value_.options)
      writer.endObject()
   }
}
