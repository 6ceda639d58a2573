package com.selmetia.selmetia.app.team;

import com.selmetia.selmetia.api.bean.team.TeamAccountBean;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.app.common.qrcode.utils.CaptureConfirmActivity;

import java.util.List;

import org.dranetix.openid.ToastHelper;

/**
 * Result observer of the team account screens. kind picks the case and owner is cast by it:
 * 1 a Runnable run once an account field is saved, 2 CaptureConfirmActivity (scan login
 * confirmed), 3 TeamAccountEditActivity (account deleted), 4 TeamAccountManagementActivity
 * (account list).
 */
public final class TeamAccountEditActivity$9 extends APIObserver<Object> {
    public final Object owner;
    public final byte kind;

    public TeamAccountEditActivity$9(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object data) {
        switch (kind) {
            case 1:
                ToastHelper.show("修改成功");
                ((Runnable) owner).run();
                break;

            case 2:
                // The other device is now logged in, so the confirm screen is done.
                ToastHelper.show("登录成功");
                ((CaptureConfirmActivity) owner).finish();
                break;

            case 3:
                ToastHelper.show("删除成功");
                ((TeamAccountEditActivity) owner).finish();
                break;

            case 4: {
                // The keyword filter is applied again to the fresh list.
                TeamAccountManagementActivity activity = (TeamAccountManagementActivity) owner;
                activity.mTeamAccountList = (List<TeamAccountBean>) data;
                activity.showAfterFilter();
                break;
            }

            default:
                super.onSuccess(data);
        }
    }
}
