/*
 * Adapts a Function1 into a lifecycle Observer that forwards each changed value and discards the
 * result. Equality and hash follow the wrapped function instance, so adapters around the same
 * function compare equal.
 */
package com.selmetia.selmetia.pages.order.setting

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class OrderTipsAutoCancelActivitySamObserver(val function: Function1<Any, Any?>, val classId: Byte)
    : Observer<Any>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any) = function(value).run {}
    override fun equals(other: Any?): Boolean = other is Observer<*>
            && other is FunctionAdapter && function === other.getFunctionDelegate()
    override fun hashCode(): Int = function.hashCode()
}
