/*
 * Exposes sharing calls to WebView JavaScript: a numeric channel is mapped to a Umeng SHARE_MEDIA
 * platform by getPlatform, and the content goes to Toaster's share helpers with a
 * ShareResultListener. pbShare, shareAlbum, shareVipInvite and shareSelectPhoto all forward to the
 * six-argument shareLink, which adds a cover suffix to the icon URL before building the UMImage.
 * shareCouponPost instead inflates a coupon poster layout, fills its text views and posts a Task$4
 * to the UI thread. Each share method returns without effect unless the hosting activity is a
 * FragmentActivity.
 */
package com.selmetia.selmetia.base.js;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bolts.Task$4;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.common.WebViewActivity$JSInterface$1;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.databinding.DialogNormalBinding;
import com.selmetia.selmetia.view.PBImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public abstract class AShareJSInterface extends AJSInterface {
    public AShareJSInterface(Activity activity, WebView webView) {
        super(activity, webView);
    }

    /**
     * @see #shareLink(int, String, String, String, String, WebViewActivity$JSInterface$1)
     */
    @JavascriptInterface
    public void pbShare(int type, String title, String desc, String link, String icon) {
        // Goes through the five-argument shareLink, which adds a null listener.
        shareLink(type, title, desc, link, icon);
    }

    @JavascriptInterface
    public void shareAlbum(int type, String title, String desc, String link, String icon) {
        shareLink(type, title, desc, link, icon);
    }

    @JavascriptInterface
    public void shareCouponPost(String validity, String name, String capacity, String remark) {
        // A host that is not a FragmentActivity gets no poster and no error.
        if (activity instanceof FragmentActivity) {
            FragmentActivity act = (FragmentActivity) activity;
            DialogNormalBinding binding = new DialogNormalBinding();
            binding.tvTitle = act;
            binding.vDivider1 = validity;
            View view = LayoutInflater.from(act).inflate(R.layout.layout_coupon_poster, null);
            binding.cbCheckbox = (PBImageView) view.findViewById(R.id.iv_avatar);
            binding.ivClose = (TextView) view.findViewById(R.id.tv_name);
            binding.tvAppendContent = (TextView) view.findViewById(R.id.tv_coupon_name);
            binding.tvContent = (TextView) view.findViewById(R.id.tv_coupon_date);
            binding.tvPositive = (ImageView) view.findViewById(R.id.iv_coupon_qrcode);
            binding.tvNegative = (TextView) view.findViewById(R.id.tv_coupon_amount);
            ((TextView) binding.ivClose).setText(Session.sSession.getUserInfo().name());
            ((TextView) binding.tvAppendContent).setText(capacity);
            ((TextView) binding.tvContent).setText(name);
            ((TextView) binding.tvNegative).setText(remark);
            act.runOnUiThread(new Task$4(binding, view, (byte) 8, false));
        }
    }

    @JavascriptInterface
    public void shareVipInvite(int type, String title, String desc, String link, String icon) {
        shareLink(type, title, desc, link, icon);
    }

    @JavascriptInterface
    public void shareSelectPhoto(int type, String title, String desc, String link, String icon, String share_img) {
        shareLink(type, title, desc, link, icon);
    }

    /**
     * @param type  目标类型
     * @param title 分享标题
     * @param desc  分享描述
     * @param link  分享链接
     * @param icon  分享图标
     */
    @JavascriptInterface
    public void shareLink(int type, String title, String desc, String link, String icon) {
        // A null listener means the ShareResultListener is built with no wrapped emitter.
        shareLink(type, title, desc, link, icon, null);
    }

    public final void shareLink(int type, String title, String desc, String link, String icon, WebViewActivity$JSInterface$1 listener) {
        // Unknown types give a null platform, and that null is still passed to Toaster.shareLink.
        final SHARE_MEDIA platform = getPlatform(type);
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragment = (FragmentActivity) activity;
            // icon must not be null, since endsWith is called on it. The suffix is added only
            // once: "a.jpg" becomes "a.jpg-WechatShareCover", and a URL that already ends with the
            // suffix is used unchanged.
            if (!icon.endsWith("-WechatShareCover")) {
                icon += "-WechatShareCover";
            }
            UMImage image = new UMImage(activity, icon);
            // Each share creates its own ShareResultListener, and the byte becomes its classId.
            Toaster.shareLink(fragment, platform, image, title, desc, link, new ShareResultListener(listener, (byte) 0));
        }
    }

    @JavascriptInterface
    public void shareWxMiniProgram(String title, String desc,
                                   String image, String wx_origin_id, String wx_path,
                                   String link, int channel) {
        // Here channel, not type, goes through getPlatform, using the same 1 to 5 mapping.
        final SHARE_MEDIA platform = getPlatform(channel);
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragment = (FragmentActivity) activity;
            UMImage umImage = new UMImage(activity, image);
            // The mini-program cover image is compressed by quality.
            umImage.compressStyle = UMImage.CompressStyle.QUALITY;
            Toaster.shareMin(fragment, platform, link, umImage,
                    title, desc, wx_path, wx_origin_id, new ShareResultListener(null, (byte) 3));
        }
    }

    @JavascriptInterface
    public void shareImage(int channel, String imgUrl) {
        final SHARE_MEDIA platform = getPlatform(channel);
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragment = (FragmentActivity) activity;
            UMImage umImage = new UMImage(activity, imgUrl);
            ShareResultListener listener = new ShareResultListener(null, (byte) 2);
            // The image also serves as its own thumbnail.
            umImage.setThumb(umImage);
            Toaster.shareImage(fragment, platform, umImage, null, listener);
        }
    }

    /**
     * Maps 1 to WeChat moments, 2 to WeChat chat, 3 to Sina Weibo, 4 to QZone and 5 to QQ. Any
     * other number returns null rather than throwing.
     */
    public static SHARE_MEDIA getPlatform(int type) {
        switch (type) {
            case 1:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case 2:
                return SHARE_MEDIA.WEIXIN;
            case 3:
                return SHARE_MEDIA.SINA;
            case 4:
                return SHARE_MEDIA.QZONE;
            case 5:
                return SHARE_MEDIA.QQ;
        }
        return null;
    }
}
