package com.selmetia.selmetia.api;

import java.util.Map;

/**
 * Event tracking, sent like Fi. The data map is open to callers, and sizeNum records the id of
 * the work an event is about.
 */
public class EventTracker extends Fi {

    public final Map<String, String> map;

    public EventTracker(String event) {
        super(event);
        map = mData;
    }

    public static EventTracker with(String event) {
        return new EventTracker(event);
    }

    public EventTracker sizeNum(int id) {
        data("work_id", id);
        return this;
    }
}
