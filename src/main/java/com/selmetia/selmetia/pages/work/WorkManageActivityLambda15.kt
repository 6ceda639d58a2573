package com.selmetia.selmetia.pages.work

import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.WeakReference
import com.selmetia.selmetia.tools.network.upload.IUploadCallback
import java.io.Serializable

class WorkManageActivityLambda15(
    // Selects which of the shared actions this instance runs
    val classId: Byte,
    val index: Int,
    val owner: Any?,
    val extra: Any?,
) : Runnable {

    /**
     * This form builds action 0, pairing a work request version with the update to apply.
     */
    constructor(index: Int, activity: WorkManageActivity, action: Function0<*>) : this(0, index, activity, action)

    override fun run() {
        when (classId.toInt()) {
            0 -> {
                val activity = owner as WorkManageActivity
                val action = extra as Function0<*>
                // Only the latest work request may update the list
                if (index == activity.workRequestVersion) {
                    action.invoke()
                    // The spinner stops only when the newest result is applied, so a stale
                    // response leaves it running.
                    activity.binding.refresh.setRefreshing(false)
                    activity.binding.recycler.addOnLayoutChangeListener(WorkManageActivitySubmitWorksListener(index, activity))
                    // requestLayout schedules a layout pass so the listener just added is called.
                    activity.binding.recycler.requestLayout()
                }
            }
            1 -> {
                val registry = owner as ActivityResultRegistry
                val result = (extra as WeakReference).delegate as Serializable?
                // The registry's public dispatch does what this runnable did by hand: a request
                // code with no key is dropped without notice; with no registered callback, the
                // result is stored under its key for later delivery and replaces any earlier
                // stored result; otherwise it is delivered only if the key was marked launched,
                // and removing the key makes a second delivery for the same launch do nothing.
                registry.dispatchResult(index, result)
            }
            2 -> {
                val registry = owner as ActivityResultRegistry
                val ex = extra as IntentSender.SendIntentException
                // A failed intent-sender launch comes back as result code 0, cancelled, with the
                // exception attached as an extra.
                registry.dispatchResult(index, 0, Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", ex))
            }
            else -> {
                val callback = owner as IUploadCallback
                val errorMessage = extra as String
                // Index is zero-based but the message counts from one, so index 2 reads as file 3.
                val fileNumber = index + 1
                callback.onFailure("抱歉,第" + fileNumber + "个文件上传失败，原因：" + errorMessage)
            }
        }
    }
}
