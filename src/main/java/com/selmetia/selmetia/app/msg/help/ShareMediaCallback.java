/*
 * Shares content to the platform the user picked, in one of three ways chosen by classId, with
 * target holding the object that way reads from. Case 0 shares a help page link taken from a
 * WebViewCallback, and case 1 shares the album printing instructions link from a PrintPicActivity.
 * Any other value shares a screenshot of a SharePosterAfterEditActivity's poster together with its
 * typed text. Each share passes a new ShareResultListener built with the same arguments.
 */
package com.selmetia.selmetia.app.msg.help;

import android.graphics.Bitmap;

import androidx.transition.ViewUtilsApi19;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.app.common.ui.activity.PrintPicActivity;
import com.selmetia.selmetia.app.workbench.marketing.SharePosterAfterEditActivity;
import com.selmetia.selmetia.base.config.push.WebViewCallback;
import com.selmetia.selmetia.base.js.ShareResultListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.socket.parseqs.ParseQS;
import io.socket.utf8.UTF8;

public final class ShareMediaCallback extends ViewUtilsApi19 {
    // 0: share help page link, 1: share print instructions link, otherwise share poster image
    public final byte classId;
    /**
     * Its runtime type must match classId: a WebViewCallback, a PrintPicActivity or a
     * SharePosterAfterEditActivity, otherwise the cast in onPlatformSelected throws.
     */
    public final Object target;

    public ShareMediaCallback(Object target, byte classId) {
        super((byte) 5);
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final void onPlatformSelected(SHARE_MEDIA platform)
    {
        switch (classId) {
            case 0:
                WebViewCallback callback = (WebViewCallback) target;
                // The callback's callbacks field must hold the WebViewActivity, and its url field
                // supplies the link that is shared.
                Toaster.shareLink((WebViewActivity) callback.callbacks,
                                  platform,
                                  "示例应用-使用帮助",
                                  "点击查看",
                                  "https://static.appcdn.example/app/logoNewSmall.png",
                                  (String) callback.url,
                                  new ShareResultListener(null, (byte) 1));
                break;

            case 1:
                // The title, description and logo are fixed, and the link is built by ParseQS.url
                // from the instructions address.
                Toaster.shareLink((PrintPicActivity) target,
                                  platform,
                                  "示例应用相册印刷须知",
                                  "内含相册介绍、购买及优惠、售后服务。如需了解其它更多请联系我们的人工客服。",
                                  "https://static.appcdn.example/app/logoNewSmall.png",
                                  ParseQS.url("https://album.app.example/goods/instruction"),
                                  new ShareResultListener(null, (byte) 1));
                break;

            default:
                SharePosterAfterEditActivity activity = (SharePosterAfterEditActivity) target;
                // The poster view is captured when the platform is picked, so the image shows the
                // poster as it is edited at that moment.
                Bitmap bp = UTF8.screenshots(activity.mPosterView);
                final UMImage image = new UMImage(activity, bp);
                // The image is set as its own thumbnail, so no separate smaller bitmap is made.
                image.setThumb(image);

                // The word field's current text is sent along with the image.
                Toaster.shareImage(activity, platform, image,
                                   activity.mEdtWord.getText().toString(),
                                   new ShareResultListener(null, (byte) 1));

        }
    }
}
