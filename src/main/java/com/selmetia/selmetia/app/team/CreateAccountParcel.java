/*
 * Carries the username, password and nickname typed on the new-account screen into the
 * role-picking flow, and creates the account once a role is committed. The password is sent as its
 * MD5 hash. The reply is handled on the main thread with the creating activity as the loading
 * host, and on success that activity is finished.
 */
package com.selmetia.selmetia.app.team;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Team;

import component.ui.util.IcoMoon;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

public final class CreateAccountParcel extends TeamRoleManagementActivity$Parcel {
    public final TeamAccountCreateNewActivity activity;
    public final String userName, pwd, nickName;

    public CreateAccountParcel(TeamAccountCreateNewActivity activity, String userName, String pwd, String nickName) {
        super(true);
        this.activity = activity;
        this.userName = userName;
        this.pwd = pwd;
        this.nickName = nickName;
    }

    /**
     * Called with the chosen role; only roleId goes to the server and roleName is not read here.
     */
    @Override public void onCommitted(int roleId, String roleName) {
        API.ask(Team.class)
                .addTeamAccount(userName, IcoMoon.MD5(pwd), nickName, roleId, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelmeTiaActivity.LoadingActivityObserver(activity) {
                    @Override public void onSuccess(Object t) {
                        final Team.AccountInfo info = (Team.AccountInfo) t;
                        activity.finish();
                    }
                });
    }
}
