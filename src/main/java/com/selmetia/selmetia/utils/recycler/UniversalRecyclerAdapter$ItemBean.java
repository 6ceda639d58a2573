/*
 * One row: its data and its holder class hash, used as view type.
 */
package com.selmetia.selmetia.utils.recycler;

public final class UniversalRecyclerAdapter$ItemBean {

    public final int hash;
    public final Object data;

    public UniversalRecyclerAdapter$ItemBean(int hash, Object data) {
        this.hash = hash;
        this.data = data;
    }
}
