/*
 * Routes each click on the permission screen by the kind byte it was built with: 0 opens the scope
 * picker, 1 and 2 set the pay choice on the activity's model, and any other value saves. Setting
 * the model's LiveData lets DecoratePermissionTypeObserver redraw the views, so this listener
 * never touches the radio buttons itself.
 */
package com.selmetia.selmetia.pages.order.setting

import android.view.View
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectDecoratePermissionActivity.Model
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import org.dranetix.openid.a

internal class DecoratePermissionClickListener(private val activity: OrderSettingSelectDecoratePermissionActivity,
                                               private val kind: Byte) : View.OnClickListener{
    override fun onClick(view: View?) {
        when(kind.toInt()){
            0->{
                var fm=activity.supportFragmentManager;
                val listDialog: BaseDialogFragment = CommonBottomListDialog()
                DataIntent.post(listDialog, object : CommonBottomListDialog.Parcel(*arrayOf("针对本订单","针对新订单")){
                    override fun onClick(position: Int) {
                        // Position 1 (new orders) first needs the ORDER_DATA_LIST neighbor
                        // permission; without it the method returns before settingType changes, so
                        // the scope stays as it was. With it, a notice dialog explains that only
                        // new orders are affected.
                        if (position == 1) {
                            if (!BuiltinTeamHelper.checkNeighborPermission(BuiltinTeamSession.getConfig().ORDER_DATA_LIST)) {
                                a.showWarn("该功能未对子账号开放")
                                return
                            }
                            val noticeDialog: BaseDialogFragment = CommonDialog()
                            DataIntent.post(noticeDialog, CommonDialog.Parcel("仅改变新建订单的精修片权限，对当前订单无影响。","知道了",null))
                            noticeDialog.show(activity.supportFragmentManager, "")
                        }
                        // Positions other than 0 and 1 fall back to THIS_ORDER.
                        activity.model.settingType.value = when (position) {
                            0 -> Model.SettingType.THIS_ORDER
                            1 -> Model.SettingType.NEW_ORDER
                            else -> Model.SettingType.THIS_ORDER
                        }
                    }
                })
                listDialog.show(fm,"");
            }
            1->{
                activity.model.selectedType.value=Model.SelectedType.NEED_PAY
            }
            2->{
                activity.model.selectedType.value=Model.SelectedType.NOT_NEED_PAY
            }
            else->{
                // The new-order scope saves at once. The current-order scope is refused when the
                // order state is above 3009, matching the dimmed save button: state 3010 shows the
                // error dialog, while state 3009 saves.
                if(activity.model.settingType.value==Model.SettingType.NEW_ORDER){
                    activity.changePayDecoratePermission()
                }else{
                    // past state 3009 the customer has already confirmed the retouching
                    if(activity.parcel.orderInfo.state>3009){
                        val errorDialog: BaseDialogFragment = CommonDialog()
                        DataIntent.post(errorDialog, CommonDialog.Parcel("当前订单客户已确认精修，无法修改。","知道了",null))
                        errorDialog.show(activity.supportFragmentManager,"")
                    }else{
                        activity.changePayDecoratePermission()
                    }
                }


            }

        }
    }
}
