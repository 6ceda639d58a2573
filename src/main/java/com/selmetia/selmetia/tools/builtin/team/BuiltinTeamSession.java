/*
 * Holds team-mode state. A lazily created singleton caches the team account details and the
 * permission table, while team mode itself is the value stored under "TEAM" through UTF8. enable
 * saves that value as true and requests the account details; updateTeamAccount requests them again
 * and passes them on. Both requests deliver their results on the Android main thread.
 */
package com.selmetia.selmetia.tools.builtin.team;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.team.TeamPermissionTable;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Team;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.utf8.UTF8;

public final class BuiltinTeamSession {

    public static BuiltinTeamSession sSession;
    public static final TeamPermissionTable mDefaultPermissions = new TeamPermissionTable();
    public TeamPermissionTable mConfig;

    public Team.TeamAccountInfo mTeamAccountInfo;

    public static TeamPermissionTable getConfig() {
        // Falls back to one shared default-constructed TeamPermissionTable while mConfig is null;
        // nothing in this class assigns mConfig.
        return (getInstance().mConfig == null) ? mDefaultPermissions : getInstance().mConfig;
    }

    public static BuiltinTeamSession getInstance() {
        BuiltinTeamSession session = sSession;
        if (session == null) {
            session = new BuiltinTeamSession();
            session.mTeamAccountInfo = null;
            sSession = session;
        }
        return session;
    }

    public static boolean isEnable() {
        return UTF8.getWithoutPre(false, "TEAM");
    }

    public void enable() {
        API.ask(Team.class)
                .getAccountDetail()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<Team.TeamAccountInfo>() {
                    @Override
                    public void onSuccess(Team.TeamAccountInfo bean) {
                        mTeamAccountInfo = bean;
                    }
                });

        // The flag is saved at once, before the request returns, so isEnable is true while
        // mTeamAccountInfo may still be null.
        UTF8.saveWithoutPre(true, "TEAM");
    }

    public void updateTeamAccount(APIObserver<Team.TeamAccountInfo> subObserver) {
        API.ask(Team.class)
                .getAccountDetail()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<Team.TeamAccountInfo>() {
                    @Override
                    public void onSuccess(Team.TeamAccountInfo bean) {
                        mTeamAccountInfo = bean;
                        // The cache is updated before the caller's observer receives the same
                        // bean; only onSuccess is forwarded to it.
                        subObserver.onSuccess(bean);
                    }
                });
    }
}
