/*
 * Serializes ApiUserInfo.ModifyScreeShotProtectedParam, which pairs a required integer
 * "is_order_screenshot_protected" with an optional nullable "order_id". During reading, a bit mask
 * records whether "order_id" appeared. If it did, the primary constructor is called directly.
 * Otherwise Kotlin's default-arguments constructor is looked up by reflection, cached in
 * constructorRef and passed the mask, so orderId takes its declared default. toJson writes both
 * keys on every call.
 */
package com.selmetia.selmetia.tools.network.api.user.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiUserInfo_ModifyScreeShotProtectedParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiUserInfo.ModifyScreeShotProtectedParam>() {
    private val options: JsonReader.Options = JsonReader.Options.of("is_order_screenshot_protected", "order_id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "isOrderScreenshotProtected")

    /**
     * Uses the boxed Int type, so a JSON null becomes a Kotlin null instead of an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "orderId")

    @Volatile
    private var constructorRef: Constructor<ApiUserInfo.ModifyScreeShotProtectedParam>? = null

    public override fun fromJson(reader: JsonReader): ApiUserInfo.ModifyScreeShotProtectedParam {
        var isOrderScreenshotProtected: Int? = null
        var orderId: Int? = null
        // All bits start set. Bit 1 stands for orderId, the second constructor parameter, and a
        // bit still set means "use the default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> isOrderScreenshotProtected =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOrderScreenshotProtected",
                        "is_order_screenshot_protected", reader)
                1 -> {
                    // A JSON null still clears the bit, so an explicit null gives orderId = null
                    // rather than the default.
                    orderId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with "order_id" present, -1 and 0xfffffffd leave exactly 0xfffffffd, so the
        // direct call runs. If the key is absent, the mask stays -1.
        if (mask0 == 0xfffffffd.toInt()) {
            return ApiUserInfo.ModifyScreeShotProtectedParam(isOrderScreenshotProtected =
                    isOrderScreenshotProtected ?: throw
                    Util.missingProperty("isOrderScreenshotProtected",
                    "is_order_screenshot_protected", reader), orderId = orderId)
        } else {
            // The parameter types must match the default-arguments constructor: the two
            // properties, then the int mask, then the marker parameter.
            @Suppress("UNCHECKED_CAST") var constructorRef =
                    this.constructorRef ?: ApiUserInfo.ModifyScreeShotProtectedParam::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker slot. The required field is checked before
            // newInstance runs.
            return constructorRef.newInstance(isOrderScreenshotProtected ?: throw
                    Util.missingProperty("isOrderScreenshotProtected", "is_order_screenshot_protected",
                    reader), orderId, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ApiUserInfo.ModifyScreeShotProtectedParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_order_screenshot_protected")
        intAdapter.toJson(writer, value_.isOrderScreenshotProtected)
        // A null orderId is passed to the writer as a null value; whether the key appears depends
        // on the writer's serializeNulls setting.
        writer.name("order_id")
        nullableIntAdapter.toJson(writer, value_.orderId)
        writer.endObject()
    }

    public override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("ApiUserInfo.ModifyScreeShotProtectedParam")
        append(')')
    }
}
