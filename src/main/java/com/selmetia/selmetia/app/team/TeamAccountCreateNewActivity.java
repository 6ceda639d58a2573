/*
 * Screen for creating a team sub-account, with username, password and nickname fields and a save
 * button. bindView looks up the views and gives the button a click handler tagged with byte 2.
 * initViewBeforeDataIntent registers a back-press callback and attaches text watchers to the three
 * fields, so it needs the fields that bindView sets.
 */
package com.selmetia.selmetia.app.team;

import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager$1;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

/**
 * 新建子账号
 */
//集团版 - 子账号
public class TeamAccountCreateNewActivity extends SelmeTiaActivity {
    public Button mBtnSaveAndSetting;
    public EditText mEtAccountUserName, mEtAccountUserPwd, mEtAccountNickName;

    @Override public int getLayoutRes() {
        return R.layout.team_activity_create_account;
    }

    @Override public void initViewBeforeDataIntent() {
        getOnBackPressedDispatcher().addCallback(this, new FragmentManager$1(this, (byte) 8));

        // One watcher instance, tagged with byte 1, is shared by all three fields, so an edit to
        // any of them reaches the same handler.
        SimpleTextEditorWatcher textWatcher = new SimpleTextEditorWatcher(this, (byte) 1);
        mEtAccountUserName.addTextChangedListener(textWatcher);
        mEtAccountNickName.addTextChangedListener(textWatcher);
        mEtAccountUserPwd.addTextChangedListener(textWatcher);
    }

    @Override public void bindView() {
        mBtnSaveAndSetting = findViewById(R.id.btn_save_and_setting);
        mEtAccountUserName = findViewById(R.id.et_account_user_name);
        mEtAccountUserPwd = findViewById(R.id.et_account_user_pwd);
        mEtAccountNickName = findViewById(R.id.et_account_nick_name);

        mBtnSaveAndSetting.setOnClickListener(new TeamClickListener(this, (byte) 2));
    }

    @Override public String getActivityTitle() {
        return "新建子账号";
    }
}
