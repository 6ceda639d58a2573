/*
 * Reads and writes OrderDto.AlbumInfo as a JSON object with keys id, name, photo_count and
 * image_ids; only id must be present and non-null. While reading, a bitmask records which of
 * photo_count and image_ids appeared. When both did, the constructor is called directly. Otherwise
 * a cached reflective constructor is used, so the declared defaults fill in the absent ones.
 * Writing always emits all four keys in a fixed order.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderDto_AlbumInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrderDto.AlbumInfo>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "photo_count",
            "image_ids",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "id",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "photoCount",
        )

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "imageIds",
        )

    @Volatile
    private var constructorRef: Constructor<OrderDto.AlbumInfo>? = null

    override fun fromJson(reader: JsonReader): OrderDto.AlbumInfo {
        var id: Int? = null
        var name: String? = null
        var photoCount: Int? = null
        var imageIds: List<Int>? = null
        // All bits start set. Bit 2 is cleared when photo_count is read and bit 3 when image_ids
        // is read, even if the value was JSON null, so the mask tracks whether a key was present,
        // not what it held.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> {
                    photoCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    imageIds = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -13 is -1 with bits 2 and 3 cleared, meaning both optional keys were present. For
        // example, a body without image_ids leaves -5 and takes the reflective path.
        return if (mask0 == -13) {
            @Suppress("UNCHECKED_CAST")
            OrderDto.AlbumInfo(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
                photoCount = photoCount,
                imageIds = imageIds,
            )
        } else {
            // Kotlin's synthetic defaults constructor takes the usual parameters plus an int mask
            // and a marker, and a set bit makes it use the declared default for the parameter at
            // that position. It is looked up on first need and kept in constructorRef, and
            // @Volatile lets other threads see the cached value.
            val localConstructor =
                constructorRef ?: OrderDto.AlbumInfo::class.java
                    .getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaObjectType,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // The trailing null fills the marker parameter. A missing id still throws before any
            // instance is created.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name,
                photoCount,
                imageIds,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: OrderDto.AlbumInfo?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("photo_count")
        nullableIntAdapter.toJson(writer, value_.photoCount)
        writer.name("image_ids")
        nullableListOfIntAdapter.toJson(writer, value_.imageIds)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OrderDto.AlbumInfo)"
}
