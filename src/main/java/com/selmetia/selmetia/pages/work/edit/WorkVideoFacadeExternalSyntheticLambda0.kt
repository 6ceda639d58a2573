/*
 * Adapts any () -> Any? to Function0<Unit>: invoke runs it and drops its result.
 */
package com.selmetia.selmetia.pages.work.edit

class WorkVideoFacadeExternalSyntheticLambda0(
    val function: () -> Any?,
    val classId: Byte,
) : Function0<Unit> {
    override fun invoke() {
        function.invoke()
    }
}
