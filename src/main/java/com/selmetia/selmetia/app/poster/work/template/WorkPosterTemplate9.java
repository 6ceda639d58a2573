/*
 * Sets up the QR code area of a work poster for a given QR code type. initWorkQrCode records how
 * many images the work has and then configures the QR view, while initQrInfo writes the matching
 * caption. The caption for ordinals 0 and 1 includes count, so initWorkQrCode has to run first on
 * the same instance, or the caption shows 0.
 */
package com.selmetia.selmetia.app.poster.work.template;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.app.poster.PosterTemplate.QrCodeType;
import com.selmetia.selmetia.app.poster.work.WorkPosterActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.view.QRCodeView;

import kotlin.io.CloseableKtKt;

public final class WorkPosterTemplate9 extends WorkPosterTemplate {
    /**
     * Image count of the last work passed to initWorkQrCode; it stays 0 until that method has run.
     */
    public int count;

    @Override
    public final void initQrInfo(TextView tv_qr_tips, QrCodeType qrCodeType) {
        // Ordinals 0 and 1 both get the image-count caption, 2 gets a play-MV caption and 3 a
        // contact-the-studio caption; any other ordinal leaves the text as it was.
        switch (qrCodeType.ordinal()) {
            case 0:
                tv_qr_tips.setText(String.format("长按扫码查看%d张图片", count));
                break;
            case 1:
                tv_qr_tips.setText(String.format("长按扫码查看%d张图片", count));
                break;
            case 2:
                tv_qr_tips.setText("长按扫码播放MV");
                break;
            case 3:
                tv_qr_tips.setText("扫码联系工作室");
                break;
        }
    }

    @Override
    public final void initWorkQrCode(QrCodeType qrCodeType, QRCodeView qr_code, WorkInfo workInfo) {
        count = workInfo.images().size();
        // Ordinal 0 and any ordinal above 3 fall through to default and encode the work's H5 URL.
        // Ordinal 1 loads a mini program code image and 2 encodes the play URL.
        switch (qrCodeType.ordinal()) {
            case 1:
                ViewGroup.LayoutParams layoutParams = qr_code.getLayoutParams();
                // The fixed 214 by 214 size is applied only on the mini program code branch; the
                // other branches leave the view's layout params untouched.
                layoutParams.height = 214;
                layoutParams.width = 214;
                qr_code.setLayoutParams(layoutParams);
                String url = CloseableKtKt.miniProgramCode(workInfo).concat("&line_color=1");
                qr_code.load(url, true);
                break;
            case 2:
                qr_code.setColor(-12566464);
                qr_code.setQrContent(MathUtils.workPlayH5Url(workInfo.uuid));
                break;
            case 3:
                // TextUtils.isEmpty is true for both null and "", so a user with no wx_qrcode_url
                // gets the blank placeholder drawable instead.
                if (TextUtils.isEmpty(Session.sSession.getUserInfo().wx_qrcode_url)) {
                    qr_code.load(R.drawable.icon_wx_code_blank);
                } else {
                    qr_code.load(Session.sSession.getUserInfo().wx_qrcode_url, true);
                }
                break;
            default:
                qr_code.setColor(-12566464);
                qr_code.setQrContent(MathUtils.workH5Url(workInfo.uuid));
                break;
        }
    }

    public WorkPosterTemplate9(int width, int height, WorkPosterActivity workPosterActivity) {
        super(width, height, workPosterActivity);
    }
}
