/*
 * Edit-mode parcel for the role edit screen. It is built around the role bean being edited, where
 * the add parcel passes null instead.
 */
package com.selmetia.selmetia.app.team;

import com.selmetia.selmetia.api.server.Team;

public final class TeamRoleManagementActivity$RoleHolder$EditRoleParcel extends TeamRoleEditActivity$Parcel
{
    public TeamRoleManagementActivity$RoleHolder$EditRoleParcel(Team.RolesBean data) {
        super(data);
    }
}
