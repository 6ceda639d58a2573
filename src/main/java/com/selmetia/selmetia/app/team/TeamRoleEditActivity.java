/*
 * Role editor screen. It receives a TeamRoleEditActivity$Parcel; when that carries a role, it
 * loads the role's permission groups, fills the form and shows the delete button. Without a role,
 * mRoleId stays -1 and saving creates a new role. One inner listener handles the permission,
 * colour, save and delete views. Save flattens every selected permission id from mPermissionGroup
 * into the request and calls addTeamRole or modifyTeamRole depending on mRoleId; only an add
 * reports the new id back through the parcel's onCommitted. Delete asks for confirmation through
 * CommonConfirmParcel, which sends the actual delete.
 */
package com.selmetia.selmetia.app.team;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager$1;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.team.TeamPermissionGroupBean;
import com.selmetia.selmetia.api.server.Team;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.team.dialog.TeamColorPickerDialog;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.utils.builtin.abs.Callback;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.app.fragment.BaseDialogFragment;
import component.utilities.android.DataIntent;
import component.utilities.android.DataIntent;
import component.utilities.android.ViewResizeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.dranetix.openid.a;

/**
 * 编辑岗位界面
 *
 */
public class TeamRoleEditActivity extends SelmeTiaActivity implements DataIntent.Listener {

    public EditText mEtRoleName;
    public EditText mEtRoleDescription;
    public PBTextView mTvRolePermission;
    public ImageView mIvRoleColor;
    public PBTextView mTvRoleSave;
    public PBTextView mTvRoleDelete;
    public View mLlRoleColor;

    /**
     * Hex colour stored without the leading #. Every use adds # before Color.parseColor, so d4d4d4
     * becomes #d4d4d4.
     */
    public String mRoleColorStr = "d4d4d4";
    public Team.RolesBean mRolesBean;
    /**
     * Permission groups loaded from the server. It stays null until that request succeeds, and
     * save refuses to run while it is null.
     */
    public List mPermissionGroup;
    /**
     * -1 means there is no existing role, so save calls addTeamRole. Otherwise it holds the role's
     * id and modifyTeamRole is used.
     */
    public int mRoleId = -1;
    /**
     * The role's permission template id, or -1 when the role has none. It is sent as temp_id on
     * save.
     */
    public int mTempId = -1;

    @Override
    public final int getLayoutRes() {
        return R.layout.team_activity_edit_role;
    }

    @Override
    public final String getActivityTitle() {
        return "编辑岗位";
    }

    @Override
    public final void bindView() {
        mEtRoleName = findViewById(R.id.et_role_name);
        mEtRoleDescription = findViewById(R.id.et_role_description);
        mTvRolePermission = findViewById(R.id.tv_role_permission);
        mIvRoleColor = findViewById(R.id.iv_role_color);
        mTvRoleSave = findViewById(R.id.tv_role_save);
        mTvRoleDelete = findViewById(R.id.tv_role_delete);
        mLlRoleColor = findViewById(R.id.ll_role_color);

        // One listener instance serves all four clickable views and tells them apart by view id.
        RoleClickListener listener = new RoleClickListener(this);
        mTvRolePermission.setOnClickListener(listener);
        mLlRoleColor.setOnClickListener(listener);
        mTvRoleSave.setOnClickListener(listener);
        mTvRoleDelete.setOnClickListener(listener);
    }

    @Override
    public final void onDataReceived(Object data) {
        TeamRoleEditActivity$Parcel parcel = (TeamRoleEditActivity$Parcel) data;
        // A missing parcel closes the screen at once, before the back callback or any field is set
        // up.
        if (parcel == null) {
            finish();
            return;
        }
        this.parcel = parcel;

        getOnBackPressedDispatcher().addCallback(this, new FragmentManager$1(this, (byte) 10));
        mRolesBean = parcel.mRolesBean;
        // Without a role bean the screen stays in create mode: mRoleId and mTempId keep -1, and
        // the delete button's visibility is left unchanged.
        if (mRolesBean == null) return;
        mRoleId = mRolesBean.id;

        //请求岗位权限
        API.ask(Team.class)
                .getPermissionsFromRole(mRolesBean.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelmeTiaActivity.LoadingActivityObserver(this) {
                    @Override
                    public void onSuccess(Object result) {
                        // The form is filled only after the permissions load. If the request
                        // fails, the fields stay empty and mPermissionGroup stays null, which then
                        // blocks save.
                        mEtRoleName.setText(mRolesBean.name == null ? "" : mRolesBean.name);
                        mEtRoleDescription.setText(mRolesBean.description == null ? "" : mRolesBean.description);
                        // Text and colour both depend on permission_temp. With no template the
                        // label shows 未设置 in 0xffaaaaaa; otherwise it shows permission_name in
                        // 0xff669999.
                        mTvRolePermission.setText(mRolesBean.permission_temp == null ? "未设置" : mRolesBean.permission_name);
                        mTvRolePermission.setTextColor(mRolesBean.permission_temp == null ? 0xffaaaaaa : 0xff669999);
                        mRoleColorStr = mRolesBean.color;
                        // mRolesBean.color must be hex digits that Color.parseColor accepts after
                        // #; any other text makes it throw.
                        mIvRoleColor.setBackgroundColor(Color.parseColor("#" + mRoleColorStr));
                        mPermissionGroup = (List) result;
                    }

                    @Override
                    public void onFailure(String message) {
                        a.show(message);
                    }
                });

        // This runs right after subscribing, not in the callback, so mTempId is set even when the
        // permission request fails.
        if (mRolesBean.permission_temp != null) {
            mTempId = mRolesBean.permission_temp.id;
        }
        // Reached only when mRolesBean is non-null, so the delete button appears only for an
        // existing role.
        mTvRoleDelete.setVisibility(View.VISIBLE);
    }

