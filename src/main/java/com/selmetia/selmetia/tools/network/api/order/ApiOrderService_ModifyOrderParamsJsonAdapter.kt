/*
 * Converts between JSON objects and ModifyOrderParams with Moshi, mapping snake_case JSON names to
 * the Kotlin properties, for example "sid" to seriesId and "select_discount_items" to
 * seriesDiscountItems. fromJson fills one local per property and records in the bitmask mask0
 * which optional keys were present. If every optional key was present, it calls the primary
 * constructor. Otherwise it calls, through reflection, the Kotlin constructor that takes a default
 * mask, so that absent keys get the class's own default values. toJson writes all 21 names in a
 * fixed order, and id is the only required value.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.selmetia.selmetia.tools.network.api.order.ApiOrderService.ModifyOrderParams
import com.selmetia.selmetia.tools.network.api.series.dto.SeriesDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All child adapters are resolved from the Moshi instance once, at construction, and are reused
 * for every call, so one adapter instance can serve many reads and writes.
 */
class ApiOrderService_ModifyOrderParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ModifyOrderParams>() {
  /**
   * The position of each name here is the index that selectName returns and that the when branches
   * in fromJson test. Reordering or inserting a name means renumbering those branches and their
   * mask bits to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "delivery_address",
      "is_undetermined", "execute_time", "string_date", "execute_address", "not_use_discount",
      "price", "deposit", "sid", "series_name", "decorate_num", "price_decorate",
      "select_discount_items", "overdue_notice_days", "confirm_decorated_days",
      "order_select_overdue_days", "customer_id", "download_type", "spec_item_id", "force_add")

  /**
   * id is a non-null Int, so it uses the primitive adapter and has no mask bit. A JSON null for id
   * is rejected in fromJson instead of being stored.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "deliveryAddress")

  /**
   * This one nullable Int adapter is shared by every optional Int field, including seriesId and
   * forceAdd. Each field's name appears only in error paths.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "isUndetermined")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "executeTime")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "notUseDiscount")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "price")

  /**
   * The element type has to be given through Types.newParameterizedType, because
   * List<SeriesDto.Discount> cannot be expressed as a plain Class.
   */
  private val nullableListOfDiscountAdapter: JsonAdapter<List<SeriesDto.Discount>?> =
      moshi.adapter<List<SeriesDto.Discount>?>(Types.newParameterizedType(List::class.java,
      SeriesDto.Discount::class.java), emptySet(), "seriesDiscountItems")

  @Volatile
  private var constructorRef: Constructor<ModifyOrderParams>? = null

