/*
 * Converts ScheduleOrderParams to and from a JSON object with 22 optional keys. fromJson reads
 * each recognised key through a type-specific adapter into a local, clears the matching bit of
 * mask0, and skips unknown keys. Once the object closes, the mask decides the path: if every key
 * arrived, the constructor is called directly; otherwise the defaults constructor is invoked
 * reflectively so absent keys receive their declared defaults. toJson writes all 22 keys in the
 * same order as the options table. Adapters are shared across fields of one type; for example,
 * nullableIntAdapter serves nine fields.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.selmetia.selmetia.tools.network.api.order.ApiOrderService.ScheduleOrderParams
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto.OrderExternalTrade
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiOrderService_ScheduleOrderParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScheduleOrderParams>() {
  /**
   * Each key's index in this list equals the bit it clears in mask0. For example, price is index
   * 12 and clears bit 12 (0x1000). Adding or reordering a key means updating the when branches,
   * the mask constants and the constructor signature together.
   */
  private val options: Options = Options.of("schedule_order_state", "sid", "date_name", "date_time",
      "date_type", "is_undetermined", "execute_time", "string_date", "channel_id", "execute_address",
      "execute_remarks", "series_id", "price", "deposit", "order_name", "name", "phone",
      "customer_id", "account_ids", "external_trades", "spec_item_id", "force_add")

  /**
   * The field name given is only the first user. This one adapter decodes all nine Int?
   * properties, each of which may be null or absent.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "scheduleOrderState")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dateName")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "dateTime")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "price")

  /**
   * Built with the boxed Integer element type so JSON numbers decode to Int elements. Because the
   * result is a set, repeated ids in account_ids collapse into one.
   */
  private val nullableSetOfIntAdapter: JsonAdapter<MutableSet<Int>?> =
      moshi.adapter(Types.newParameterizedType(MutableSet::class.java, Int::class.javaObjectType),
      emptySet(), "accountIds")

  /**
   * Each element is decoded by the adapter Moshi supplies for OrderExternalTrade.
   */
  private val nullableListOfOrderExternalTradeAdapter: JsonAdapter<List<OrderExternalTrade>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderExternalTrade::class.java),
      emptySet(), "externalTrades")

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("ApiOrderService.ScheduleOrderParams").append(')')
    }

  /**
   * Cached after the first reflective lookup, which is needed only when at least one key is
   * absent.
   */
  @Volatile
  private var constructorRef: Constructor<ScheduleOrderParams>? = null

  override fun fromJson(reader: JsonReader): ScheduleOrderParams {
    // Every local starts null, which is also what an explicit JSON null produces. Only mask0 tells
    // the two cases apart.
    var scheduleOrderState: Int? = null
    var sid: Int? = null
    var dateName: String? = null
    var dateTime: Long? = null
    var dateType: Int? = null
    var isUndetermined: Int? = null
    var executeTime: Long? = null
    var stringDate: String? = null
    var channelId: Int? = null
    var executeAddress: String? = null
    var executeRemarks: String? = null
    var seriesId: Int? = null
    var price: Double? = null
    var deposit: Double? = null
    var orderName: String? = null
    var name: String? = null
    var phone: String? = null
    var customerId: Int? = null
    var accountIds: MutableSet<Int>? = null
    var externalTrades: List<OrderExternalTrade>? = null
    var specItemId: Int? = null
    var forceAdd: Int? = null
    // Starts with all 32 bits set, and each branch below clears its own bit. After the loop, a set
    // bit among 0 to 21 marks a key that never appeared. Bits 22 to 31 are never touched.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          scheduleOrderState = nullableIntAdapter.fromJson(reader)
          // A duplicate key overwrites the earlier value. Its bit is already clear, so the mask
          // stays the same.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          sid = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          dateName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          dateTime = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          dateType = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          isUndetermined = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          executeTime = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          stringDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          channelId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          executeAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          executeRemarks = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          seriesId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          price = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          deposit = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          orderName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          phone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          customerId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          // A JSON null here clears bit 18 and passes null, not the default set.
          accountIds = nullableSetOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          externalTrades = nullableListOfOrderExternalTradeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          specItemId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          forceAdd = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader on the next key, so unknown
          // fields of any shape are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffc00000 has bits 0 to 21 clear, so equality means all 22 keys were read. Example:
    // {"sid":3,"price":9.5} clears bits 1 and 12, leaving 0xffffeffd, so the reflective branch
    // runs with defaults for the other 20 parameters.
    if (mask0 == 0xffc00000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ScheduleOrderParams(
          scheduleOrderState = scheduleOrderState,
          sid = sid,
          dateName = dateName,
          dateTime = dateTime,
          dateType = dateType,
          isUndetermined = isUndetermined,
          executeTime = executeTime,
          stringDate = stringDate,
          channelId = channelId,
          executeAddress = executeAddress,
          executeRemarks = executeRemarks,
          seriesId = seriesId,
          price = price,
          deposit = deposit,
          orderName = orderName,
          name = name,
          phone = phone,
          customerId = customerId,
          accountIds = accountIds,
          externalTrades = externalTrades,
          specItemId = specItemId,
          forceAdd = forceAdd
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ScheduleOrderParams> = this.constructorRef ?:
          ScheduleOrderParams::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, Long::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Long::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          String::class.java, String::class.java, Int::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, MutableSet::class.java, List::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Stored only after a successful lookup. If the parameter list here stops matching the
          // class, getDeclaredConstructor throws NoSuchMethodException on every fallback.
          this.constructorRef = it
      }
      // The 22 values are passed in declaration order, followed by mask0 and null for the marker.
      // A set bit makes that parameter take its default, and the null passed in its slot is
      // ignored.
      return localConstructor.newInstance(
          scheduleOrderState,
          sid,
          dateName,
          dateTime,
          dateType,
          isUndetermined,
          executeTime,
          stringDate,
          channelId,
          executeAddress,
          executeRemarks,
          seriesId,
          price,
          deposit,
          orderName,
          name,
          phone,
          customerId,
          accountIds,
          externalTrades,
          specItemId,
          forceAdd,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written even when its value is null. With serializeNulls off on the writer, Moshi
   * leaves those keys out.
   */
  override fun toJson(writer: JsonWriter, value_: ScheduleOrderParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("schedule_order_state")
    nullableIntAdapter.toJson(writer, value_.scheduleOrderState)
    writer.name("sid")
    nullableIntAdapter.toJson(writer, value_.sid)
    writer.name("date_name")
    nullableStringAdapter.toJson(writer, value_.dateName)
    writer.name("date_time")
    nullableLongAdapter.toJson(writer, value_.dateTime)
    writer.name("date_type")
    nullableIntAdapter.toJson(writer, value_.dateType)
    writer.name("is_undetermined")
    nullableIntAdapter.toJson(writer, value_.isUndetermined)
    writer.name("execute_time")
    nullableLongAdapter.toJson(writer, value_.executeTime)
    writer.name("string_date")
    nullableStringAdapter.toJson(writer, value_.stringDate)
    writer.name("channel_id")
    nullableIntAdapter.toJson(writer, value_.channelId)
    writer.name("execute_address")
    nullableStringAdapter.toJson(writer, value_.executeAddress)
    writer.name("execute_remarks")
    nullableStringAdapter.toJson(writer, value_.executeRemarks)
    writer.name("series_id")
    nullableIntAdapter.toJson(writer, value_.seriesId)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value_.price)
    writer.name("deposit")
    nullableDoubleAdapter.toJson(writer, value_.deposit)
    writer.name("order_name")
    nullableStringAdapter.toJson(writer, value_.orderName)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("customer_id")
    nullableIntAdapter.toJson(writer, value_.customerId)
    writer.name("account_ids")
    // The cast only restates the property type so the set adapter accepts it.
    nullableSetOfIntAdapter.toJson(writer, value_.accountIds as MutableSet<Int>?)
    writer.name("external_trades")
    nullableListOfOrderExternalTradeAdapter.toJson(writer, value_.externalTrades)
    writer.name("spec_item_id")
    nullableIntAdapter.toJson(writer, value_.specItemId)
    writer.name("force_add")
    nullableIntAdapter.toJson(writer, value_.forceAdd)
    // With nulls serialized, output from this method carries all 22 keys, so reading it back
    // through fromJson takes the direct-constructor path.
    writer.endObject()
  }
}
