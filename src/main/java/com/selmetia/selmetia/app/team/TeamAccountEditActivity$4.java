package com.selmetia.selmetia.app.team;

/**
 * Opens the role list in select mode; the picked role is saved on the account and shown.
 */
public final class TeamAccountEditActivity$4 extends TeamRoleManagementActivity$Parcel {
    public final TeamAccountEditActivity activity;

    public TeamAccountEditActivity$4(TeamAccountEditActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void onCommitted(final int roleId, final String role) {
        activity.requestSaveAccount("role_id", roleId, () -> {
            activity.mAccountInfo.setTeam_role_id(roleId);
            activity.mTvAccountRole.setText(role);
        });
    }
}
