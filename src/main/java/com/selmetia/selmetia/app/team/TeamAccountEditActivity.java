package com.selmetia.selmetia.app.team;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.team.TeamAccountBean;
import com.selmetia.selmetia.api.server.Team;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

import java.util.HashMap;
import java.util.Map;

import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 编辑子账号: user name, nick name, role, password, WeChat binding and deletion of one
 * sub-account. Opened from the account list with the TeamAccountBean of the row; every row's
 * click goes through TeamClickListener 3.
 */
public class TeamAccountEditActivity extends SelmeTiaActivity implements DataIntent.Listener {
    public TextView mTVAccountUserName;
    public TextView mTvAccountNickName;
    public TextView mTvAccountRole;
    public TextView mTvAccountPwd;
    public TextView mTvAccountBindWechat;
    public View mTvDelAccount;

    public TeamAccountBean mAccountInfo;

    @Override
    public int getLayoutRes() {
        return R.layout.team_activity_edit_account;
    }

    @Override
    public String getActivityTitle() {
        return "编辑子账号";
    }

    @Override
    public void bindView() {
        mTVAccountUserName = findViewById(R.id.tv_account_user_name);
        mTvAccountNickName = findViewById(R.id.tv_account_nick_name);
        mTvAccountRole = findViewById(R.id.tv_account_role);
        mTvAccountPwd = findViewById(R.id.tv_account_pwd);
        mTvAccountBindWechat = findViewById(R.id.tv_account_bind_wechat);
        mTvDelAccount = findViewById(R.id.tv_del_account);

        TeamClickListener listener = new TeamClickListener(this, (byte) 3);
        mTVAccountUserName.setOnClickListener(listener);
        mTvAccountNickName.setOnClickListener(listener);
        mTvAccountRole.setOnClickListener(listener);
        mTvAccountPwd.setOnClickListener(listener);
        mTvAccountBindWechat.setOnClickListener(listener);
        mTvDelAccount.setOnClickListener(listener);
    }

    @Override
    public void onDataReceived(Object data) {
        // Without an account there is nothing to edit, so the screen closes.
        TeamAccountBean account = (TeamAccountBean) data;
        if (account == null) {
            finish();
            return;
        }
        mAccountInfo = account;
        mTVAccountUserName.setText(account.getUser_name());
        mTvAccountNickName.setText(account.getNick_name());
        TeamAccountBean.TbTeamRoleBean role = account.getTb_team_role();
        if (role != null && !TextUtils.isEmpty(role.getName())) {
            mTvAccountRole.setText(role.getName());
            mTvAccountRole.setTextColor(Color.parseColor("#" + role.getColor()));
        } else {
            mTvAccountRole.setText("待选择岗位");
        }
        // The label is refreshed by the WeChat bind screen once it has loaded the account.
        mTvAccountBindWechat.setText(account.getWx_photographer_id() != 0 ? "已绑定" : "未绑定");
    }

    /**
     * Saves one field of the account; onSaved runs once the server has accepted it.
     */
    public final void requestSaveAccount(String key, Object value, Runnable onSaved) {
        Map<String, Object> body = new HashMap<>();
        body.put("account_id", mAccountInfo.getId());
        body.put(key, value);
        API.ask(Team.class)
                .modifyTeamAccount(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TeamAccountEditActivity$9(onSaved, (byte) 1));
    }

    /**
     * Deletes the account after the typed confirmation; the screen closes on success.
     */
    public final void requestDeleteAccount() {
        API.ask(Team.class)
                .deleteTeamAccount(mAccountInfo.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TeamAccountEditActivity$9(this, (byte) 3));
    }
}
