/*
 * Poster template that adds a row of up to seven rounded thumbnails, prefixes the author name with
 * "by", and sets its own QR captions. initWorkQrCode raises QR error correction to level Q. It
 * hides the avatar and its background for mini program and WeChat codes and shows them for other
 * types. initView and initWorkQrCode use views found in bindView, so bindView must run first.
 */
package com.selmetia.selmetia.app.poster.work.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.app.poster.PosterTemplate.QrCodeType;
import com.selmetia.selmetia.app.poster.work.WorkPosterActivity;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.view.QRCodeView;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

import java.util.List;

public class WorkPosterTemplate7 extends WorkPosterTemplate {

    public LinearLayout mLayoutList;
    public View mAvatarBg;

    public WorkPosterTemplate7(int width, int height, WorkPosterActivity activity) {
        super(width, height, activity);
    }

    @Override
    public void initView(View view, WorkInfo workInfo, QrCodeType type) {
        super.initView(view, workInfo, type);
        List<String> images = workInfo.images();
        // Caps the row at seven: 10 images give 7 thumbnails and 3 give 3.
        int count = Math.min(7, images.size());
        for (int index = 0; index < count; index++) {
            String image = images.get(index);
            ImageView imageView = new ImageView(view.getContext());
            // Sizes are raw pixels: 77 wide plus 12 on each side makes 101 per thumbnail, so seven
            // take 707.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(77, 77);
            lp.setMargins(12, 0, 12, 0);
            // The row is not cleared first, so each initView call appends further thumbnails.
            mLayoutList.addView(imageView, lp);
            RequestManager manager = Glide.with(imageView);
            ImageRequest request = new ImageRequest(c$$ExternalSyntheticOutline0.m(manager, image));
            // Cropping comes first so the 11-pixel rounding is applied to the already squared
            // image.
            request.transform(new CenterCrop(), new RoundedCorners(11));
            request.into(imageView);
        }
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        mLayoutList = view.findViewById(R.id.layout_list);
        mAvatarBg = view.findViewById(R.id.iv_avatar_bg);
    }

    @Override
    public void initAuthorName(TextView tvAuthorName, String authorName) {
        if (tvAuthorName != null) {
            tvAuthorName.setText("by " + authorName);
        }
    }

    @Override
    public void initAuthorAvatar(ImageView ivAvatar, String avatar) {
        RequestManager manager = Glide.with(ivAvatar);
        new ImageRequest(c$$ExternalSyntheticOutline0.m(manager, avatar)).into(ivAvatar);
    }

    @Override
    public void initQrInfo(TextView qrInfo, QrCodeType type) {
        // Ordinals 0 and 1 share the same caption; other ordinals leave the text unchanged.
        switch (type.ordinal()) {
            case 1:
                qrInfo.setText("扫码查看作品");
                break;
            case 2:
                qrInfo.setText("长按扫码播放MV");
                break;
            case 3:
                qrInfo.setText("扫码联系工作室");
                break;
            case 0:
                qrInfo.setText("扫码查看作品");
                break;
        }
    }

    @Override
    public void initWorkImageCount(QrCodeType type, TextView ivImageCount, int imageCount) {
        // For WeChatCode the count text is left untouched; every other type shows "查看全部" with the
        // count, e.g. 12 gives "查看全部12张图片".
        if (type == QrCodeType.WeChatCode) {
            return;
        }
        ivImageCount.setText("查看全部" + imageCount + "张图片");
    }

    @Override
    public void initWorkQrCode(QrCodeType type, QRCodeView qrCodeView, WorkInfo workInfo) {
        // Set before delegating so the level is already in place when the base method runs.
        qrCodeView.setQrCorrection(com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.Q);
        super.initWorkQrCode(type, qrCodeView, workInfo);
        // Avatar and background are toggled together, hidden for these two code types and restored
        // for all others.
        if (type == QrCodeType.MiniProgram || type == QrCodeType.WeChatCode) {
            mIvAvatar.setVisibility(View.GONE);
            mAvatarBg.setVisibility(View.GONE);
        } else {
            mIvAvatar.setVisibility(View.VISIBLE);
            mAvatarBg.setVisibility(View.VISIBLE);
        }
    }
}
