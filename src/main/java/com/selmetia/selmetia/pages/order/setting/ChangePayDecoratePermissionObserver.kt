/*
 * Completes the save started by
 * OrderSettingSelectDecoratePermissionActivity.changePayDecoratePermission once the API call
 * succeeds. It updates the session's user info, and for a change scoped to this order it asks the
 * parcel's decorate activity to refresh before the settings screen finishes.
 */
package com.selmetia.selmetia.pages.order.setting

import androidx.lifecycle.MutableLiveData
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectDecoratePermissionActivity.Model
import org.dranetix.openid.a

internal  class ChangePayDecoratePermissionObserver(val settingType: MutableLiveData<OrderSettingSelectDecoratePermissionActivity.Model.SettingType>,
                                                    val activity: OrderSettingSelectDecoratePermissionActivity,
                                                    val selectedType: MutableLiveData<Model.SelectedType>
                                                    ) : APIObserver<Any>() {
    override fun onSuccess(o: Any) {
        Session.sSession.updateUserInfo(null)
        a.show("修改成功")
        if(settingType.value == Model.SettingType.THIS_ORDER){
            val parcel = activity.parcel
            // a selection must be present when the change is saved
            selectedType.value!!
            // Only the current-order scope refreshes the calling screen; a new-order default
            // leaves the open order's data as it is.
            parcel.decorateActivity.refreshData()
        }
        activity.finish()
    }
}
