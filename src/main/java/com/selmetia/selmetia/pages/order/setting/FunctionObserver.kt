/*
 * Adapts a Kotlin function to a LiveData Observer. onChanged passes each value to the function,
 * and equals and hashCode depend only on that function, so two wrappers around the same function
 * compare equal. In each method, classId picks a branch, and all of the branches run the same
 * code.
 */
package com.selmetia.selmetia.pages.order.setting

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
    private val function: (T) -> Unit,
    private val classId: Byte
): Observer<T>, FunctionAdapter {

    /**
     * This returns true for any object that is both an Observer and a FunctionAdapter whose
     * delegate equals this function. The other wrapper's classId plays no part.
     */
    override fun equals(o: Any?): Boolean {
        var result = false
        when (classId) {
            0.toByte() -> result = o is Observer<*> && o is FunctionAdapter && function == o.getFunctionDelegate()
            1.toByte() -> result = o is Observer<*> && o is FunctionAdapter && function == o.getFunctionDelegate()
            2.toByte() -> result = o is Observer<*> && o is FunctionAdapter && function == o.getFunctionDelegate()
            3.toByte() -> result = o is Observer<*> && o is FunctionAdapter && function == o.getFunctionDelegate()
            4.toByte() -> result = o is Observer<*> && o is FunctionAdapter && function == o.getFunctionDelegate()
            else -> result = o is Observer<*> && o is FunctionAdapter && function == o.getFunctionDelegate()
        }
        return result
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Kept consistent with equals: the hash is the wrapped function's own hash, so equal wrappers
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = 0
        when (classId) {
            0.toByte() -> result = function.hashCode()
            1.toByte() -> result = function.hashCode()
            2.toByte() -> result = function.hashCode()
            3.toByte() -> result = function.hashCode()
            4.toByte() -> result = function.hashCode()
            else -> result = function.hashCode()
        }
        return result
    }

    override fun onChanged(value: T) {
        when (classId) {
            0.toByte() -> function(value)
            1.toByte() -> function(value)
            2.toByte() -> function(value)
            3.toByte() -> function(value)
            4.toByte() -> function(value)
            else -> function(value)
        }
    }

}