  /**
   * Reads one JSON object. Unknown keys are skipped, and a repeated key overwrites the earlier
   * value because each branch simply reassigns its local. The result is an exception if id is null
   * or absent.
   */
  override fun fromJson(reader: JsonReader): ModifyOrderParams {
    var id: Int? = null
    var deliveryAddress: String? = null
    var isUndetermined: Int? = null
    var executeTime: Long? = null
    var stringDate: String? = null
    var executeAddress: String? = null
    var notUseDiscount: Boolean? = null
    var price: Double? = null
    var deposit: Double? = null
    var seriesId: Int? = null
    var seriesName: String? = null
    var decorateNum: Int? = null
    var priceDecorate: Double? = null
    var seriesDiscountItems: List<SeriesDto.Discount>? = null
    var overdueNoticeDays: Int? = null
    var confirmDecoratedDays: Int? = null
    var orderSelectOverdueDays: Int? = null
    var customerId: Int? = null
    var downloadType: Int? = null
    var specItemId: Int? = null
    var forceAdd: Int? = null
    // Starts with all 32 bits set. Bit n stands for constructor parameter n, and a set bit means
    // "use the default". Reading key n clears bit n, for example reading "price" (index 7) clears
    // 1 shl 7 = 0x80.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the matching index into options, or -1 for a name that is not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // unexpectedNull reports both the Kotlin name and the JSON name when the JSON holds an
          // explicit null for id.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          deliveryAddress = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is JSON null. An explicit null therefore
          // overrides the property's default with null, while an absent key keeps the default.
          mask0 = mask0 and(1 shl 1).inv()
        }
        2 -> {
          isUndetermined = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 2).inv()
        }
        3 -> {
          executeTime = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 3).inv()
        }
        4 -> {
          stringDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 4).inv()
        }
        5 -> {
          executeAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 5).inv()
        }
        6 -> {
          notUseDiscount = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 6).inv()
        }
        7 -> {
          price = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 7).inv()
        }
        8 -> {
          deposit = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 8).inv()
        }
        9 -> {
          seriesId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 9).inv()
        }
        10 -> {
          seriesName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 10).inv()
        }
        11 -> {
          decorateNum = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 11).inv()
        }
        12 -> {
          priceDecorate = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 12).inv()
        }
        13 -> {
          seriesDiscountItems = nullableListOfDiscountAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 13).inv()
        }
        14 -> {
          overdueNoticeDays = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 14).inv()
        }
        15 -> {
          confirmDecoratedDays = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 15).inv()
        }
        16 -> {
          orderSelectOverdueDays = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 16).inv()
        }
        17 -> {
          customerId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 17).inv()
        }
        18 -> {
          downloadType = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 18).inv()
        }
        19 -> {
          specItemId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 19).inv()
        }
        20 -> {
          forceAdd = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 20).inv()
        }
      }
    }
    reader.endObject()
    // 0xffe00001 is -1 with bits 1 through 20 cleared, meaning all 20 optional keys were read. Bit
    // 0 belongs to id and is never cleared. With input {"id":1,"price":2.0}, only bit 7 is
    // cleared, so the values differ and the else branch runs.
    if (mask0 == 0xffe00001.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ModifyOrderParams(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        deliveryAddress = deliveryAddress,
        isUndetermined = isUndetermined,
        executeTime = executeTime,
        stringDate = stringDate,
        executeAddress = executeAddress,
        notUseDiscount = notUseDiscount,
        price = price,
        deposit = deposit,
        seriesId = seriesId,
        seriesName = seriesName,
        decorateNum = decorateNum,
        priceDecorate = priceDecorate,
        seriesDiscountItems = seriesDiscountItems,
        overdueNoticeDays = overdueNoticeDays,
        confirmDecoratedDays = confirmDecoratedDays,
        orderSelectOverdueDays = orderSelectOverdueDays,
        customerId = customerId,
        downloadType = downloadType,
        specItemId = specItemId,
        forceAdd = forceAdd
      )
    } else {
      // The parameter types must match the ModifyOrderParams constructor in declaration order,
      // followed by an Int mask and the marker type. Any change to that class's parameters must be
      // reflected here and in the newInstance arguments below.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ModifyOrderParams> = this.constructorRef ?:
          ModifyOrderParams::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          String::class.java,
          Int::class.javaObjectType,
          Long::class.javaObjectType,
          String::class.java,
          String::class.java,
          Boolean::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Int::class.javaObjectType,
          String::class.java,
          Int::class.javaObjectType,
          Double::class.javaObjectType,
          List::class.java,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stores the looked-up constructor so that later calls take the cached reference.
        this.constructorRef = it
      }
      // Passes mask0 so that Kotlin substitutes the declared default for each parameter whose bit
      // is still set. The final null fills the marker slot. id is checked first and throws
      // missingProperty if the key never appeared.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          deliveryAddress,
          isUndetermined,
          executeTime,
          stringDate,
          executeAddress,
          notUseDiscount,
          price,
          deposit,
          seriesId,
          seriesName,
          decorateNum,
          priceDecorate,
          seriesDiscountItems,
          overdueNoticeDays,
          confirmDecoratedDays,
          orderSelectOverdueDays,
          customerId,
          downloadType,
          specItemId,
          forceAdd,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property under its JSON name in a fixed order. Whether a null property produces a
   * name/null pair or is left out depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ModifyOrderParams?) {
    if (value_ == null) {
      // A null value_ is refused here, so callers that may pass null need the nullSafe() wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("delivery_address")
    nullableStringAdapter.toJson(writer, value_.deliveryAddress)
    writer.name("is_undetermined")
    nullableIntAdapter.toJson(writer, value_.isUndetermined)
    writer.name("execute_time")
    nullableLongAdapter.toJson(writer, value_.executeTime)
    writer.name("string_date")
    nullableStringAdapter.toJson(writer, value_.stringDate)
    writer.name("execute_address")
    nullableStringAdapter.toJson(writer, value_.executeAddress)
    writer.name("not_use_discount")
    nullableBooleanAdapter.toJson(writer, value_.notUseDiscount)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value_.price)
    writer.name("deposit")
    nullableDoubleAdapter.toJson(writer, value_.deposit)
    // The JSON name "sid" carries seriesId. It must stay the same as the "sid" entry in options so
    // that a written object reads back into the same field.
    writer.name("sid")
    nullableIntAdapter.toJson(writer, value_.seriesId)
    writer.name("series_name")
    nullableStringAdapter.toJson(writer, value_.seriesName)
    writer.name("decorate_num")
    nullableIntAdapter.toJson(writer, value_.decorateNum)
    writer.name("price_decorate")
    nullableDoubleAdapter.toJson(writer, value_.priceDecorate)
    writer.name("select_discount_items")
    nullableListOfDiscountAdapter.toJson(writer, value_.seriesDiscountItems)
    writer.name("overdue_notice_days")
    nullableIntAdapter.toJson(writer, value_.overdueNoticeDays)
    writer.name("confirm_decorated_days")
    nullableIntAdapter.toJson(writer, value_.confirmDecoratedDays)
    writer.name("order_select_overdue_days")
    nullableIntAdapter.toJson(writer, value_.orderSelectOverdueDays)
    writer.name("customer_id")
    nullableIntAdapter.toJson(writer, value_.customerId)
    writer.name("download_type")
    nullableIntAdapter.toJson(writer, value_.downloadType)
    writer.name("spec_item_id")
    nullableIntAdapter.toJson(writer, value_.specItemId)
    writer.name("force_add")
    nullableIntAdapter.toJson(writer, value_.forceAdd)
    writer.endObject()
  }

  /**
   * The capacity 55 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 33 for "ApiOrderService.ModifyOrderParams", and 1 for ")".
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ApiOrderService.ModifyOrderParams").append(')') }
}
