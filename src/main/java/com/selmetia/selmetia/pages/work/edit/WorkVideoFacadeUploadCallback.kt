package com.selmetia.selmetia.pages.work.edit

import androidx.fragment.app.FragmentManager
import com.selmetia.selmetia.common.abs.CommonProgressUploadCallback
import com.selmetia.selmetia.tools.network.upload.bean.IBean
import com.selmetia.selmetia.tools.network.upload.enums.UploadStatus

/**
 * 上传回调：上传结束后把结果交给 onResult。The map holds, for each uploaded item in order, its
 * index and server path; it is null when the upload failed as a whole.
 */
class WorkVideoFacadeUploadCallback(
    private val onResult: (UploadStatus, Map<IBean?, Pair<Int, String>>?) -> Unit,
    supportFragmentManager: FragmentManager,
) : CommonProgressUploadCallback(supportFragmentManager) {

    private val uploaded = LinkedHashMap<IBean?, Pair<Int, String>>()

    override fun onSuccess(index: Int, current: Any?, msg: String?) {
        super.onSuccess(index, current, msg)
        uploaded[current as IBean?] = Pair(index, msg.orEmpty())
    }

    /**
     * Comes only when every item has uploaded (a failed item ends the upload through onFailure),
     * with the items and their server paths; nothing uploaded is MISSING.
     */
    override fun onComplete(success: List<*>, failure: Map<*, *>) {
        super.onComplete(success, failure)
        when {
            uploaded.isEmpty() -> onResult(UploadStatus.MISSING, uploaded)
            else -> onResult(UploadStatus.SUCCESS, uploaded)
        }
    }

    override fun onFailure(msg: String?) {
        super.onFailure(msg)
        onResult(UploadStatus.FAIL, null)
    }
}
