package com.selmetia.selmetia.app.team;

import com.selmetia.selmetia.api.bean.team.TeamAccountBean;

/**
 * What the account edit screen hands to the WeChat bind screen: the account, and the edit screen
 * itself, whose bind label is updated once the binding is known.
 */
public abstract class TeamAccountEditActivity$Parcel {
    public final TeamAccountEditActivity outerActivity;
    public final TeamAccountBean accountInfo;

    public TeamAccountEditActivity$Parcel(TeamAccountEditActivity outerActivity, TeamAccountBean accountInfo) {
        this.outerActivity = outerActivity;
        this.accountInfo = accountInfo;
    }
}
