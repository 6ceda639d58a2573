/*
 * Asks the version tool whether the mini program supports the work view type. It passes the
 * fragment's activity, its child fragment manager, and a callback that sets view type 1.
 */
package com.selmetia.selmetia.pages.work.edit.fragment

import androidx.appcompat.app.AppCompatActivity

import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppVersionTool

class ViewTypeSxCheck(private val fragment: ModifyWorkFragment) {

    suspend fun run() {
        // The activity must be an AppCompatActivity, or the cast throws.
        BuiltinUserWechatAppVersionTool.checkMiniAppVersionSupportByTypeThen(
            BuiltinUserWechatAppVersionTool.VersionType.WORK_VIEW_TYPE, fragment.requireActivity() as AppCompatActivity, fragment.childFragmentManager
        ) {
            fragment.updateViewType(1)
        }
    }
}
