/*
 * Runs one of PhotoFallHolder's two post callbacks: classId 0 calls onFirstPostRun, and any other
 * value calls onSecondPostRun.
 */
package com.selmetia.selmetia.app.workbench.work

class WorkDetailsActivityPhotoFallRunnable(private val holder: WorkDetailsActivity.PhotoFallHolder, private val classId: Byte) : Runnable {
    override fun run() {
        when(classId) {
            0.toByte() -> holder.onFirstPostRun()
            else -> holder.onSecondPostRun()
        }
    }
}
