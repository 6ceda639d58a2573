/*
 * Pairs a numeric id with a name; WorkMeta uses it for its category.
 */
package com.selmetia.selmetia.api.bean;

public class Value {
    public Value(int id, String name) {
        this.id = id;
        this.name = name;
    }
    /**
     * Leaves id at 0 and name at null.
     */
    public Value() {
    }
    public int id ;
    public String name;
}
