/*
 * Settings screen with one switch for the user's is_wechat_auth setting, which starts from the
 * cached user's value. Turning the switch off sends the request at once. Turning it on first asks
 * for confirmation, then sends the request only for users with is_v equal to 1, and otherwise
 * reverts the switch and offers an upgrade. A success updates the cached flag, and a failure shows
 * the message and flips the switch back.
 */
package com.selmetia.selmetia.main.msg.guest;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.Photographer;
import com.selmetia.selmetia.base.PBActivityNew;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.main.dialog.NormalDialog;
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 访客设置界面。
 */
@PBActivityNew.Configuration(title = "访客设置",contentLayout = R.layout.activity_vistor_setting)
public class VisitorSettingActivity extends PBActivityNew implements  CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.swc_set)
    Switch mSwcSet;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VisitorSettingActivity.class));
    }

    @Override
    protected void initView() {
        // The state is set before the listener is attached, so the initial value does not trigger
        // a request.
        mSwcSet.setChecked(PBApplication.user().is_wechat_auth == 1);
        mSwcSet.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A change that arrives while the switch is disabled only re-enables it and sends nothing.
        if (!mSwcSet.isEnabled()) {
            mSwcSet.setEnabled(true);
            return;
        }

        if (isChecked) {
            considerations();
        } else {
            setWechatAuthOnOff(false);
        }
    }

    private void considerations() {
        NormalDialog.show(getSupportFragmentManager(), new NormalDialog.Parcel("开启该功能后,微信用户在访问作品的时候需要授权登录,可能会导致阅读量稍有下降!") {
            @Override
            public boolean onPositive() {
                checkIsVip();
                return super.onPositive();
            }

            @Override
            public boolean onNegative() {
                // The listener is removed around the revert so that setChecked does not re-enter
                // onCheckedChanged and send an off request.
                mSwcSet.setOnCheckedChangeListener(null);
                mSwcSet.setChecked(false);
                mSwcSet.setOnCheckedChangeListener(VisitorSettingActivity.this);
                return super.onNegative();
            }
        });
    }

    private void checkIsVip() {
        // A user with is_v equal to 1 gets the request; anyone else gets the switch reverted and
        // an upgrade prompt.
        if (PBApplication.user().is_v == 1) {
            setWechatAuthOnOff(true);
        } else {
            mSwcSet.setOnCheckedChangeListener(null);
            mSwcSet.setChecked(false);
            mSwcSet.setOnCheckedChangeListener(VisitorSettingActivity.this);
            NormalDialog.show(getSupportFragmentManager(), new NormalDialog.Parcel("升级为盒子VIP用户即可使用该高大上的功能哦,是否升级？ ", "果断升级", "放弃") {
                @Override
                public boolean onPositive() {
                    MyVipActivity.start(VisitorSettingActivity.this, "https://inner.app-host.example/vip/v2/center?" + MyApplication.getWebUrlEnd(), 0);
                    return super.onPositive();
                }
            });
        }
    }

    private void setWechatAuthOnOff(final boolean open) {
        // The flag is mapped to 1 or 0, and results are observed on the main thread because the
        // callbacks touch the switch.
        API.ask(Photographer.class).setWechatAuthOnOff(open ? 1 : 0).observeOn(AndroidSchedulers.mainThread()).subscribe(new PBActivityNew.ActivityObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Keeps the cached user in step, so initView shows the new state the next time the
                // screen opens.
                PBApplication.user().is_wechat_auth = open ? 1 : 0;
            }


            @Override
            public void onFailure(String msg) {
                negative(msg);
                mSwcSet.setOnCheckedChangeListener(null);
                // Restores the state from before this change; a failed attempt to turn the setting
                // on, for example, leaves the switch off.
                mSwcSet.setChecked(!open);
                mSwcSet.setOnCheckedChangeListener(VisitorSettingActivity.this);
            }
        });
    }
}
