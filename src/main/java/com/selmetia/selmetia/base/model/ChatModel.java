/*
 * Keeps one global, static list where chat message listeners register; the class itself only holds
 * this list.
 */
package com.selmetia.selmetia.base.model;

import java.util.ArrayList;

public abstract class ChatModel {

    public static final ArrayList<ChatModel$OnMessageListener> instances = new ArrayList<>();

}
