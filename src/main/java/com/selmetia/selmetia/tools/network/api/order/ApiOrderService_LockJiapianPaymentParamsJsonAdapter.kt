/*
 * Reads and writes LockJiapianPaymentParams as a JSON object with two required integer keys. The
 * key order_id maps to the property id, and lock maps to lock. Reading fails if either key is
 * absent or null. Unknown keys are skipped.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.selmetia.selmetia.tools.network.api.order.ApiOrderService.LockJiapianPaymentParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiOrderService_LockJiapianPaymentParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<LockJiapianPaymentParams>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "order_id", "lock",
    )

    /**
     * A single non-null Int adapter serves both fields. The name passed here is used only for its
     * messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    override fun fromJson(reader: JsonReader): LockJiapianPaymentParams {
        var orderId: Int? = null
        var lock: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The JSON key order_id fills the constructor's id parameter. Errors report
                    // both names, id and order_id.
                    orderId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "order_id", reader)
                }
                1 -> {
                    lock = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lock", "lock",
                            reader)
                }
            }
        }
        reader.endObject()
        // Both values are checked only after the whole object has been read, so a missing key is
        // reported after any unknown keys have been skipped.
        return LockJiapianPaymentParams(
            id = orderId ?: throw Util.missingProperty("id", "order_id", reader),
            lock = lock ?: throw Util.missingProperty("lock", "lock", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LockJiapianPaymentParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_id")
        intAdapter.toJson(writer, value_.id)
        writer.name("lock")
        intAdapter.toJson(writer, value_.lock)
        writer.endObject()
    }

    /**
     * Capacity 62 is the exact label length: 21 + 40 + 1 characters.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("ApiOrderService.LockJiapianPaymentParams").append(')')
    }
}
