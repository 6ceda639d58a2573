/*
 * Edits one order's selection password. Data delivered through DataIntent sets the switch, the
 * field's visibility and its text. Saving sends the order id with either the typed password or an
 * empty string, and closes the screen on success.
 */
package com.selmetia.selmetia.app.workbench.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.dranetix.openid.ToastHelper;

public class PwdSettingActivity extends SelmeTiaActivity implements DataIntent.Listener {

    public Switch mSwOpenPwd;
    public EditText mEtPwd;
    public PBTextView mTvPwdCleared;
    public ConstraintLayout mClPwd;
    /**
     * Set only in onDataReceived; the save reads its order_id.
     */
    public PwdInfo mPwdInfo;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_pwd_setting;
    }

    @Override
    public void bindView() {
        mSwOpenPwd = findViewById(R.id.sw_open_pwd);
        mEtPwd = findViewById(R.id.et_pwd);
        mTvPwdCleared = findViewById(R.id.tv_pwd_cleared);
        mClPwd = findViewById(R.id.cl_pwd);

        // Clears only the field; the switch state is not changed.
        mTvPwdCleared.setOnClickListener(v -> {
            mEtPwd.setText("");
        });

        mSwOpenPwd.setOnCheckedChangeListener((compoundButton, b) -> {
            mClPwd.setVisibility(b ? View.VISIBLE : View.GONE);
        });

    }

    @Override
    public void onDataReceived(Object data) {
        mPwdInfo = (PwdInfo) data;
        // A non-empty stored password turns the switch on; because setChecked fires the listener
        // only on a change, visibility is also set directly on the next line.
        mSwOpenPwd.setChecked(!TextUtils.isEmpty(mPwdInfo.select_pwd));
        mClPwd.setVisibility(mSwOpenPwd.isChecked() ? View.VISIBLE : View.GONE);
        mEtPwd.setText(mPwdInfo.select_pwd);
    }

    @Override
    public void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "保存");
    }

    @Override
    public void onOptionsItemSelected(int id) {
        if (id == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
            // Stays empty when the switch is off, so the request carries "" instead of the field's
            // text.
            String pwd = "";
            if (mSwOpenPwd.isChecked()) {
                // The check does not trim, so a password of only spaces passes.
                if (mEtPwd.getText().toString().isEmpty()) {
                    ToastHelper.show("请输入微信选片密码");
                    return;
                }
                pwd = mEtPwd.getText().toString();
            }
            API.ask(Order.class)
                    .updateSelectPwd(mPwdInfo.order_id, pwd)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new APIObserver<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            ToastHelper.show("操作成功");
                            PwdSettingActivity.this.finish();
                        }
                    });
        } else {
            // Only ids other than the save item reach the base handler.
            super.onOptionsItemSelected(id);
        }
    }

    /**
     * Immutable pair passed as the DataIntent payload to this screen.
     */
    public static final class PwdInfo {

        public final int order_id;
        public final String select_pwd;

        public PwdInfo(int order_id, String select_pwd) {
            this.order_id = order_id;
            this.select_pwd = select_pwd;
        }

    }
}
