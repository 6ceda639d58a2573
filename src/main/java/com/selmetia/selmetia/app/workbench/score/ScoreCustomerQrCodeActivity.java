/*
 * Shows one customer's name, avatar and invite QR code image. onDataReceived takes a
 * Score.RecordInfo and writes to the views at once, so it relies on bindView having found them.
 * The QR image is loaded with Glide from a URL that embeds the session user's id and the
 * customer's id. The download text view gets a PosterTemplateClickListener of type 15.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.server.Score;
import com.selmetia.selmetia.app.poster.PosterTemplateClickListener;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

import component.utilities.android.DataIntent;

import java.util.Locale;

public class ScoreCustomerQrCodeActivity extends SelmeTiaActivity implements DataIntent.Listener {
    public static final int classInit;
    public PBImageView mIvAvatar;
    public TextView mTvName;
    public ImageView mIvQrcode;
    public Score.RecordInfo mInfo;

    static {
        classInit = 0;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_score_customer_qrcode;
    }

    @Override
    public final void onDataReceived(Object data) {
        mInfo = (Score.RecordInfo) data;
        mTvName.setText(mInfo.name);
        mIvAvatar.avatar(mInfo.avatar_url,mInfo.name);
        RequestManager manager = Glide.with(this);
        // Locale.ROOT keeps the ids as plain ASCII digits whatever the device locale. For user 12
        // and customer 34 the query reads user_id=12&customer_id=34.
        String url = String.format(Locale.ROOT,"%s/api/c/wechatapp/getInviteQrCodeImage?user_id=%d&customer_id=%d","https://qrcode.example",Session.sSession.getUserInfo().id, mInfo.id);
        new ImageRequest(c$$ExternalSyntheticOutline0.m(manager, url))
                .into(mIvQrcode);
    }

    @Override
    public final void bindView() {
        mIvAvatar = (PBImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        PBTextView tvRightText = (PBTextView) findViewById(R.id.tv_download_qrcode);
        tvRightText.setOnClickListener(new PosterTemplateClickListener(this, (byte) 15));
    }
}
