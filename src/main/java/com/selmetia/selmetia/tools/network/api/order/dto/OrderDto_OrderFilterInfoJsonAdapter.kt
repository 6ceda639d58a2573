/*
 * Converts OrderDto.OrderFilterInfo, a JSON object with the optional keys sort, executor, filter
 * and type, by delegating each value to a nested adapter. sort, filter and type all hold
 * OrderDto.OrderFilterCondition and share one adapter, while executor uses the
 * OrderDto.OrderFilterExecutor adapter. Parsing therefore goes down through the condition,
 * executor and option types to the executor-option records.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_OrderFilterInfoJsonAdapter(moshi: Moshi) :
   JsonAdapter<OrderDto.OrderFilterInfo>() {
   /**
    * Positions 0 to 3 must stay aligned with the when branches; moving a name would store its
    * value in the wrong property.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("sort", "executor", "filter",
      "type")

   /**
    * This single adapter reads and writes sort, filter and type. The "sort" argument only labels
    * lookup errors.
    */
   private val nullableOrderFilterConditionAdapter:
         JsonAdapter<OrderDto.OrderFilterCondition?> =
      moshi.adapter(OrderDto.OrderFilterCondition::class.java, emptySet(), "sort")

   private val nullableOrderFilterExecutorAdapter:
         JsonAdapter<OrderDto.OrderFilterExecutor?> =
      moshi.adapter(OrderDto.OrderFilterExecutor::class.java, emptySet(), "executor")

   /**
    * 46 = 21 for the prefix + 24 for the type name + 1 for the closing parenthesis.
    */
   override fun toString(): String = buildString(46) {
         append("GeneratedJsonAdapter(").append("OrderDto.OrderFilterInfo").append(')') }

   override fun fromJson(reader: JsonReader): OrderDto.OrderFilterInfo {
      var sort: OrderDto.OrderFilterCondition? = null
      var executor: OrderDto.OrderFilterExecutor? = null
      var filter: OrderDto.OrderFilterCondition? = null
      var type: OrderDto.OrderFilterCondition? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            // A JSON null or a missing key leaves the property null, and a repeated key overwrites
            // the earlier value.
            0 -> sort = nullableOrderFilterConditionAdapter.fromJson(reader)
            1 -> executor = nullableOrderFilterExecutorAdapter.fromJson(reader)
            2 -> filter = nullableOrderFilterConditionAdapter.fromJson(reader)
            3 -> type = nullableOrderFilterConditionAdapter.fromJson(reader)
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      return OrderDto.OrderFilterInfo(
         sort = sort,
         executor = executor,
         filter = filter,
         type = type
      )
   }

   override fun toJson(writer: JsonWriter, value_: OrderDto.OrderFilterInfo?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // All four keys are written in fixed order, and whether null values appear depends on the
      // writer's serializeNulls setting.
      writer.beginObject()
      writer.name("sort")
      nullableOrderFilterConditionAdapter.toJson(writer, value_.sort)
      writer.name("executor")
      nullableOrderFilterExecutorAdapter.toJson(writer, value_.executor)
      writer.name("filter")
      nullableOrderFilterConditionAdapter.toJson(writer, value_.filter)
      writer.name("type")
      nullableOrderFilterConditionAdapter.toJson(writer, value_.type)
      writer.endObject()
   }
}
