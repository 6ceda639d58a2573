/*
 * Base chat-list activity. By default onMessageRefresh calls refresh, and subclasses must
 * implement onBindWechat.
 */
package com.selmetia.selmetia.pages.message.chat

import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity

abstract class ChatListActivityTempParent : SelmeTiaListCompatActivity() {

    open fun onMessageRefresh() {
        refresh()
    }

    abstract fun onBindWechat()

}
