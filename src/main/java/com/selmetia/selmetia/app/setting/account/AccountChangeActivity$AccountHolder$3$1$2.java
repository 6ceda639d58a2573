/*
 * Observer for the sub-account team login in the switch flow, built with the holder's activity
 * passed to LoadingActivityObserver. The returned TeamPermissionTable is not used, and success
 * only calls UTF8.restartApp on that activity.
 */
package com.selmetia.selmetia.app.setting.account;

import com.selmetia.selmetia.api.bean.team.TeamPermissionTable;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

import io.socket.utf8.UTF8;

public final class AccountChangeActivity$AccountHolder$3$1$2 extends SelmeTiaActivity.LoadingActivityObserver {
    private final AccountChangeActivity$AccountHolder$3$1 parent;

    public AccountChangeActivity$AccountHolder$3$1$2(AccountChangeActivity$AccountHolder$3$1 parent) {
        super(parent.parent.holder.activity);
        this.parent = parent;
    }

    @Override
    public final void onSuccess(Object obj) {
        TeamPermissionTable teamPermissionTable = (TeamPermissionTable) obj;

        UTF8.restartApp(parent.parent.holder.activity);
    }
}
