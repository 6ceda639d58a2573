/*
 * Raised when a holder class can't be built; the message names the class through its toString, as
 * in "class …".
 */
package com.selmetia.selmetia.utils.recycler;

final class UniversalRecyclerAdapter$Holder$ErrorConstructorException extends IllegalArgumentException {
    public UniversalRecyclerAdapter$Holder$ErrorConstructorException(Class clz) {
        super(("Can't find " + clz.toString()) + "'s constructor(ViewGroup)");
    }
}
