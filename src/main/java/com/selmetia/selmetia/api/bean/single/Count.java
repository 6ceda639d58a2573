/*
 * Wraps a single public int count, which stays zero until assigned.
 */
package com.selmetia.selmetia.api.bean.single;

public class Count {
    public int count;
}
