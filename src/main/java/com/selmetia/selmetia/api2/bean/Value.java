package com.selmetia.selmetia.api2.bean;

/**
 * Holds an id, name and sequence; SeriesInfo uses it for dictionary entries.
 */
public class Value {

    public int id;
    public String name;
    public int sequence;
}
