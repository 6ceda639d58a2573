/*
 * Runs after a commit-option request succeeds. It calls updateUserInfo with null on the session,
 * passes a success message to a.show, and then finishes the activity that started the request.
 */
package com.selmetia.selmetia.pages.order.setting

import androidx.lifecycle.MutableLiveData
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.base.application.Session
import org.dranetix.openid.a

class CommitOptionObserver(
    private val settingType: MutableLiveData<OrderSettingSelectCommitActivity.Model.SettingType>,
    private val activity: OrderSettingSelectCommitActivity,
    private val selectedType: MutableLiveData<OrderSettingSelectCommitActivity.Model.SelectedType>
) : APIObserver<Any>() {

    override fun onSuccess(data: Any) {
        Session.sSession.updateUserInfo(null)
        a.show("修改成功")
        if (settingType.value == OrderSettingSelectCommitActivity.Model.SettingType.THIS_ORDER) {
            // Both must be set when the current order was edited
            activity.parcel
            selectedType.value!!
        }
        // Finishing runs on every success, whichever setting type was chosen.
        activity.finish()
    }
}
