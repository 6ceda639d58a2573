/*
 * Maps ApiUserInfo.ModifyUserInfoParam to a JSON object with an optional nullable integer "id" and
 * an optional nullable list "covers" of UserInfoDto.Cover. Neither key is required, so an empty
 * object parses. In mask0, bit 0 tracks "id" and bit 1 tracks "covers". The primary constructor is
 * called only when both keys were read. If either key is absent, the cached reflective
 * default-arguments constructor is used, so each missing property keeps its declared default.
 */
package com.selmetia.selmetia.tools.network.api.user.info

import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiUserInfo_ModifyUserInfoParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiUserInfo.ModifyUserInfoParam>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "covers")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Built from a parameterized List<Cover> type, so Moshi returns a collection adapter that
     * hands each element to the Cover adapter.
     */
    private val nullableListOfCoverAdapter: JsonAdapter<List<UserInfoDto.Cover>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            UserInfoDto.Cover::class.java), emptySet(), "covers")

    @Volatile
    private var constructorRef: Constructor<ApiUserInfo.ModifyUserInfoParam>? = null

    public override fun fromJson(reader: JsonReader): ApiUserInfo.ModifyUserInfoParam {
        var id: Int? = null
        var covers: List<UserInfoDto.Cover>? = null
        // -1 sets every bit. Reading a key clears its bit, and any bit still set after the loop
        // marks a parameter that takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared for a JSON null too, so "id": null yields id = null, not
                    // the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    covers = nullableListOfCoverAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared. Example: if only "covers" is given, -1 &
        // 0xfffffffd = 0xfffffffd, which does not match, so reflection runs with bit 0 set and id
        // takes its default.
        if (mask0 == 0xfffffffc.toInt()) {
            return ApiUserInfo.ModifyUserInfoParam(id = id, covers = covers)
        } else {
            // List::class.java is the erased type of covers. The primitive int is the mask,
            // followed by the marker.
            @Suppress("UNCHECKED_CAST") var constructorRef =
                    this.constructorRef ?: ApiUserInfo.ModifyUserInfoParam::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // For an empty JSON object the mask stays -1, so both parameters take their defaults.
            return constructorRef.newInstance(id, covers, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ApiUserInfo.ModifyUserInfoParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("covers")
        nullableListOfCoverAdapter.toJson(writer, value_.covers)
        writer.endObject()
    }

    public override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("ApiUserInfo.ModifyUserInfoParam")
        append(')')
    }
}
