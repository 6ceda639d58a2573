/*
 * Shows a non-cancelable progress dialog as soon as a subclass is constructed, then drives it from
 * upload callbacks. The uploader hands itself over through onCreated, and the dialog's cancel
 * button uses that handle. onStart sets the count text and onProgress moves the bar. onComplete or
 * onFailure then dismiss the dialog. Subclasses may supply a title, hide the count or react to
 * cancel.
 */
package com.selmetia.selmetia.common.abs

import androidx.fragment.app.FragmentManager
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.network.upload.AbsUploader
import com.selmetia.selmetia.tools.network.upload.IUploadCallback
import com.selmetia.selmetia.tools.network.upload.bean.IBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dranetix.openid.a

abstract class CommonProgressUploadCallback(defFragmentManager: FragmentManager) : IUploadCallback {

    val progressDialog: CommonProgressDialog = CommonProgressDialog().apply {
        this.defFragmentManager = defFragmentManager
        defCancelable = false
        setContent("准备中...")
        setNegative("取消", 0xFF999999.toInt()) {
            onDialogCancel()
            // Cancel the running upload off the main thread
            CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    // uploadHandler is null until onCreated runs, so a cancel before then stops
                    // nothing.
                    uploadHandler?.cancel()
                }
            }
            return@setNegative true
        }
        setProgressVisible(true)
    }.apply {
        // This runs while the base class is being built, so an override of obtainDialogTitle must
        // not read the subclass's own properties, which are not set yet.
        obtainDialogTitle()?.let { setTitle(it) }
        show()
    }

    private var uploadHandler: AbsUploader? = null

    open fun getShowContentDetail() = true

    final override fun onCreated(uploadHandler: AbsUploader) {
        this.uploadHandler = uploadHandler
    }

    open fun onDialogCancel() {}

    open fun obtainDialogTitle(): String? = null

    final override fun onStart(index: Int, keyRecord: java.util.LinkedHashMap<*, *>, current: IBean?) {
        progressDialog.setContent(
            if (getShowContentDetail()) {
                // The index is zero-based, so index 0 with three keys shows (1/3).
                String.format("正在上传(%d/%d)", index + 1, keyRecord.size)
            } else {
                "正在上传..."
            }
        )
    }

    override fun onSuccess(index: Int, current: Any?, msg: String?) {
        progressDialog.setProgressVisible(true)
    }

    override fun onComplete(success: List<*>, failure: Map<*, *>) {
        progressDialog.setContent("上传完成")
        progressDialog.dismiss()
    }

    final override fun onProgress(current: Any?, progress: Float) {
        progressDialog.setProgress(progress)
    }

    override fun onFailure(msg: String?) {
        a.show(msg)
        progressDialog.dismiss()
    }
}
