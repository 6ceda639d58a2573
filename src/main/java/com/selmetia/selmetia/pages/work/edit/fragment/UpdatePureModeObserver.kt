/*
 * Handles the success reply of two requests from the work editing fragment, with the constructor
 * choosing which one. These are a pure-mode change and a view-type change, and both show loading
 * through LoadingObserver with the given activity.
 */
package com.selmetia.selmetia.pages.work.edit.fragment

import androidx.fragment.app.FragmentActivity

import com.selmetia.selmetia.api.observer.LoadingObserver

import org.dranetix.openid.ToastHelper

// classId: 0 = pure mode update, 1 = view type update
class UpdatePureModeObserver : LoadingObserver<Any> {

    private val classId: Int
    private val isChecked: Boolean
    private val fragment: ModifyWorkFragment

    constructor(isChecked: Boolean, fragment: ModifyWorkFragment, activity: FragmentActivity) : super(activity) {
        this.classId = 0
        this.isChecked = isChecked
        this.fragment = fragment
    }

    constructor(fragment: ModifyWorkFragment, i: Int, activity: FragmentActivity) : super(activity) {
        this.classId = 1
        this.fragment = fragment
        // Any nonzero i counts as true, so the stored view type is reduced to 0 or 1; for example,
        // i = 2 stores 1 in onSuccess.
        this.isChecked = i != 0
    }

    override fun onSuccess(t: Any) {
        val i = isChecked.compareTo(false)
        when (classId) {
            0 -> {
                // The toast appears only when pure mode is being turned off (i == 0), while the UI
                // refresh is always posted to the UI thread.
                if (i == 0) ToastHelper.show("修改成功")
                fragment.requireActivity().runOnUiThread { fragment.refreshPureModeUI(i != 0) }
            }

            else -> {
                ToastHelper.show("修改成功")
                fragment.mWork!!.view_type = i
                fragment.refreshViewTypeUI(i)
            }
        }
    }
}
