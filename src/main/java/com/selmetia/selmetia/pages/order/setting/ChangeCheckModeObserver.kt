/*
 * When the change-check-mode request succeeds, this observer calls the session's user-info update
 * with null, shows a toast and then closes the settings activity. The setting type and selected
 * type live data are read only when the setting targets the current order.
 */
package com.selmetia.selmetia.pages.order.setting

import androidx.lifecycle.MutableLiveData
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.base.application.Session
import org.dranetix.openid.a

class ChangeCheckModeObserver(val settingType: MutableLiveData<OrderSettingSelectMethodActivity.Model.SettingType>, val activity: OrderSettingSelectMethodActivity, val selectedType: MutableLiveData<OrderSettingSelectMethodActivity.Model.SelectedType>): APIObserver<Any>(){
    override fun onSuccess(data: Any) {
        Session.sSession.updateUserInfo(null)
        a.show("修改成功")
        if (settingType.value == OrderSettingSelectMethodActivity.Model.SettingType.THIS_ORDER) {
            // Only requires the parcel and the selected type to be set.
            activity.parcel
            selectedType.value!!
        }
        activity.finish()
    }
}
