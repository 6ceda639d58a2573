/*
 * Shows a team's permissions as a list grouped by category, under a header row naming the quick
 * template they came from, and lets the user pick a template or change single permission options.
 * Data arrives in onDataReceived as a PermissionParcel whose ViewResizeUtils holds the permission
 * groups in mChildOfContent, the template name in frameLayoutParams and a template id in
 * usableHeightPrevious. mPermissionInfo keeps that object as the state every holder reads and
 * edits. Tapping the header opens TeamPermissionTempActivity, and a result of 200 fetches that
 * template's permissions and replaces every row below the header. Tapping a permission row opens a
 * TeamPermissionSelector dialog listing that permission's options.
 */
package com.selmetia.selmetia.app.team;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager$1;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.team.TeamPermissionGroupBean;
import com.selmetia.selmetia.api.server.Team;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.tools.image.ImageRequest;

import component.ui.app.activity.delegate.IStartForResultListener;
import component.ui.app.fragment.BaseDialogFragment;
import component.utilities.android.DataIntent;
import component.utilities.android.ViewResizeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.dranetix.openid.ToastHelper;

public class TeamPermissionManagementActivity extends SelmeTiaActivity implements DataIntent.Listener {

    public RecyclerView mRvPermissionList;

    /**
     * Row 0 is always the header; each group adds a PermissionClassifyHolder row followed by one
     * PermissionItemHolder row per permission.
     */
    public CommonRecyclerAdapter mAdapter;

    /**
     * Stays null until a non-null permission list is received or a template's permissions are
     * loaded, and the holders read it without a null check.
     */
    public ViewResizeUtils mPermissionInfo;

    @Override
    public void bindView() {
        mRvPermissionList = (RecyclerView) findViewById(R.id.rv_permission_list);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.team_activity_permission_managemenet;
    }

    @Override
    public String getActivityTitle() {
        return "分配权限";
    }

    @Override
    public void initViewBeforeDataIntent() {
        Toaster.fitNavBottom(findViewById(android.R.id.content));
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        onBackPressedDispatcher.addCallback(this, new FragmentManager$1(this, (byte) 9));
        // onDataReceived adds rows to this adapter, so it relies on this method having run first.
        mAdapter = new CommonRecyclerAdapter(this);
        mRvPermissionList.setLayoutManager(new LinearLayoutManager(this));
        mRvPermissionList.setAdapter(mAdapter);
    }

    @Override
    public void onDataReceived(Object data) {
        //此界面如果没有传递数据, 则直接退出当前界面
        if (data == null) {
            finish();
            return;
        }
        // Callers must post a PermissionParcel; any other type throws
        // ClassCastException here.
        PermissionParcel parcel = (PermissionParcel) data;
        // Stored even when the parcel carries no permission list.
        this.parcel = parcel;
        ViewResizeUtils permissionInfo = parcel.permissionInfo;
        // A null list means no template has been edited yet, so only the placeholder header is
        // shown.
        List<TeamPermissionGroupBean> permissionList = (List<TeamPermissionGroupBean>) permissionInfo.mChildOfContent;
        //如果已经编辑过了快捷模板, 就加载当前的快捷模板
        if (permissionList != null) {
            // mPermissionInfo is assigned only in this branch; with a null list it stays null
            // until a template is loaded from the header.
            mPermissionInfo = permissionInfo;
            String tempName = (String) permissionInfo.frameLayoutParams;
            // The header goes in before the permission rows so that it sits at index 0, which the
            // template reload relies on when it keeps item 0.
            mAdapter.add(PermissionHeaderHolder.class, tempName);
            loadPermissionData(permissionList);
        } else {
            mAdapter.add(PermissionHeaderHolder.class, "选择快捷模板");
        }

    }

    /**
     * Only appends rows and never clears, so callers must remove old rows first. For example, two
     * groups with 3 and 2 permissions add 2 + 5 = 7 rows.
     */
    public void loadPermissionData(List<TeamPermissionGroupBean> permissionList) {
        //加载当前的快捷模板
        for (TeamPermissionGroupBean info : permissionList) {
            //添加权限分组
            mAdapter.add(PermissionClassifyHolder.class, info.getName());
            for (TeamPermissionGroupBean.PermissionsBean permission : info.getPermissions()) {
                //依次添加权限
                mAdapter.add(PermissionItemHolder.class, permission);
            }
        }
    }

