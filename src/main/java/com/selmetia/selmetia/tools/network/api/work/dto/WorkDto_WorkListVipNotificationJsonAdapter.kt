/*
 * Converts JSON objects to and from WorkDto.WorkListVipNotification, which has an optional string
 * "notification_content" and a required boolean "show_notification". fromJson fails if
 * show_notification is null or absent, and toJson writes both keys.
 */
package com.selmetia.selmetia.tools.network.api.work.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WorkDto_WorkListVipNotificationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkDto.WorkListVipNotification>() {
  /**
   * Index 0 is notification_content and index 1 is show_notification, matching the when branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notification_content",
      "show_notification")

  @Suppress("UNCHECKED_CAST")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "notificationContent")

  /**
   * A non-null Boolean adapter, so show_notification can never be left unset.
   */
  @Suppress("UNCHECKED_CAST")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "showNotification")

  override fun toString(): String = "GeneratedJsonAdapter(WorkDto.WorkListVipNotification)"

  override fun fromJson(reader: JsonReader): WorkDto.WorkListVipNotification {
    var notificationContent: String? = null
    var showNotification: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          notificationContent = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          // An explicit "show_notification": null throws unexpectedNull here, before any remaining
          // keys are read.
          showNotification =
            booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("showNotification", "show_notification", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"notification_content":"x"} is read fully but throws missingProperty for
    // showNotification, while {"show_notification":false} builds an object with null content.
    return WorkDto.WorkListVipNotification(
        notificationContent = notificationContent,
        showNotification = showNotification ?: throw Util.missingProperty("showNotification",
            "show_notification", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WorkDto.WorkListVipNotification?) {
    // Rejects a null value; callers must wrap this adapter in nullSafe() if the value may be null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notification_content")
    nullableStringAdapter.toJson(writer, value_.notificationContent)
    writer.name("show_notification")
    booleanAdapter.toJson(writer, value_.showNotification)
    writer.endObject()
  }
}