    private class RoleClickListener implements View.OnClickListener {

        private final TeamRoleEditActivity activity;

        public RoleClickListener(TeamRoleEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.tv_role_permission) {
                List group = mPermissionGroup;
                int tempId = mTempId;
                // An empty label is sent as null rather than as an empty string.
                String name = TextUtils.isEmpty(mTvRolePermission.getText().toString()) ? null : mTvRolePermission.getText().toString();

                // ViewResizeUtils serves only as a carrier here. Its three fields hold the group
                // list (which may still be null), the template id and the label for
                // TeamPermissionManagementActivity.
                ViewResizeUtils permissionInfo = new ViewResizeUtils();
                permissionInfo.mChildOfContent = group;
                permissionInfo.usableHeightPrevious = tempId;
                permissionInfo.frameLayoutParams = name;
                startActivity(DataIntent.post(activity, TeamPermissionManagementActivity.class,
                        new PermissionParcel(TeamRoleEditActivity.this, permissionInfo)));

            } else if (id == R.id.ll_role_color) {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                // The picked value is stored as given and gets # only for display, which keeps the
                // same format as mRoleColorStr.
                Callback colorCallback = str -> {
                    activity.mRoleColorStr = (String) str;
                    activity.mIvRoleColor.setBackgroundColor(Color.parseColor("#" + activity.mRoleColorStr));
                };
                BaseDialogFragment fragment = new TeamColorPickerDialog();
                DataIntent.post(fragment, colorCallback);
                fragment.show(supportFragmentManager, "");

            } else if (id == R.id.tv_role_save) {
                // Checks run in order: name first, then loaded permissions. The description may be
                // empty.
                if (TextUtils.isEmpty(activity.mEtRoleName.getText().toString())) {
                    a.show("请输入岗位名称");
                } else if (activity.mPermissionGroup == null) {
                    a.show("请选择岗位权限");
                } else {
                    String roleName = activity.mEtRoleName.getText().toString();
                    String description = activity.mEtRoleDescription.getText().toString();
                    List group = activity.mPermissionGroup;
                    String color = activity.mRoleColorStr;

                    //遍历权限，构造接口请求数据permission
                    ArrayList<Integer> id_ints = new ArrayList<>();
                    for (TeamPermissionGroupBean g : (List<TeamPermissionGroupBean>) group) {
                        for (TeamPermissionGroupBean.PermissionsBean r : g.getPermissions()) {
                            for (TeamPermissionGroupBean.PermissionsBean.DicTeamPermissionsBean b : r.getDic_team_permissions()) {
                                if (b.getIs_selected() == 1) {
                                    id_ints.add(Integer.valueOf(b.getId()));
                                }
                            }
                        }
                    }
                    // Sent as an Integer array, so an empty selection sends an empty array.
                    Integer[] permissions = id_ints.toArray(new Integer[id_ints.size()]);

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("name", roleName);
                    params.put("description", description);
                    params.put("color", color);
                    params.put("permissions", permissions);
                    params.put("temp_id", activity.mTempId);
                    // permission_name is the label as shown, so a role with no template sends the
                    // placeholder text 未设置.
                    params.put("permission_name", activity.mTvRolePermission.getText().toString());

                    // -1 means create. Only this path passes the new role id to the parcel's
                    // onCommitted.
                    if (activity.mRoleId == -1) {
                        API.ask(Team.class)
                                .addTeamRole(params)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SelmeTiaActivity.LoadingActivityObserver(activity) {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        Team.AddTeamRoleResult result = (Team.AddTeamRoleResult) obj;
                                        a.show("添加岗位成功");
                                        // Reports result.id before finishing, so the parcel's
                                        // owner gets the new role's id.
                                        activity.parcel.onCommitted(result.id);
                                        activity.finish();
                                    }
                                });
                    } else {
                        // Edits add role_id to the same params map; every other key is shared with
                        // add.
                        params.put("role_id", activity.mRoleId);

                        API.ask(Team.class)
                                .modifyTeamRole(params)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SelmeTiaActivity.LoadingActivityObserver(activity) {
                                    @Override
                                    public void onSuccess(Object result) {
                                        a.show("编辑岗位成功");
                                        activity.finish();
                                    }
                                });
                    }
                }
            } else if (id == R.id.tv_role_delete) {
                // When checkIsNoToast returns true for TEAM_ROLE_DEL, nothing is shown. Otherwise
                // the size of tb_team_accounts goes into the confirmation text; for example, 2
                // accounts gives 岗位下有2个子账号.
                if (!BuiltinTeamHelper.checkIsNoToast(
                        BuiltinTeamSession.getConfig().TEAM_ROLE_DEL)) {
                    String description = String.format(
                            Locale.CHINA,
                            "岗位下有%d个子账号,删除岗位需要重新设置子账号岗位,是否删除?",
                            activity.mRolesBean.tb_team_accounts.size());
                    CommonDialog.show(
                            activity.getSupportFragmentManager(),
                            new CommonConfirmParcel(activity, description));
                }
            }
        }
    }

    /**
     * Set in onDataReceived. The add path reads it to report the new id, so a role can only be
     * added after a parcel has arrived.
     */
    public TeamRoleEditActivity$Parcel parcel = null;
}
