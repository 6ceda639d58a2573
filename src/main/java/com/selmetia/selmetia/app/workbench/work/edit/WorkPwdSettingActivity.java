/*
 * Screen for setting a work's access password. A switch turns the password on and a text field
 * holds it, and each control updates the other. onDataReceived has to run first: it stores the
 * PwdCallback, attaches both listeners and loads the current password. Saving with the switch on
 * needs a non-empty password. For a work whose id is positive, the change is sent through the Work
 * API's modify call. Otherwise the text is handed back through the callback and the screen closes.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Work;
import com.selmetia.selmetia.app.team.TeamAccountEditActivity$10;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.pages.work.edit.fragment.PwdCallback;

import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.dranetix.openid.ToastHelper;

public class WorkPwdSettingActivity extends SelmeTiaActivity implements DataIntent.Listener,
        TextWatcher, CompoundButton.OnCheckedChangeListener {

    public Switch mSwOpenPwd;
    public EditText mEtPwd;

    /**
     * Set in onDataReceived. Saving and the initial text both read the work through it.
     */
    public PwdCallback mListener;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_work_pwd_setting;
    }

    @Override
    public void bindView() {
        mSwOpenPwd = findViewById(R.id.sw_open_pwd);
        mEtPwd = findViewById(R.id.et_pwd);
    }

    @Override
    public String getActivityTitle() {
        return "访问密码";
    }

    @Override
    public void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存");
    }

    @Override
    public void onOptionsItemSelected(int id) {
        if (id == SelmeTiaConstantActivity.OPTION_ITEM_1) {

            if (mSwOpenPwd.isChecked() && TextUtils.isEmpty(mEtPwd.getText().toString())) {
                ToastHelper.show("请输入访问密码");
                return;
            }

            if (mListener.getWorkInfo().id > 0) {
                Work work = API.ask(Work.class);
                Map<String, Object> map = new HashMap<>();

                map.put("id", mListener.getWorkInfo().id);
                // With the switch off, an empty pwd is sent whatever the field holds.
                map.put("pwd", mSwOpenPwd.isChecked() ? mEtPwd.getText().toString() : "");
                work.modify(map)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TeamAccountEditActivity$10(this, (byte) 24));
            } else {
                // For an id of 0 or less nothing is sent to the server. When the switch is off the
                // field is already empty, because unchecking the switch clears it.
                mListener.onPwdChanged(mEtPwd.getText().toString());
                finish();
            }
        } else {
            super.onOptionsItemSelected(id);
        }
    }

    @Override
    public void onDataReceived(Object data) {
        mListener = (PwdCallback) data;
        // The listeners are attached before setText, so loading a non-empty password also turns
        // the switch on through afterTextChanged.
        mEtPwd.addTextChangedListener(this);
        mSwOpenPwd.setOnCheckedChangeListener(this);
        mEtPwd.setText(mListener.getWorkInfo().pwd);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // Any text turns the switch on and empty text turns it off. Turning it off then reaches
        // onCheckedChanged, which clears the field.
        mSwOpenPwd.setChecked(!TextUtils.isEmpty(content));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            // The watcher is removed around setText so that clearing the field does not run
            // afterTextChanged in turn.
            mEtPwd.removeTextChangedListener(this);
            mEtPwd.setText("");
            mEtPwd.addTextChangedListener(this);
        }
    }
}
