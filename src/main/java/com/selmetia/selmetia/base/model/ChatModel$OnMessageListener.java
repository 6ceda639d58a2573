/*
 * Callbacks for an incoming chat message and for a message refresh; both default to doing nothing.
 */
package com.selmetia.selmetia.base.model;

import com.selmetia.selmetia.api.server.Chat;

public interface ChatModel$OnMessageListener {

    default void onMessageReceived(Chat.Message message) {
    }

    default void onMessageRefresh() {
    }
}
