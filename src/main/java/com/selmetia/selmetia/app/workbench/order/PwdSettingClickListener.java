/*
 * Routes clicks for several screens and holders through one listener: the constructor stores a
 * target and a byte id, and onClick casts the target to the type that id stands for and runs its
 * action. Id and target must be paired correctly, since a mismatch throws ClassCastException only
 * when the view is clicked. Any id above 7, or a negative one, takes the default branch and treats
 * the target as RemarkTemplateManageActivity.
 */
package com.selmetia.selmetia.app.workbench.order;

import android.content.Intent;
import android.text.InputType;
import android.view.View;

import androidx.core.os.BundleCompat;
import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonInputDialog;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.pages.order.setting.OrderTipsOriginRemindActivity;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;

import component.utilities.android.DataIntent;

/**
 * Shared click listener; the class id selects which target's click handling runs.
 */
public final class PwdSettingClickListener implements View.OnClickListener {
    private final byte classId;
    private final Object target;

    public PwdSettingClickListener(Object target, byte classId) {
        this.classId = classId;
        this.target = target;
    }

    public final void onClick(View view) {
        switch (this.classId) {
            // Same effect as the clear listener PwdSettingActivity sets up itself.
            case 0:
                PwdSettingActivity pwdSettingActivity = (PwdSettingActivity) target;
                pwdSettingActivity.mEtPwd.setText("");
                return;
            case 1:
                ((OrderCenterActivity.UntreatedInviteHolder) target).onViewClicked();
                return;
            case 2:
                ((OrderCenterIncludeFilter.DateHolder) target).onViewClicked(view);
                return;
            case 3:
                ((OrderBaseInfoHolder) target).onClick(view);
                return;
            case 4:
                ((OrderGroupBuyInfoDialog) target).dismiss();
                return;
            case 5:
                // Repeats the day-input dialog of OrderTipsAutoConfirmActivity, writing the
                // target's public mDay and mTvNoticeDay directly; non-numeric input leaves both
                // unchanged.
                OrderTipsAutoConfirmActivity orderTipsAutoConfirmActivity = (OrderTipsAutoConfirmActivity) target;
                FragmentManager supportFragmentManager = orderTipsAutoConfirmActivity.getSupportFragmentManager();
                CommonInputDialog.Builder builder = new CommonInputDialog.Builder();
                builder.title = "设置期限";
                builder.inputType = InputType.TYPE_CLASS_NUMBER;
                builder.content = orderTipsAutoConfirmActivity.mDay + "";
                builder.positiveListener = (String s) -> {
                    try {
                        orderTipsAutoConfirmActivity.mDay = Integer.parseInt(s);
                    } catch (NumberFormatException e) {
                        return true;
                    }
                    orderTipsAutoConfirmActivity.mTvNoticeDay.setText(orderTipsAutoConfirmActivity.mDay + " 天");
                    return true;
                };
                CommonInputDialog.show(supportFragmentManager, builder);
                return;
            case 6:
                OrderTipsListActivity orderTipsListActivity = (OrderTipsListActivity) target;
                // Opens the reminder screen only when requireVip returns true and checkIsNoToast
                // returns false; in every other case the click does nothing here.
                if (BundleCompat.requireVip(orderTipsListActivity, orderTipsListActivity.getSupportFragmentManager(), Entrance.Other)
                        && !BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_DELAY_SETTING_BUTTON)) {
                    orderTipsListActivity.startActivity(new Intent(orderTipsListActivity, OrderTipsOriginRemindActivity.class));
                    return;
                }
                return;
            case 7:
                RemarkTemplateEditActivity remarkTemplateEditActivity = (RemarkTemplateEditActivity) target;
                CommonDialog.show(remarkTemplateEditActivity.getSupportFragmentManager(), new RemarkTemplateEditActivity$3(remarkTemplateEditActivity));
                return;
            default:
                RemarkTemplateManageActivity remarkTemplateManageActivity = (RemarkTemplateManageActivity) target;
                // Opens the edit screen with a newly constructed RemarksTemplate as its DataIntent
                // payload.
                remarkTemplateManageActivity.startActivity(DataIntent.post(remarkTemplateManageActivity, RemarkTemplateEditActivity.class, new Order.RemarksTemplate()));
                return;
        }
    }
}
