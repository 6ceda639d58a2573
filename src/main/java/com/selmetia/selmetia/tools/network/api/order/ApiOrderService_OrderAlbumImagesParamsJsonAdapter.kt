/*
 * Converts between JSON objects and OrderAlbumImagesParams with Moshi. It maps "order_id" to the
 * required orderId and "album_id" to the optional albumId. fromJson rejects a null order_id as
 * soon as it reads it, and rejects an absent one after the object ends. If album_id was present,
 * the primary constructor is called. If it was absent, a constructor that takes a default mask is
 * looked up once through reflection, cached, and called so that albumId gets its declared default.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.selmetia.selmetia.tools.network.api.order.ApiOrderService.OrderAlbumImagesParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiOrderService_OrderAlbumImagesParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderAlbumImagesParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("order_id", "album_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "orderId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "albumId")

  @Volatile
  private var constructorRef: Constructor<OrderAlbumImagesParams>? = null

  override fun fromJson(reader: JsonReader): OrderAlbumImagesParams {
    var orderId: Int? = null
    var albumId: Int? = null
    // Bit 1 stands for albumId. orderId has no default path, so nothing clears bit 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // intAdapter reads a primitive Int, so JSON null for order_id fails here with both the
          // Kotlin name and the JSON name.
          orderId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
              "order_id", reader)
        }
        1 -> {
          albumId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and(1 shl 1).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with bit 1 cleared, meaning album_id was read, possibly as null. For
    // {"order_id":5} the mask stays -1 and the else branch runs.
    if (mask0 == 0xfffffffd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return OrderAlbumImagesParams(
        orderId = orderId ?: throw Util.missingProperty("orderId", "order_id", reader),
        albumId = albumId
      )
    } else {
      // The parameter types are the primitive orderId, the Int? albumId, the Int mask and the
      // marker type, in that order. They must be kept in step with OrderAlbumImagesParams.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OrderAlbumImagesParams> = this.constructorRef ?:
          OrderAlbumImagesParams::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // orderId is still checked here, because the defaults path must not build an object without
      // it. mask0 then lets the default replace the null albumId.
      return localConstructor.newInstance(
          orderId ?: throw Util.missingProperty("orderId", "order_id", reader),
          albumId,
          mask0,
          null
      )
    }
  }

  /**
   * Writes order_id and then album_id. A null value_ throws NullPointerException instead of
   * writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: OrderAlbumImagesParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order_id")
    intAdapter.toJson(writer, value_.orderId)
    writer.name("album_id")
    nullableIntAdapter.toJson(writer, value_.albumId)
    writer.endObject()
  }

  /**
   * The capacity 60 is 21 + 38 characters for "ApiOrderService.OrderAlbumImagesParams" + 1.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("ApiOrderService.OrderAlbumImagesParams").append(')') }
}
