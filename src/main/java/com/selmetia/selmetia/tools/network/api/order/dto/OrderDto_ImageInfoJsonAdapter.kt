/*
 * Converts an OrderDto.ImageInfo to and from a JSON object with nine snake_case keys mapped to
 * camelCase properties. fromJson reads keys in any order into locals and records in mask0 whether
 * id was seen. If id was seen, the plain constructor runs. Otherwise a constructor that also takes
 * the mask is found by reflection, cached in constructorRef and called. toJson writes all nine
 * keys in the order of options.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderDto_ImageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<OrderDto.ImageInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "is_selected", "is_recommend",
        "file_name", "is_thumb", "is_in_album", "customer_remarks", "opinion")

    /**
     * One Int? adapter serves all five Int? keys (id, is_selected, is_recommend, is_thumb,
     * is_in_album), and the String? adapter below serves the four string keys.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "url"
    )

    @Volatile
    private var constructorRef: Constructor<OrderDto.ImageInfo>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("OrderDto.ImageInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): OrderDto.ImageInfo {
        var id: Int? = null
        var url: String? = null
        var isSelected: Int? = null
        var isRecommend: Int? = null
        var fileName: String? = null
        var isThumb: Int? = null
        var isInAlbum: Int? = null
        var customerRemarks: String? = null
        var opinion: String? = null
        // A bit set to 1 means "use the default for this parameter". -1 starts with every bit set,
        // and only bit 0, for id, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // Clears bit 0 even when the JSON value is null, so an explicit "id": null
                    // gives a null id rather than the default; -1 and 0xfffffffe gives 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> url = nullableStringAdapter.fromJson(reader)
                2 -> isSelected = nullableIntAdapter.fromJson(reader)
                3 -> isRecommend = nullableIntAdapter.fromJson(reader)
                4 -> fileName = nullableStringAdapter.fromJson(reader)
                5 -> isThumb = nullableIntAdapter.fromJson(reader)
                6 -> isInAlbum = nullableIntAdapter.fromJson(reader)
                7 -> customerRemarks = nullableStringAdapter.fromJson(reader)
                8 -> opinion = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 equals 0xfffffffe exactly when id was present, since no other bit ever changes.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            OrderDto.ImageInfo(
                id,
                url,
                isSelected,
                isRecommend,
                fileName,
                isThumb,
                isInAlbum,
                customerRemarks,
                opinion)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<OrderDto.ImageInfo> =
                this.constructorRef ?: OrderDto.ImageInfo::class.java.getDeclaredConstructor(
                    Integer::class.javaObjectType,
                    String::class.java,
                    Integer::class.javaObjectType,
                    Integer::class.javaObjectType,
                    String::class.java,
                    Integer::class.javaObjectType,
                    Integer::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Caches the lookup so later calls skip getDeclaredConstructor.
                this.constructorRef = it
            }
            // Arguments follow the lookup's parameter list: the nine properties, then mask0 as the
            // primitive int, then null in the DefaultConstructorMarker slot. Because bit 0 is
            // still set, the passed null id is replaced by the parameter's default.
            localConstructor.newInstance(
                id,
                url,
                isSelected,
                isRecommend,
                fileName,
                isThumb,
                isInAlbum,
                customerRemarks,
                opinion,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: OrderDto.ImageInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties go through their nested adapters, so whether they appear as JSON null
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("is_selected")
        nullableIntAdapter.toJson(writer, value_.isSelected)
        writer.name("is_recommend")
        nullableIntAdapter.toJson(writer, value_.isRecommend)
        writer.name("file_name")
        nullableStringAdapter.toJson(writer, value_.fileName)
        writer.name("is_thumb")
        nullableIntAdapter.toJson(writer, value_.isThumb)
        writer.name("is_in_album")
        nullableIntAdapter.toJson(writer, value_.isInAlbum)
        writer.name("customer_remarks")
        nullableStringAdapter.toJson(writer, value_.customerRemarks)
        writer.name("opinion")
        nullableStringAdapter.toJson(writer, value_.opinion)
        writer.endObject()
    }
}
