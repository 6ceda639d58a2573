/*
 * Lists the accounts kept in AccountStore so the user can switch to one, remove one or add one.
 * initBaseData fills the adapter with an AccountHolder row per stored account, then one
 * AddAccountHolder row. Each AccountHolder shows its account and marks the one in use. Its remove
 * button opens the delete dialog. A tap on any other account opens either the expired-login dialog
 * or the restart dialog, and their callbacks log out, log in again and restart the app. The add
 * row opens LoginDialog with SAVE set, unless five accounts are already stored.
 */
package com.selmetia.selmetia.app.setting.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.application.store.AccountStore;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.pages.user.login.dialog.LoginDialog;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.view.PBImageView;

import java.util.ArrayList;

import org.dranetix.openid.a;

public class AccountChangeActivity extends SelmeTiaListCompatActivity {

    @Override
    public String getActivityTitle() {
        return "切换账号";
    }

    @Override
    public void initBaseData() {
        super.initBaseData();

        ArrayList<AccountStore.Account> accounts = AccountStore.getInstance().accounts;
        mAdapter.add(accounts, AccountHolder.class);
        // Added after the accounts, with null data, so the add row follows them.
        mAdapter.add(AddAccountHolder.class, null);
    }

    @Override
    public void initViewBeforeDataIntent() {
        super.initViewBeforeDataIntent();

        // Paints the root content view with the background color and skips this if that view is
        // missing.
        int backgroundColor = color(R.color.background);
        View view = findViewById(android.R.id.content);
        if (view != null) {
            view.setBackgroundColor(backgroundColor);
        }
    }

    public class AddAccountHolder extends CommonRecyclerAdapter.Holder implements View.OnClickListener {

        public AddAccountHolder(ViewGroup parent) {
            super(parent, R.layout.item_account_change_add);
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Limit of five: at five or more stored accounts a tap only shows the limit message.
            if (AccountStore.getInstance().accounts.size() >= 5) {
                a.show("最多添加5个账号信息");
                return;
            }

            FragmentManager fragmentManager = AccountChangeActivity.this.getSupportFragmentManager();
            LoginDialog loginDialog = new LoginDialog();
            Bundle bundle = new Bundle();
            bundle.putBoolean("SAVE", true);
            loginDialog.setArguments(bundle);
            loginDialog.show(fragmentManager, "");
        }
    }

    /**
     * Row for one stored account; the dialog classes cast its data field back to
     * AccountStore.Account.
     */
    public class AccountHolder extends CommonRecyclerAdapter.Holder implements View.OnClickListener {
        // Outer activity, used by the dialog and observer classes of this holder
        final AccountChangeActivity activity = AccountChangeActivity.this;

        private PBImageView mIvAccountAvatar;
        private TextView mTvAccountName;
        private TextView mTvAccountInfo;
        private TextView mTvUseState;
        private Button mBtnRemove;
        private ConstraintLayout mClContent;

        public AccountHolder(ViewGroup parent) {
            super(parent, R.layout.item_account_change);

            // Relies on bindView having set these fields before this line, since the constructor
            // assigns neither of them.
            this.mClContent.setOnClickListener(this);
            this.mBtnRemove.setOnClickListener(this);
        }

        /**
         * Main accounts show their avatar with the name, while sub-accounts get an empty avatar.
         */
        public void bindData(int position, AccountStore.Account data) {
            boolean isMain = data.isMain;
            String name = data.name;
            String phone = data.phone;

            if (isMain) {
                this.mIvAccountAvatar.avatar(data.avatar, name);
            } else {
                this.mIvAccountAvatar.avatar("", null);
            }

            this.mTvAccountName.setText(name);
            // Masks the middle digits: 13812345678 becomes 138****5678. A null phone, or one under
            // four characters, throws, and the raw value is kept.
            try {
                phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
            } catch (Exception ignored) {

            }
            // Sub-accounts show the team name with a sub-account suffix, so the masked phone
            // appears only for main accounts.
            this.mTvAccountInfo.setText(isMain ? phone : (data.teamName + "-子账号"));

            // The in-use label needs matching ids and a matching mode: main mode with a main
            // account, or team mode with a sub-account whose userName equals the team session's
            // user_name.
            int userId = Session.sSession.getUserInfo().id;
            int id = data.id;
            if (userId == id) {
                this.mTvUseState.setVisibility(
                        (BuiltinTeamHelper.isMain() && isMain) || (BuiltinTeamHelper.isTeam() &&
                                !isMain && data.userName.equals(BuiltinTeamSession.getInstance().mTeamAccountInfo.user_name))
                        ? View.VISIBLE : View.GONE);
            } else {
                this.mTvUseState.setVisibility(View.GONE);
            }
        }

        @Override
        public void bindData(int position, Object data) {
            bindData(position, (AccountStore.Account) data);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);

            this.mClContent = itemView.findViewById(R.id.cl_content);
            this.mIvAccountAvatar = itemView.findViewById(R.id.iv_account_avatar);
            this.mTvAccountName = itemView.findViewById(R.id.tv_account_name);
            this.mTvAccountInfo = itemView.findViewById(R.id.tv_account_info);
            this.mTvUseState = itemView.findViewById(R.id.tv_use_state);
            this.mBtnRemove = itemView.findViewById(R.id.btn_remove);
        }

        @Override
        public void onClick(View v) {
            // The label's visibility, set in bindData, is the current-account check, so the
            // account in use cannot be removed.
            if (v.getId() == R.id.btn_remove) {
                if (mTvUseState.getVisibility() == View.VISIBLE) {
                    a.show("无法删除当前登录用户");
                    return;
                }

                CommonDialog.show(AccountChangeActivity.this.getSupportFragmentManager(),
                        new AccountChangeActivity$AccountHolder$1(this));

                return;
            }

            // Taps on the account already in use do nothing; any other account leads to a dialog.
            if (mTvUseState.getVisibility() == View.VISIBLE) return;

            //重新登录
            // 重启APP
            if (((AccountStore.Account) data).pwd.equals("WECHAT_LOGIN_TAG")
                    && ((AccountStore.Account) data).areaCode.equals("WECHAT_LOGIN_TAG")) {
                // 微信登录账号，点击的时候提示：此账号登录信息失效，是否重新登录该账号（重新登录，取消）
                CommonDialog.show(
                        AccountChangeActivity.this.getSupportFragmentManager(),
                        new AccountChangeActivity$AccountHolder$2(this));

            } else {
                // The expired-login dialog needs both pwd and areaCode to equal WECHAT_LOGIN_TAG.
                // Any other account, even one with only one of them equal, gets the restart prompt
                // with its name.
                CommonDialog.show(AccountChangeActivity.this.getSupportFragmentManager(),
                        new AccountChangeActivity$AccountHolder$3(this,
                                "即将重启APP登录到" + ((AccountStore.Account) data).name + "？"));
            }
        }
    }
}
