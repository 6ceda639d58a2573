/*
 * Holds the role editor together with the permission data from its click handler, and is sent to
 * TeamPermissionManagementActivity.
 */
package com.selmetia.selmetia.app.team;

import component.utilities.android.ViewResizeUtils;

public final class PermissionParcel {

    public final TeamRoleEditActivity activity;
    public final ViewResizeUtils permissionInfo;

    public PermissionParcel(TeamRoleEditActivity activity, ViewResizeUtils permissionInfo) {
        this.activity = activity;
        this.permissionInfo = permissionInfo;
    }
}
