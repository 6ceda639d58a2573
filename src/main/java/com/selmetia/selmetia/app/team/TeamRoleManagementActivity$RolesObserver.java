/*
 * Receives the team's role list, which is fetched on each resume of the management screen, and
 * stores it on the activity. It then rebuilds the adapter either with a single empty-state row or
 * with one RoleHolder row per role.
 */
package com.selmetia.selmetia.app.team;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.server.Team;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty2Holder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty2Holder$Bean;

import java.util.List;

public final class TeamRoleManagementActivity$RolesObserver extends SelmeTiaActivity.LoadingActivityObserver
{
    public final TeamRoleManagementActivity roleActivity;

    public TeamRoleManagementActivity$RolesObserver(TeamRoleManagementActivity roleActivity) {
        super(roleActivity);
        this.roleActivity = roleActivity;
    }
    
    @Override
    public void onSuccess(Object o) {
        List<Team.RolesBean> beans = (List<Team.RolesBean>) o;
        // Stored before rendering because the add-role limit check reads the size of this list.
        roleActivity.mRolesBeans = beans;
        if (roleActivity.mRolesBeans.size() == 0) {
            roleActivity.mAdapter.clear().add(CommonEmpty2Holder.class, new CommonEmpty2Holder$Bean(R.drawable.icon_team_empty, "还没有岗位信息，快去新建吧~"));
        } else {
            // The filled branch wraps the clear and add in a transaction committed with the role
            // comparator, while the empty branch clears the adapter directly.
            roleActivity.mAdapter.beginTransaction();
            roleActivity.mAdapter.clear().add(roleActivity.mRolesBeans, TeamRoleManagementActivity.RoleHolder.class);
            roleActivity.mAdapter.commitTransaction(new TeamRoleManagementActivity$RolesObserver$RoleComparator(TeamRoleManagementActivity.RoleHolder.class));
        }
    }
}
