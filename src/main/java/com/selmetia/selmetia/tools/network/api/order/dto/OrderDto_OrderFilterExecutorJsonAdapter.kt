/*
 * Converts OrderDto.OrderFilterExecutor to and from a JSON object with the optional keys name and
 * options. The options array is read and written through Moshi's List adapter, which delegates
 * each element to the adapter for OrderDto.OrderFilterExecutorOption. Because of that delegation,
 * a required-field failure inside any list element aborts the whole parse.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OrderDto_OrderFilterExecutorJsonAdapter(moshi: Moshi) :
   JsonAdapter<OrderDto.OrderFilterExecutor>() {
   /**
    * Positions 0 and 1 here are the branch numbers in fromJson's when, so both must change
    * together.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("name", "options")

   private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

   private val nullableListOfOrderFilterExecutorOptionAdapter:
         JsonAdapter<List<OrderDto.OrderFilterExecutorOption>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OrderDto.OrderFilterExecutorOption::class.java), emptySet(), "options")

   /**
    * 50 = 21 for the prefix + 28 for the type name + 1 for the closing parenthesis.
    */
   override fun toString(): String = buildString(50) {
         append("GeneratedJsonAdapter(").append("OrderDto.OrderFilterExecutor").append(')') }

   override fun fromJson(reader: JsonReader): OrderDto.OrderFilterExecutor {
      var name: String? = null
      var options: List<OrderDto.OrderFilterExecutorOption>? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            0 -> name = nullableStringAdapter.fromJson(reader)
            1 -> options = nullableListOfOrderFilterExecutorOptionAdapter.fromJson(reader)
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // Absent keys become null properties, and for duplicates the last occurrence wins.
      return OrderDto.OrderFilterExecutor(
         name = name,
         options = options
      )
   }

   override fun toJson(writer: JsonWriter, value_: OrderDto.OrderFilterExecutor?) {
      // A null value throws instead of writing JSON null, so callers that may hold null need this
      // adapter wrapped with nullSafe().
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("name")
      nullableStringAdapter.toJson(writer, value_.name)
      writer.name("options")
      nullableListOfOrderFilterExecutorOptionAdapter.toJson(writer, value_.options)
      writer.endObject()
   }
}
