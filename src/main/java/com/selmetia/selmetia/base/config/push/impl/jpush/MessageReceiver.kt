/*
 * Forwards JPush custom messages, notification arrivals and notification clicks to the callback
 * from getPushCallBack, tagging each with the channel name "jpush". When getPushCallBack gives
 * null, the event is dropped. Clicks without a message id are ignored, and clicks without extras
 * get defaultExtra in their place.
 */
package com.selmetia.selmetia.base.config.push.impl.jpush

import android.content.Context

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import component.utilities.ext.getPushCallBack

import org.json.JSONException
import org.json.JSONObject

class MessageReceiver : JPushMessageReceiver() {

    /**
     * JSON text with msg_type 0 and datas holding the string {} rather than a nested object; it
     * falls back to an empty string if building it throws.
     */
    val defaultExtra: String = try {
        JSONObject().apply {
            put("msg_type", 0)
            put("datas", "{}")
        }.toString()
    } catch (e: JSONException) {
        e.printStackTrace()
        ""
    }

    override fun onMessage(context: Context, message: CustomMessage) {
        val extra = message.extra
        getPushCallBack()?.onReceiveMessage(context, "jpush", extra)
    }

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        val notificationTitle = message.notificationTitle
        val notificationContent = message.notificationContent
        val notificationExtras = message.notificationExtras

        getPushCallBack()?.onReceiveNotification(
            context,
            "jpush",
            notificationTitle,
            notificationContent,
            notificationExtras
        )
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        // Opened notifications with no message id are not forwarded at all.
        if (message.msgId == null) return
        // Missing extras are replaced by defaultExtra, so the click callback still gets JSON text.
        val extra = message.notificationExtras ?: defaultExtra
        val notificationTitle = message.notificationTitle
        val notificationContent = message.notificationContent

        getPushCallBack()?.onClickNotification(
            context,
            "jpush",
            notificationTitle,
            notificationContent,
            extra
        )
    }

}
