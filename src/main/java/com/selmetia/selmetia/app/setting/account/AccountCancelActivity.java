/*
 * Screen for cancelling the account. bindView looks up the three rule icons and the commit button,
 * and initBaseData sets the title and requests the cancel rules. AccountCancelActivity$1 writes
 * that request's result into these views.
 */
package com.selmetia.selmetia.app.setting.account;

import android.widget.Button;
import android.widget.ImageView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.User;
import com.selmetia.selmetia.app.team.CommonConfirmParcel;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AccountCancelActivity extends SelmeTiaActivity {

    /**
     * Public so that AccountCancelActivity$1 can set their images; they must be bound before the
     * response is handled.
     */
    public ImageView mIvRule1;
    public ImageView mIvRule2;
    public ImageView mIvRule3;
    public Button mBtnCommit;

    /**
     * Filled by AccountCancelActivity$1 when the rules request succeeds.
     */
    public User.CancelRules mCancelRules;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_cancel_account;
    }

    @Override
    public void bindView() {

        mIvRule1 = (ImageView) findViewById(R.id.iv_rule_1);
        mIvRule2 = (ImageView) findViewById(R.id.iv_rule_2);
        mIvRule3 = (ImageView) findViewById(R.id.iv_rule_3);

        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        // Setting alpha only dims this button; a click always asks before applying.
        mBtnCommit.setOnClickListener(v -> {
            CommonDialog.show(getSupportFragmentManager(), new CommonConfirmParcel(AccountCancelActivity.this));
        });
    }

    @Override
    public void initBaseData() {
        this.setTitle("注销账号");

        // observeOn delivers the callbacks on the main thread, where the observer changes views.
        API.ask(User.class).getCancelRules()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountCancelActivity$1(this));
    }
}
