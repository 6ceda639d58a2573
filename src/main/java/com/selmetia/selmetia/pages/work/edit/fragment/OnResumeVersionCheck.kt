package com.selmetia.selmetia.pages.work.edit.fragment

import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppVersionTool

class OnResumeVersionCheck(private val progressDialog: CommonProgressDialog, private val fragment: ModifyWorkFragment) {

    suspend fun run() {
        val type = BuiltinUserWechatAppVersionTool.VersionType.PURE_MODE
        val dto = BuiltinUserWechatAppVersionTool.getVersionSupportByType(type)
        // The progress dialog is closed before the UI refresh, whichever way the version lookup
        // turned out.
        progressDialog.dismiss()
        // Missing version info counts as supported
        fragment.isSupportPureMode = dto == null || dto.getCanUse() == 1
        // The switch's current state is passed so the UI shows the switch and the support flag
        // together.
        fragment.refreshPureModeUI(fragment.binding.swIsPureMode.isChecked)
    }
}
