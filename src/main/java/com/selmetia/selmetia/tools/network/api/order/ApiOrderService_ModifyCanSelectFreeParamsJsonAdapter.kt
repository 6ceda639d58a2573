/*
 * Reads and writes ModifyCanSelectFreeParams as a JSON object with two integer keys. The key
 * order_id is optional and may be null, and it maps to the property id. The key can_select_free is
 * required and must not be null. Each field uses its own adapter, chosen by whether null is
 * allowed.
 */
package com.selmetia.selmetia.tools.network.api.order

import com.selmetia.selmetia.tools.network.api.order.ApiOrderService.ModifyCanSelectFreeParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiOrderService_ModifyCanSelectFreeParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModifyCanSelectFreeParams>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "order_id", "can_select_free",
    )

    /**
     * Accepts null, so order_id can be absent or null without an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    /**
     * Does not accept null, so a null on can_select_free is rejected in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "canSelectFree")

    override fun fromJson(reader: JsonReader): ModifyCanSelectFreeParams {
        var orderId: Int? = null
        var canSelectFree: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An absent order_id and an explicit null both leave orderId as null. That null is
                // then passed to the constructor as is, rather than letting any declared default
                // apply.
                0 -> orderId = nullableIntAdapter.fromJson(reader)
                1 -> {
                    canSelectFree = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("canSelectFree", "can_select_free", reader)
                }
            }
        }
        reader.endObject()
        // Only canSelectFree is checked for absence, and a missing can_select_free throws
        // missingProperty.
        return ModifyCanSelectFreeParams(
            id = orderId,
            canSelectFree = canSelectFree ?: throw Util.missingProperty("canSelectFree",
                    "can_select_free", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModifyCanSelectFreeParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_id")
        // A null id is handed to the nullable adapter, which writes a JSON null.
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("can_select_free")
        intAdapter.toJson(writer, value_.canSelectFree)
        writer.endObject()
    }

    /**
     * Capacity 63 is the exact label length: 21 + 41 + 1 characters.
     */
    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("ApiOrderService.ModifyCanSelectFreeParams").append(')')
    }
}
