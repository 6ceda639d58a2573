/*
 * Creates a progress dialog with its spinner visible and not full-screen, then shows it, applies
 * the caller's block to it and returns it so the caller can dismiss it later.
 */
package com.selmetia.selmetia.pages.order.setting

import androidx.fragment.app.FragmentManager
import com.selmetia.selmetia.common.dialog.CommonProgressDialog

/**
 * 显示进度对话框：对话框先在fragmentManager上显示，再以它为接收者运行block，返回该对话框。
 * block里设置的defCancelable在对话框创建时才读取，所以仍然生效；由调用方负责dismiss。
 */
inline fun showProgressDialog(
    fragmentManager: FragmentManager,
    cancelable: Boolean = false,
    block: CommonProgressDialog.() -> Unit
): CommonProgressDialog {
    val progressDialog = CommonProgressDialog()
    progressDialog.defFragmentManager = fragmentManager
    // The dialog is not cancelable unless the caller passes true or block sets it.
    progressDialog.defCancelable = cancelable
    progressDialog.setProgressVisible(true)
    progressDialog.setFullDialog(false)
    progressDialog.show()
    progressDialog.block()
    return progressDialog
}
