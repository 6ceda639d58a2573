/*
 * Converts ApiUserInfo.ModifySelectTipParam to and from JSON with three keys: a required integer
 * "is_open_select_tip", a required string "select_tip_content" and an optional nullable integer
 * "order_id". fromJson fills local variables key by key and keeps a mask whose bit 2 is cleared
 * once "order_id" is read. If that key was seen, the object is built through its primary
 * constructor. Otherwise the cached reflective default-arguments constructor receives the mask, so
 * orderId takes its declared default. The required fields are checked on both paths.
 */
package com.selmetia.selmetia.tools.network.api.user.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiUserInfo_ModifySelectTipParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiUserInfo.ModifySelectTipParam>() {
    /**
     * This order sets the indexes 0, 1 and 2 used by the when below, and the bit positions in
     * mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_open_select_tip", "select_tip_content",
            "order_id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "isOpenSelectTip")

    /**
     * This is a non-null String adapter, so a JSON null here is reported by unexpectedNull rather
     * than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "selectTipContent")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "orderId")

    @Volatile
    private var constructorRef: Constructor<ApiUserInfo.ModifySelectTipParam>? = null

    public override fun fromJson(reader: JsonReader): ApiUserInfo.ModifySelectTipParam {
        var isOpenSelectTip: Int? = null
        var selectTipContent: String? = null
        var orderId: Int? = null
        // -1 sets every bit. Only bit 2, for orderId (the third parameter), is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> isOpenSelectTip =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOpenSelectTip",
                        "is_open_select_tip", reader)
                // An empty string passes this check; only null or a missing key is refused.
                1 -> selectTipContent =
                    stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("selectTipContent", "select_tip_content", reader)
                2 -> {
                    orderId = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so an explicit null overrides the
                    // default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with "order_id" present, -1 & 0xfffffffb = 0xfffffffb, which is -5, so the
        // direct call runs. Without that key the mask stays -1 and the reflective branch is taken.
        if (mask0 == 0xfffffffb.toInt()) {
            return ApiUserInfo.ModifySelectTipParam(isOpenSelectTip =
                    isOpenSelectTip ?: throw Util.missingProperty("isOpenSelectTip",
                    "is_open_select_tip", reader), selectTipContent =
                    selectTipContent ?: throw Util.missingProperty("selectTipContent",
                    "select_tip_content", reader), orderId = orderId)
        } else {
            // Signature: Int, String, boxed Int, then the int mask and the marker. Any change to
            // the class's parameters must be mirrored here.
            @Suppress("UNCHECKED_CAST") var constructorRef =
                    this.constructorRef ?: ApiUserInfo.ModifySelectTipParam::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The missing-property checks run before newInstance, so a missing required key fails
            // the same way on both branches.
            return constructorRef.newInstance(isOpenSelectTip ?: throw
                    Util.missingProperty("isOpenSelectTip", "is_open_select_tip", reader),
                    selectTipContent ?: throw Util.missingProperty("selectTipContent",
                    "select_tip_content", reader), orderId, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ApiUserInfo.ModifySelectTipParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_open_select_tip")
        intAdapter.toJson(writer, value_.isOpenSelectTip)
        writer.name("select_tip_content")
        stringAdapter.toJson(writer, value_.selectTipContent)
        // This key is written even when orderId is null; the null goes to the writer as a JSON
        // null value.
        writer.name("order_id")
        nullableIntAdapter.toJson(writer, value_.orderId)
        writer.endObject()
    }

    public override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("ApiUserInfo.ModifySelectTipParam")
        append(')')
    }
}
