package com.selmetia.selmetia.utils;

/**
 * Carries an object on the event bus. type names what is carried (a fixed number, or the hash code
 * of the carried bean's class) so that subscribers can pick their own holders.
 */
public class EventHolder<T> extends Event {
    public int type;
    public T object;

    public EventHolder(int type) {
        this.type = type;
    }

    public EventHolder(int type, T object) {
        this.type = type;
        this.object = object;
    }
}
