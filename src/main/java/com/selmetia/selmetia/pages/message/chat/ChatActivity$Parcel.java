/*
 * Holds the contact a chat screen is opened for; the screen receives it as its data and reads
 * combinedContact from it.
 */
package com.selmetia.selmetia.pages.message.chat;

import com.selmetia.selmetia.api.server.Chat;

/**
 * 接收聊天的对象
 */
public abstract class ChatActivity$Parcel {

    public final Chat.CombinedContact combinedContact;

    public ChatActivity$Parcel(Chat.CombinedContact combinedContact) {
        this.combinedContact = combinedContact;
    }
}
