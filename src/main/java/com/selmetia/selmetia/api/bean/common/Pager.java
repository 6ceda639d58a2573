/*
 * Holds a page number and page size, both final and set once in the constructor with no range
 * checks.
 */
package com.selmetia.selmetia.api.bean.common;

public class Pager {
    public final int page_num;
    public final int page_size;

    public Pager(int page_num, int page_size) {
        this.page_num = page_num;
        this.page_size = page_size;
    }
}
