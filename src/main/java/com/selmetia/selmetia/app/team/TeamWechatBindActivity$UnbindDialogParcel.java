/*
 * Confirmation dialog content for unbinding WeChat from the shown account. Confirming sends the
 * unbind request and hands the result to UnbindObserver, which refreshes the screen.
 */
package com.selmetia.selmetia.app.team;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Team;
import com.selmetia.selmetia.common.dialog.CommonDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class TeamWechatBindActivity$UnbindDialogParcel extends CommonDialog.Parcel
{
    public final TeamWechatBindActivity wechatActivity;

    public TeamWechatBindActivity$UnbindDialogParcel(TeamWechatBindActivity wechatActivity) {
        super("\u786e\u5b9a\u89e3\u7ed1\u5f53\u524d\u5b50\u8d26\u53f7?");
        this.wechatActivity = wechatActivity;
    }
    
    @Override
    public void onPositive() {
        // Reads mTeamAccountInfo at confirm time; AccountDetailObserver sets it once the first
        // detail load succeeds.
        API.ask(Team.class).unbindWx(wechatActivity.mTeamAccountInfo.id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TeamWechatBindActivity$UnbindDialogParcel$UnbindObserver(this));
    }
}
