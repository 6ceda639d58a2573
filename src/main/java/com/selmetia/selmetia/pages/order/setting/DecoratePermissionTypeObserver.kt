/*
 * Turns model changes into view state. Kind 0 receives a SelectedType and checks exactly one of
 * the two radio buttons; any other kind receives a SettingType and sets the scope label and the
 * save button's alpha. The activity registers one instance for each LiveData, so the cast in each
 * branch holds only for its matching source.
 */
package com.selmetia.selmetia.pages.order.setting

import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectDecoratePermissionActivity.Model

internal class DecoratePermissionTypeObserver(private val activity: OrderSettingSelectDecoratePermissionActivity,
                                              private val kind: Byte) : (Any?

)->Unit{
    override fun invoke(value: Any?) {
    when(kind.toInt()){
        0->{
            val selectedType=value as OrderSettingSelectDecoratePermissionActivity.Model.SelectedType;
            if(selectedType==Model.SelectedType.NEED_PAY){
                activity.binding.rbAllowCommit.isChecked=true
                activity.binding.rbNotAllowCommit.isChecked=false

            }else{
                activity.binding.rbAllowCommit.isChecked=false
                activity.binding.rbNotAllowCommit.isChecked=true
            }

        }
        else->{
            val settingType:Model.SettingType=value as Model.SettingType;
            if(settingType==Model.SettingType.THIS_ORDER){
                activity.binding.tvSettingType.text="针对本订单"
                // the save button is dimmed once the order has passed state 3009
                if(activity.parcel.orderInfo.state > 3009){
                    activity.binding.btnCommitSave.alpha=0.3f
                }else{
                    activity.binding.btnCommitSave.alpha=1f
                }
            }else{
                activity.binding.tvSettingType.text="针对新订单"
                activity.binding.btnCommitSave.alpha=1f
            }
        }
    }
    }
}
