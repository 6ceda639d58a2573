/*
 * Carries the role bean into the role editor. onCommitted does nothing unless a subclass overrides
 * it.
 */
package com.selmetia.selmetia.app.team;

import com.selmetia.selmetia.api.server.Team;

public abstract class TeamRoleEditActivity$Parcel {

    public final Team.RolesBean mRolesBean;

    public TeamRoleEditActivity$Parcel(Team.RolesBean mRolesBean) {
        this.mRolesBean = mRolesBean;
    }

    public void onCommitted(int commitId) {

    }
}
