/*
 * After the server confirms an unbind, refetches the same account's detail so that
 * AccountDetailObserver redraws the QR code, status text and buttons from fresh data.
 */
package com.selmetia.selmetia.app.team;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Team;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.dranetix.openid.a;

public final class TeamWechatBindActivity$UnbindDialogParcel$UnbindObserver extends APIObserver
{
    public final TeamWechatBindActivity$UnbindDialogParcel dialogParcel;

    public TeamWechatBindActivity$UnbindDialogParcel$UnbindObserver(TeamWechatBindActivity$UnbindDialogParcel dialogParcel) {
        super();
        this.dialogParcel = dialogParcel;
    }
    
    @Override
    public void onSuccess(Object o) {
        a.show("\u89e3\u7ed1\u6210\u529f");
        TeamWechatBindActivity wechatActivity = dialogParcel.wechatActivity;
        // Uses the id of the account currently shown, so mTeamAccountInfo must still hold the
        // result of the earlier load.
        API.ask(Team.class).getAccountDetail(wechatActivity.mTeamAccountInfo.id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TeamWechatBindActivity$AccountDetailObserver(wechatActivity));
    }
}
