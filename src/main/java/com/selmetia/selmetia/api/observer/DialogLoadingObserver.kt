/*
 * Shows a progress dialog for a request only if it is still running after a delay, and removes the
 * dialog when the request ends. onComplete marks the observer finished, drops the pending show and
 * dismisses any dialog. Dismissing a cancelable dialog first marks it finished and calls cancel,
 * after which discarded reports true.
 */
package com.selmetia.selmetia.api.observer

import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentManager

import com.selmetia.selmetia.common.dialog.CommonProgressDialog

abstract class DialogLoadingObserver<T>(private val fragmentManager: FragmentManager) :
    APIObserver<T>() {
    /**
     * Set by onComplete, possibly off the main thread, and read by the main-thread callbacks.
     */
    @Volatile
    private var isFinish = false
    private var dialog: CommonProgressDialog? = null

    private val handler = Handler(Looper.getMainLooper())

    private val showRunnable = Runnable {
        showLoadingDialog()
    }

    override fun discarded(): Boolean {
        return isFinish
    }

    private fun showLoadingDialog() {
        if (isFinish || fragmentManager.isDestroyed || fragmentManager.isStateSaved) {
            return
        }
        val cancelable = cancelable()
        val dialog = CommonProgressDialog()
        dialog.defFragmentManager = fragmentManager
        dialog.defCancelable = cancelable
        dialog.defClickRootDismiss = cancelable
        dialog.show()
        this.dialog = dialog

        dialog.onDismissListener = object : CommonProgressDialog.OnDismissListener {
            override fun onDismiss() {
                if (this@DialogLoadingObserver.dialog == dialog) {
                    this@DialogLoadingObserver.dialog = null
                }
                // 如果询问框消失，则认为取消请求
                if (!isFinish) {
                    // Only a cancelable dialog cancels the request when dismissed; a
                    // non-cancelable one just closes.
                    if (cancelable) {
                        isFinish = true
                        handler.removeCallbacks(showRunnable)
                        cancel()
                    }
                }
            }
        }
    }

    open fun cancelable() = true

    private fun dismissLoadingDialog() {
        val dismissTask = Runnable {
            val dialog = dialog ?: return@Runnable
            this.dialog = null
            // Cleared before dismiss so this close is not taken as a user cancellation.
            dialog.onDismissListener = null
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Dialog work stays on the main thread: run now if already there, otherwise post it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissTask.run()
        } else {
            handler.post(dismissTask)
        }
    }

    open fun getDelay() = DELAY

    override fun onCreate() {
        // With the default 300 ms, a request that completes sooner never shows a dialog, since
        // onComplete removes this runnable.
        handler.postDelayed(showRunnable, getDelay().toLong())
    }

    override fun onComplete(suc: Boolean) {
        isFinish = true
        handler.removeCallbacks(showRunnable)
        dismissLoadingDialog()
    }

    private companion object {
        const val DELAY = 300
    }
}
