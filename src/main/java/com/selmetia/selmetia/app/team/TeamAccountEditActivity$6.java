package com.selmetia.selmetia.app.team;

import com.selmetia.selmetia.api.bean.team.TeamAccountBean;

/**
 * The parcel of the WeChat bind screen opened from the account edit screen.
 */
public final class TeamAccountEditActivity$6 extends TeamAccountEditActivity$Parcel {

    public TeamAccountEditActivity$6(TeamAccountEditActivity activity, TeamAccountBean accountInfo) {
        super(activity, accountInfo);
    }
}
