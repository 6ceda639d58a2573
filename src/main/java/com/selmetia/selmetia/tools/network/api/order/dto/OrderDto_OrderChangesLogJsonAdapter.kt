/*
 * Converts an OrderDto.OrderChangesLog to and from a JSON object with keys state, content, time
 * and team_account_name, the last mapped to teamAccountName. fromJson fills one nullable local per
 * key, skips names outside options, and passes the locals by name to the constructor. toJson
 * writes the same four keys in the same order, so its output reads back unchanged. time is handled
 * as a plain string, with no date parsing.
 */
package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderDto_OrderChangesLogJsonAdapter(moshi: Moshi) : JsonAdapter<OrderDto.OrderChangesLog>() {
    /**
     * Positions 0 to 3 here are the branch numbers in fromJson, so adding a key means adding both
     * the name and a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("state", "content", "time",
        "team_account_name")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "state"
    )

    /**
     * Shared by content, time and team_account_name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "content"
    )

    /**
     * 46 = 21 + 24 + 1, the length of the string built below.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("OrderDto.OrderChangesLog").append(')')
    }

    override fun fromJson(reader: JsonReader): OrderDto.OrderChangesLog {
        var state: Int? = null
        var content: String? = null
        var time: String? = null
        var teamAccountName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> state = nullableIntAdapter.fromJson(reader)
                1 -> content = nullableStringAdapter.fromJson(reader)
                2 -> time = nullableStringAdapter.fromJson(reader)
                3 -> teamAccountName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue skips a nested object or array in one call, so an unexpected
                    // structured value does not break the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OrderDto.OrderChangesLog(
            state = state,
            content = content,
            time = time,
            teamAccountName = teamAccountName)
    }

    override fun toJson(writer: JsonWriter, value_: OrderDto.OrderChangesLog?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("state")
        nullableIntAdapter.toJson(writer, value_.state)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("time")
        nullableStringAdapter.toJson(writer, value_.time)
        writer.name("team_account_name")
        nullableStringAdapter.toJson(writer, value_.teamAccountName)
        writer.endObject()
    }
}
