package com.selmetia.selmetia.utils;

/**
 * Base of the beans that the older screens post on the event bus; event_type tells subscribers what
 * happened to the bean (PBActivity.event sets it before posting).
 */
public class Event {
    public int event_type;
}
