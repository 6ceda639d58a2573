/*
 * Pairs an id with a nullable sequence number and a uuid.
 */
package com.selmetia.selmetia.api.bean;

public class Sequence {
    public Sequence(int id, Integer sequence) {
        this.id = id;
        this.sequence = sequence;
    }

    public Sequence() {
    }

    public int id;

    public String uuid;

    public Integer sequence;

    /**
     * Equality uses exact class and id; uuid and sequence are ignored.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Sequence
                && o.getClass() == getClass()
                && ((Sequence) o).id == id;
    }
}
