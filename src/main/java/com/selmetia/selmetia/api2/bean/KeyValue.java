/*
 * Pairs a numeric id with a name as two public fields.
 */
package com.selmetia.selmetia.api2.bean;

public class KeyValue {

    public int id;
    public String name;
}
