/*
 * Asks whether the wechat app version supports pure mode, closes the progress dialog, stores the
 * answer in isSupportPureMode, and then shows the pure-mode dialog.
 */
package com.selmetia.selmetia.pages.work.edit.fragment

import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppVersionTool

suspend fun ModifyWorkFragment.onPureModeCheckedChange(progressDialog: CommonProgressDialog) {
    val dto =
        BuiltinUserWechatAppVersionTool.getVersionSupportByType(BuiltinUserWechatAppVersionTool.VersionType.PURE_MODE)
    progressDialog.dismiss()
    // No version info counts as supported
    isSupportPureMode = dto == null || dto.canUse == 1
    showPureModeCheckedDialog()
}
