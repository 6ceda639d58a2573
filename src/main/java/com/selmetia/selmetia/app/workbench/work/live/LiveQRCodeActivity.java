/*
 * Screen that shows a live work's cover banner, title, live time range and QR code image. bindView
 * first looks up the views; onDataReceived then casts the received object to WorkInfo, closes the
 * screen if it is null, and fills those views. Both images are loaded through Glide wrapped in
 * ImageRequest, so they arrive after the method returns.
 */
package com.selmetia.selmetia.app.workbench.work.live;

import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.view.PBTextView;

import component.utilities.android.DataIntent;

import java.util.Date;

// 直播二维码
public class LiveQRCodeActivity extends SelmeTiaActivity implements DataIntent.Listener {

    public ImageView mIvLiveBanner;
    public TextView mTvLiveTitle;
    public TextView mTvLiveDate;
    public ImageView mIvLiveQrcode;
    public Button mBtnLiveDownloadQrcode;

    @Override public final int getLayoutRes() { return R.layout.photo_live_activity_qrcode; }
    @Override public final String getActivityTitle() { return "直播二维码"; }

    public WorkInfo mParcel;

    @Override
    public final void bindView() {
        mIvLiveBanner = findViewById(R.id.iv_live_banner);
        mTvLiveTitle = findViewById(R.id.tv_live_title);
        mTvLiveDate = findViewById(R.id.tv_live_date);
        mIvLiveQrcode = findViewById(R.id.iv_live_qrcode);
        mBtnLiveDownloadQrcode = findViewById(R.id.btn_live_download_qrcode);
        PBTextView tv_live_tips1 = findViewById(R.id.tv_live_tips1);
        PBTextView tv_live_tips2 = findViewById(R.id.tv_live_tips2);

        mBtnLiveDownloadQrcode.setOnClickListener(view -> {
        });


    }

    @Override
    public final void onDataReceived(Object data) {
        // A non-null object that is not a WorkInfo makes this cast throw ClassCastException before
        // the null check is reached.
        mParcel = (WorkInfo) data;

        if (mParcel == null) {
            finish();
            return;
        }

        new ImageRequest(Glide.with(this).load(mParcel.cover_url))
                .into(mIvLiveBanner);
        mTvLiveTitle.setText(mParcel.title);
        // start and end are read as epoch milliseconds and joined as "yyyy.MM.dd HH:mm ~
        // yyyy.MM.dd HH:mm"; liveAppends and getLiveTime() are dereferenced here without a null
        // check.
        String dateStr = DateFormat.format("yyyy.MM.dd HH:mm", new Date(mParcel.liveAppends.getLiveTime().start)) + " ~ " + DateFormat.format("yyyy.MM.dd HH:mm", new Date(mParcel.liveAppends.getLiveTime().end));
        mTvLiveDate.setText(dateStr);

        new ImageRequest(Glide.with(this).load(mParcel.liveAppends.live_qrcode_url))
                .into(mIvLiveQrcode);

    }

}
