/*
 * Converts ModifyInfoParam, which has two nullable integers, to and from JSON under customer_id
 * and channel_id. fromJson tracks only channel_id in its bit mask. If that key appeared, it calls
 * the normal constructor. Otherwise it uses reflection to call the default-argument constructor,
 * which is cached after the first lookup. Missing or null values never raise errors here.
 */
package com.selmetia.selmetia.tools.network.api.customer

import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService.ModifyInfoParam
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiCustomerService_ModifyInfoParamJsonAdapter(moshi: Moshi) :
        JsonAdapter<ModifyInfoParam>(){

    /**
     * Index 0 is customer_id and index 1 is channel_id. Index 1 also gives channel_id its mask
     * bit, 0x2.
     */
    private val options = JsonReader.Options.of("customer_id",
        "channel_id")

    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "customerId")

    /**
     * Holds the cached reflective constructor. It is volatile so that other threads see the stored
     * value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef:
            Constructor<ModifyInfoParam>? = null

    override fun fromJson(reader: JsonReader): ModifyInfoParam {
        reader.beginObject()
        var customerId: Int? = null
        var channelId: Int? = null
        // All bits start set, and only a channel_id key clears one.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // customer_id leaves the mask unchanged, so whether it appeared has no effect on
                // which constructor is chosen.
                0 -> customerId = nullableIntAdapter.fromJson(reader)
                1 -> {
                    channelId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with bit 1 cleared, which happens exactly when channel_id was read,
        // even with a null value. For {"customer_id":4} the mask stays -1 and the else branch
        // runs.
        if (mask0 == 0xfffffffd.toInt()) {
            return ModifyInfoParam(
                    customerId = customerId,
                    channelId = channelId
            )
        } else {
            val localConstructor = constructorRef
            val constructor: Constructor<ModifyInfoParam>
            if (localConstructor == null) {
                // The signature is the two boxed Ints, the int mask and the marker type.
                // getDeclaredConstructor throws if ModifyInfoParam has no constructor of that
                // shape.
                @Suppress("UNCHECKED_CAST")
                constructor = ModifyInfoParam::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = constructor
            } else {
                constructor = localConstructor
            }

            // mask0 is always -1 in this branch, so bit 1 is set and channelId takes its declared
            // default. The last null fills the marker slot.
            return constructor.newInstance(
                customerId,
                channelId,
                mask0,
                null)
        }
    }

    /**
     * Writes both keys in option order. Null values are written or dropped according to the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ModifyInfoParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customer_id")
        nullableIntAdapter.toJson(writer, value_.customerId)
        writer.name("channel_id")
        nullableIntAdapter.toJson(writer, value_.channelId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiCustomerService.ModifyInfoParam)"
}
