/*
 * Add-mode parcel for the role edit screen. It keeps the observer that launched it so it can reach
 * the management screen when the new role is committed.
 */
package com.selmetia.selmetia.app.team;

public final class TeamRoleManagementActivity$RoleMaxObserver$AddRoleParcel extends TeamRoleEditActivity$Parcel
{
    public final TeamRoleManagementActivity$RoleMaxObserver observer;

    public TeamRoleManagementActivity$RoleMaxObserver$AddRoleParcel(TeamRoleManagementActivity$RoleMaxObserver observer) {
        // Null marks that there is no existing role, where the edit parcel passes the bean being
        // edited.
        super(null);
        this.observer = observer;
    }
    
    @Override
    public void onCommitted(int n) {
        TeamRoleManagementActivity roleActivity = observer.roleActivity;
        // A committed new role is reported back only in selection mode, with id n and no name, and
        // the picker closes. Otherwise nothing happens here, and the list picks up the new role
        // when the management screen resumes and refetches.
        if (roleActivity.mParcel.isSelectedMode) {
            roleActivity.mParcel.onCommitted(n, (String)null);
            roleActivity.finish();
        }
    }
}
