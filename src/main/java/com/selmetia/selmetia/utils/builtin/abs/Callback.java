/*
 * A single-method callback that receives one value typed only as Object.
 */
package com.selmetia.selmetia.utils.builtin.abs;

public interface Callback {
    void run(Object object);
}
