/*
 * Shows which account already holds the phone number the user tried to bind.
 * ChangeBindPhoneActivity posts the occupying account's info through DataIntent, and
 * onDataReceived fills in the tip, avatar, VIP mark and name from it. Clicks on the notice button
 * go to PosterTemplateClickListener.
 */
package com.selmetia.selmetia.app.setting.act;

import android.text.Html;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.server.Account;
import com.selmetia.selmetia.app.poster.PosterTemplateClickListener;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.view.AvatarImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.utilities.android.DataIntent;

/**
 * 手机号被占用
 */
public class PhoneUsedActivity extends SelmeTiaActivity implements DataIntent.Listener {

    private TextView mTvTopTips;
    private AvatarImageView mIvAvatar;
    private TextView mTvName;
    private Account.PhoneChangeResult.Info mInfo;

    @Override
    public void bindView() {
        mTvTopTips = findViewById(R.id.tv_top_tips);
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvName = findViewById(R.id.tv_name);
        final PBTextView pbTextView = (PBTextView) this.findViewById(R.id.tv_notice);
        pbTextView.setOnClickListener(new PosterTemplateClickListener(this, (byte) 9));
    }

    @Override
    public String getActivityTitle() {
        return "手机号码";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_phone_used;
    }

    @Override
    public void onDataReceived(Object infoObject) {
        // The cast assumes the posted object is a PhoneChangeResult.Info; any other type throws
        // ClassCastException. The views written below are found in bindView, so this must run
        // after bindView.
        Account.PhoneChangeResult.Info info = (Account.PhoneChangeResult.Info) infoObject;
        mInfo = info;

        // The phone number is placed inside a coloured font tag and rendered as HTML.
        mTvTopTips.setText(Html.fromHtml("手机号「<font color='#70D0CF'> " + mInfo.phone + " </font>」已被如下账号占用"));
        mIvAvatar.avatar(mInfo.avatar_url, null);
        // Only is_v equal to 1 passes true; 0 or any other value passes false.
        mIvAvatar.setVip(mInfo.is_v == 1);
        mTvName.setText("「 " + mInfo.name + " 」");
    }

}
