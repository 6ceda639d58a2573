/*
 * Lets the password screen read and update the work of one of two fragments. Code 0 means
 * ModifyWorkFragment and any other code means WorkEditorPrivacyFragment, and each method casts the
 * fragment accordingly.
 */
package com.selmetia.selmetia.pages.work.edit.fragment

import androidx.fragment.app.Fragment
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorPrivacyFragment

class PwdCallback(val fragment: Fragment, val code: Byte) {

    fun getWorkInfo(): WorkInfo {
        return when (code) {
            // A code that does not match the fragment's actual class throws ClassCastException
            // here and in onPwdChanged.
            0.toByte() -> (fragment as ModifyWorkFragment).mWork!!
            else -> (fragment as WorkEditorPrivacyFragment).mWork
        }
    }

    fun onPwdChanged(pwd: String) {
        when (code) {
            0.toByte() -> {
                (fragment as ModifyWorkFragment).apply {
                    mWork!!.pwd = pwd
                    updatePwd()
                }
            }
            else -> {
                (fragment as WorkEditorPrivacyFragment).updatePwd(pwd)
            }
        }
    }
}
