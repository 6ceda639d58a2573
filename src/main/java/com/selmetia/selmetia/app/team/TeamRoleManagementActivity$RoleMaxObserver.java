/*
 * Handles the role limits fetched when the add-role button is tapped, and either shows a limit
 * dialog or opens the role edit screen in add mode. It compares the number of roles last loaded
 * into roleActivity.mRolesBeans by the roles observer with the limits in the result. Which limit
 * applies depends on the user's VIP type, read from the session. The custom check runs first, so
 * it wins if both type tests pass.
 */
package com.selmetia.selmetia.app.team;

import androidx.core.os.BundleCompat;
import androidx.fragment.app.FragmentActivity;

import com.selmetia.selmetia.api.bean.team.TeamRoleMaxBean;
import com.selmetia.selmetia.api.observer.LoadingObserver;
import com.selmetia.selmetia.app.setting.act.ConfirmDialogParcel;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager$TeamRoleLimitContent;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.tools.builtin.user.ext.UserInfoExtKt;
import com.selmetia.selmetia.tools.builtin.user.ext.VipType;

import component.utilities.android.DataIntent;

public final class TeamRoleManagementActivity$RoleMaxObserver extends LoadingObserver
{
    public final TeamRoleManagementActivity roleActivity;

    public TeamRoleManagementActivity$RoleMaxObserver(TeamRoleManagementActivity roleActivity, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.roleActivity = roleActivity;
    }
    
    @Override
    public void onSuccess(Object o) {
        TeamRoleMaxBean teamRoleMaxBean = (TeamRoleMaxBean) o;
        super.onSuccess(teamRoleMaxBean);
        final VipType vipType = UserInfoExtKt.vipLevel(Session.sSession.getUserInfo()).getVipType();
        // For example, with the custom type, 5 roles loaded and max_role_number 5, the test 5 >= 5
        // holds, so the upgrade dialog shows and no screen opens. With 4 roles the check passes.
        if (vipType.isCustom() && roleActivity.mRolesBeans.size() >= teamRoleMaxBean.max_role_number) {
            BundleCompat.showUpgradeDialog(roleActivity, roleActivity.getSupportFragmentManager(), new CommonVipDialogManager$TeamRoleLimitContent(teamRoleMaxBean.max_role_number), Entrance.Other);
            return;
        }
        // The team type is measured against max_number instead, and hitting it shows only a
        // confirm dialog, with no upgrade path.
        if (vipType.isTeam() && roleActivity.mRolesBeans.size() >= teamRoleMaxBean.max_number) {
            CommonDialog.show(roleActivity.getSupportFragmentManager(), new ConfirmDialogParcel("\u63d0\u793a", "\u5c97\u4f4d\u6570\u91cf\u5df2\u8fbe\u4e0a\u9650\uff0c\u60a8\u53ef\u4ee5\u5220\u9664\u5df2\u6709\u5c97\u4f4d\u540e\uff0c\u6dfb\u52a0\u65b0\u7684\u5c97\u4f4d\u3002", null, "\u786e\u5b9a", (byte) 1));
            return;
        }
        // Reached only when neither limit is hit. The add parcel keeps this observer so that its
        // commit can reach roleActivity.
        roleActivity.startActivity(DataIntent.post(roleActivity, TeamRoleEditActivity.class, new TeamRoleManagementActivity$RoleMaxObserver$AddRoleParcel(this)));
    }
}
