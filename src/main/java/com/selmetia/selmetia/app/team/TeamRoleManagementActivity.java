/*
 * Screen listing the team's roles, used both to manage them and, when the received parcel is in
 * selection mode, to pick one. Roles are refetched in every onResume, so returning from the edit
 * screen refreshes the list. The add button first fetches the role limits and lets RoleMaxObserver
 * decide whether to open the edit screen. Tapping a row either reports that role back through
 * mParcel and finishes, or opens editing. The add and edit paths both go through the
 * TEAM_ROLE_MODIFY check first.
 */
package com.selmetia.selmetia.app.team;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Team;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.view.PBImageView;

import component.utilities.android.DataIntent;
import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Locale;

public class TeamRoleManagementActivity extends SelmeTiaActivity implements DataIntent.Listener{

	public RecyclerView mRvRoleList;
	public CommonRecyclerAdapter mAdapter;
	/**
	 * Latest list from RolesObserver. It is null until the first fetch returns, and the add-role
	 * limit check reads its size.
	 */
	public List<Team.RolesBean> mRolesBeans;
	/**
	 * Set from the received data. Row taps and the add parcel read it to decide between picking
	 * and editing.
	 */
	public TeamRoleManagementActivity$Parcel mParcel;

	@Override
	public String getActivityTitle() {
		return "岗位管理";
	}

	@Override
	public int getLayoutRes() {
		return R.layout.team_activity_role_management;
	}

	@Override
	public void initViewBeforeDataIntent() {
		mRvRoleList = findViewById(R.id.rv_role_list);
		LinearLayout llAddRole = findViewById(R.id.ll_add_role);
		llAddRole.setOnClickListener(v->{
			if(BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().TEAM_ROLE_MODIFY)){return;}
			API.ask(Team.class).getAccountMaxNumber().observeOn(AndroidSchedulers.mainThread())
					.subscribe(new TeamRoleManagementActivity$RoleMaxObserver(this, this));
		});
		mAdapter =new CommonRecyclerAdapter(this);
		mRvRoleList.setLayoutManager(new LinearLayoutManager(this));
		mRvRoleList.setAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetching here rather than once at start picks up roles added or edited on the edit
		// screen after it closes.
		API.ask(Team.class).getTeamRoles().observeOn(AndroidSchedulers.mainThread())
				.subscribe(new TeamRoleManagementActivity$RolesObserver(this));
	}

	@Override
	public void onDataReceived(Object dataObject) {
        TeamRoleManagementActivity$Parcel data = (TeamRoleManagementActivity$Parcel) dataObject;
			this.mParcel =data;
	}

	public class RoleHolder extends CommonRecyclerAdapter.Holder<Team.RolesBean> {
		PBImageView mIvRoleAvatar;
		TextView mTvRoleName;
		TextView mTvRoleCount;
		PBImageView mIvRoleEdition;
		RelativeLayout mRlRoleItemView;
		public RoleHolder(ViewGroup parent) {
			super(parent, R.layout.team_item_role);

		}
		@Override
		public void bindView(View view) {
			super.bindView(view);
			mIvRoleAvatar = view.findViewById(R.id.iv_role_avatar);
			mTvRoleName = view.findViewById(R.id.tv_role_name);
			mTvRoleCount = view.findViewById(R.id.tv_role_count);
			mIvRoleEdition = view.findViewById(R.id.iv_role_edition);
			mRlRoleItemView=view.findViewById(R.id.rl_role_item_view);
		}

		@Override
		public void bindData(int position, Team.RolesBean data) {
			super.bindData(position, data);
			// The avatar is drawn in the role's color with a blank one-space label at 11sp.
			mIvRoleAvatar.textName(1, DisplayUtils.sp2px(11f),null," ",data.color);
			mTvRoleName.setText(data.name);
			// Shows the member count; for example, three entries in tb_team_accounts render as
			// （3人）. Locale.CHINA fixes the number formatting.
			mTvRoleCount.setText(String.format(Locale.CHINA,"（%d人）", data.tb_team_accounts.size()));
			mRlRoleItemView.setOnClickListener(v->{
				// In selection mode the row returns its id and name to the caller and closes. The
				// edit icon below opens editing in either mode.
				if(mParcel.isSelectedMode){
					mParcel.onCommitted(data.id,data.name);
					finish();
					return;
				}
				onEditClick();
			});
			mIvRoleEdition.setOnClickListener(v -> {
				onEditClick();
			});
		}

		void onEditClick() {
			// Same permission gate as the add button. It passes the row's bean so that the edit
			// screen opens in edit mode.
			if(BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().TEAM_ROLE_MODIFY)){return;}
			startActivity(DataIntent.post(TeamRoleManagementActivity.this,TeamRoleEditActivity.class,new TeamRoleManagementActivity$RoleHolder$EditRoleParcel(data)));
		}
	}
}
