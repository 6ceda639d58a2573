package com.selmetia.selmetia.pages.order.setting

import androidx.lifecycle.MutableLiveData
import com.selmetia.selmetia.databinding.ActivityOrderSettingSelectCommitBinding

class OrderSettingSelectDecoratePermissionActivity :
    common.ui.BaseActivity<ActivityOrderSettingSelectCommitBinding, OrderSettingSelectDecoratePermissionActivity.Model>() {

    data class OrderInfo(val id: Int, val state: Int)

    class Model : ActivityViewModel<OrderSettingSelectDecoratePermissionActivity>() {
        enum class SettingType(val index: Int) {
            THIS_ORDER(0), NEW_ORDER(1);
        }

        enum class SelectedType {
            NEED_PAY, NOT_NEED_PAY;
        }

        val selectedType:MutableLiveData<SelectedType> = MutableLiveData()
        val settingType: MutableLiveData<SettingType> = MutableLiveData()

        init {
            // Defaults to this order. selectedType starts empty, so until a click or observer sets
            // it the request sends false for NEED_PAY.
            settingType.value = SettingType.THIS_ORDER
        }
    }


    class Parcel(val decorateActivity: OrderSettingDecorateActivity, val orderInfo: OrderInfo) :
        component.ui.utilities.IntentParcel()

    /**
     * Must be assigned before any click, observer or API result reads it, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var parcel: Parcel

    fun changePayDecoratePermission() {
        accessAPI {
            // NEW_ORDER sends no order id; only THIS_ORDER passes the id from the parcel.
            APIEffective.chang_order_pay_decorate(
                if (model.settingType.value == Model.SettingType.THIS_ORDER) parcel.orderInfo.id else null,
                model.selectedType.value == Model.SelectedType.NEED_PAY,
                ChangePayDecoratePermissionObserver(model.settingType, this, model.selectedType)
            )
        }
    }

    override fun onInitModel(): Class<Model> = Model::class.java
}
