/*
 * Handles a successful privacy-setting request: it records the chosen type's index on the
 * fragment's work, shows a toast, and then updates the privacy label and its accessibility text on
 * the UI thread.
 */
package com.selmetia.selmetia.pages.work.edit.fragment

import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.pages.work.edit.dialog.WorkPrivacySettingDialog

import org.dranetix.openid.ToastHelper

class RequestModifyPrivacyObserver(private val fragment: ModifyWorkFragment, private val type: WorkPrivacySettingDialog.TYPE) :
    APIObserver<Any>() {

    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        // mWork must be set before the request is made, or this line throws.
        fragment.mWork!!.user_set_category = type.index
        ToastHelper.show("修改成功")
        fragment.requireActivity().runOnUiThread {
            fragment.binding.tvPrivacy.text = type.name
            fragment.binding.tvPrivacy.contentDescription = "属性:${type.name}"
        }
    }
}
