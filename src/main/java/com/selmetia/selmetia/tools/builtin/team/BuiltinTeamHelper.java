/*
 * Gates features by team role. The main account (team mode off) passes every check, while a team
 * account passes only when auth_code, or neighbor_auth_code for the neighbor check, is 1 or 4.
 */
package com.selmetia.selmetia.tools.builtin.team;

import android.view.View;

import com.selmetia.selmetia.api.bean.team.TeamPermissionTable;

import org.dranetix.openid.a;

public abstract class BuiltinTeamHelper {

    /**
     * Returns true when access is denied, the inverse of checkPermission, and only then passes the
     * fixed message to a.showWarn.
     */
    public static boolean checkIsNoToast(TeamPermissionTable.PermissionOptions permission) {
        final boolean allow = checkPermission(permission);

        if ( !allow )
            a.showWarn("该功能暂未对子账号开放");

        return !allow;
    }

    public static void checkGone(TeamPermissionTable.PermissionOptions permission, View view) {
        view.setVisibility(checkPermission(permission) ? View.VISIBLE : View.GONE);
    }

    public static boolean checkNeighborPermission(TeamPermissionTable.PermissionOptions option) {
        return isMain() || option.neighbor_auth_code == 1 || option.neighbor_auth_code == 4;
    }

    public static boolean checkPermission(TeamPermissionTable.PermissionOptions option) {
        return isMain() || option.auth_code == 1 || option.auth_code == 4;
    }

    public static boolean isMain() {
        return !isTeam();
    }

    public static boolean isTeam() {
        return BuiltinTeamSession.getInstance().isEnable();
    }
}