    public class PermissionItemHolder extends CommonRecyclerAdapter.Holder<TeamPermissionGroupBean.PermissionsBean> implements View.OnClickListener {

        private ImageView mIvPermissionIcon;
        private TextView mTvPermissionTitle;
        TextView mTvPermissionDescription;

        public PermissionItemHolder(ViewGroup parent) {
            super(parent, R.layout.team_item_permission);
            itemView.setOnClickListener(this);
        }

        //前置权限选项未选中时弹出提示, 并返回true
        boolean checkPreOption(List<TeamPermissionManagementActivity$PermissionItemHolder$CheckOption> options) {
            // The nested loops check each prerequisite against every permission in
            // mPermissionInfo. The method needs mPermissionInfo to be set, and it returns at the
            // first unmet prerequisite, so at most one dialog is shown.
            for (TeamPermissionManagementActivity$PermissionItemHolder$CheckOption option : options) {
                for (TeamPermissionGroupBean info : (List<TeamPermissionGroupBean>) mPermissionInfo.mChildOfContent) {
                    for (TeamPermissionGroupBean.PermissionsBean permission : info.getPermissions()) {
                        if (permission.getId() == option.questionId) {
                            for (TeamPermissionGroupBean.PermissionsBean.DicTeamPermissionsBean bean : permission.getDic_team_permissions()) {
                                // A prerequisite counts as unmet only when its permission and
                                // option ids are both found and that option is not selected; ids
                                // that match nothing are skipped.
                                if (bean.getId() == option.optionId && bean.getIs_selected() != 1) {
                                    CommonDialog.show(getSupportFragmentManager(),
                                            new CommonDialog.Parcel("无法开启", option.tipsContent, "确定", "取消"));
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            // Reached when every prerequisite is selected or none of the ids matched, including an
            // empty options list.
            return false;
        }

        @Override
        public void bindView(View view) {
            mIvPermissionIcon = (ImageView) view.findViewById(R.id.iv_permission_icon);
            mTvPermissionTitle = (TextView) view.findViewById(R.id.tv_permission_title);
            mTvPermissionDescription = (TextView) view.findViewById(R.id.tv_permission_description);
        }

        @Override
        public void bindData(int position, TeamPermissionGroupBean.PermissionsBean data) {
            new ImageRequest(Glide.with(TeamPermissionManagementActivity.this).load(data.getIcon_url())).into(mIvPermissionIcon);
            mTvPermissionTitle.setText(data.getName());
            // If more than one option is selected, the last one's description stays; if none is
            // selected, the description is not set here.
            for (TeamPermissionGroupBean.PermissionsBean.DicTeamPermissionsBean bean : data.getDic_team_permissions()) {
                if (bean.getIs_selected() == 1) {
                    mTvPermissionDescription.setText(bean.getDescription());
                    // The text is highlighted when the permission was changed and grey otherwise.
                    mTvPermissionDescription.setTextColor(data.isChanged ? 0xFFF47175 : 0xFFAAAAAA);
                }
            }
        }

        @Override
        public void onClick(View view) {
            FragmentManager manager = getSupportFragmentManager();
            // The dialog gets this permission's own option list and name.
            TeamPermissionSelector.Option option = new TeamPermissionSelector.Option(data.getDic_team_permissions(), data.getName(), new TeamPermissionSelector.PermissionCallback(this) {

            });
            BaseDialogFragment fragment = new TeamPermissionSelector();
            // The option is posted to the fragment before it is shown.
            DataIntent.post(fragment, option);
            fragment.show(manager, "");
        }

        /**
         * Options are matched by description text, not id. Every option is cleared first, so with
         * options described "A" and "B" and name "B", only B ends selected. If nothing matches,
         * all options end unselected.
         */
        final void setSelectedItem(String name) {
            for (TeamPermissionGroupBean.PermissionsBean.DicTeamPermissionsBean bean : data.getDic_team_permissions()) {
                bean.setIs_selected(0);
                if (bean.getDescription().equals(name)) {
                    bean.setIs_selected(1);
                }
            }
            ViewResizeUtils temp = mPermissionInfo;
            String oldName = (String) temp.frameLayoutParams;
            // Editing any permission makes the template custom: an old name such as "常用X" becomes
            // "自定义X". A name without "常用" is kept unchanged.
            String newName = oldName.replace("常用", "自定义");
            temp.frameLayoutParams = newName;
            // -1 replaces the stored template id, the same value used when a result carries no
            // template id.
            temp.usableHeightPrevious = -1;
            // Updates the header row's data so it shows the renamed template when rebound.
            mAdapter.change(PermissionHeaderHolder.class, (String) mPermissionInfo.frameLayoutParams);
        }
    }

    /**
     * Holds the parcel from the last onDataReceived; only its permissionInfo is read in this
     * class.
     */
    public PermissionParcel parcel;

    public class PermissionHeaderHolder extends CommonRecyclerAdapter.Holder<String> implements View.OnClickListener {

        TextView mTvPermissionTempName;

        public PermissionHeaderHolder(ViewGroup parent) {
            super(parent, R.layout.team_item_permission_header);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View view) {
            mTvPermissionTempName = (TextView) view.findViewById(R.id.tv_permission_temp_name);
        }

        @Override
        public void bindData(int position, String data) {
            // A null or empty name falls back to the placeholder text, and the placeholder is
            // drawn grey like an empty value.
            mTvPermissionTempName.setText(TextUtils.isEmpty(data) ? "选择快捷模板" : data);
            mTvPermissionTempName.setTextColor(TextUtils.isEmpty(data) || data.equals("选择快捷模板") ?
                    0xFFAAAAAA : 0xFF669999);
        }

        @Override
        public void onClick(View view) {
            // The template picker answers with result code 200 plus the extras temp_id and
            // temp_name.
            startActivityForResult(new Intent(TeamPermissionManagementActivity.this, TeamPermissionTempActivity.class),
                    new IStartForResultListener() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            //初始化权限信息
                            if (resultCode == 200 && data != null) {
                                // With the extra missing, the request still runs with id -1.
                                int tempId = data.getIntExtra("temp_id", -1);
                                String tempName = data.getStringExtra("temp_name");
                                //获取选中的快捷模板下的权限
                                API.ask(Team.class)
                                        .getPermissionsFromTemp(tempId)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new LoadingActivityObserver<List<TeamPermissionGroupBean>>(TeamPermissionManagementActivity.this) {
                                            @Override
                                            public void onFailure(String errorMsg) {
                                                ToastHelper.show(errorMsg);
                                            }

                                            @Override
                                            public void onSuccess(List<TeamPermissionGroupBean> response) {
                                                //从第一个item开始加载数据, 因为第0个item是个header
                                                if (mAdapter.mItems.size() > 1) {
                                                    mAdapter.remove(1, mAdapter.mItems.size());
                                                }
                                                //获取历史数据
                                                ViewResizeUtils permissionInfo = mPermissionInfo == null ? new ViewResizeUtils() : mPermissionInfo;
                                                //存储当前权限信息
                                                permissionInfo.mChildOfContent = response;
                                                // The template id is kept so that a later manual
                                                // edit can overwrite it with -1.
                                                permissionInfo.usableHeightPrevious = tempId;
                                                permissionInfo.frameLayoutParams = tempName;
                                                mPermissionInfo = permissionInfo;
                                                // Runs after the old rows are removed and the shared
                                                // state is updated, so the new rows and
                                                // mPermissionInfo describe the same list.
                                                loadPermissionData(response);
                                            }
                                        });
                                // The header text changes at once, before the request finishes. It
                                // keeps the new name even if the request fails and the old rows
                                // remain.
                                mTvPermissionTempName.setText(tempName);
                                mTvPermissionTempName.setTextColor(0xFF669999);
                                //修改头部的快捷模板名称
                                mAdapter.change(PermissionHeaderHolder.class, tempName);
                            }
                        }
                    });
        }
    }

    public class PermissionClassifyHolder extends CommonRecyclerAdapter.Holder<String> {

        private TextView mTvPermissionClassifyName;

        public PermissionClassifyHolder(ViewGroup parent) {
            super(parent, R.layout.team_item_permission_classify);
        }

        @Override
        public void bindView(View view) {
            mTvPermissionClassifyName = (TextView) view.findViewById(R.id.tv_permission_classify_name);
        }

        @Override
        public void bindData(int position, String data) {
            mTvPermissionClassifyName.setText(data);
        }
    }

    @Override
    public void onOptionsItemSelected(int itemId) {
        // The toolbar home button goes through onBackPressed, the same path as the system back
        // key, instead of finishing directly.
        switch (itemId) {
            case android.R.id.home: {
                onBackPressed();
                return;
            }
        }
        super.onOptionsItemSelected(itemId);
    }
}
