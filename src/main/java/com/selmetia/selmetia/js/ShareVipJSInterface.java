/*
 * JavaScript bridge for the VIP invitation page. On top of PBJSInterface's navigation it copies
 * text to the clipboard, starts album-order payments and opens the share dialog for the two WeChat
 * targets. The payment path posts the order id and channel to the server. When the Result reports
 * success, it serializes datas with Gson and passes it to Pingpp.createPayment with the activity.
 * The activity given to the constructor serves as the base Context and is also used for system
 * services, payment and sharing.
 */
package com.selmetia.selmetia.js;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.manager.SocialShareManager;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.dialog.ShareDialog;
import com.pingplusplus.android.Pingpp;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class ShareVipJSInterface extends PBJSInterface {

    private Activity   activity;
    /**
     * May start out null; shareVipInvite fills it from UMShareAPI.get on first use and reuses it
     * afterwards.
     */
    private UMShareAPI mUMShareAPI;


    public ShareVipJSInterface(Activity c, UMShareAPI umShareAPI) {
        super(c);
        activity = c;
        mUMShareAPI = umShareAPI;
    }


    @JavascriptInterface
    public void copyToClipBoard(String text) {
        ClipboardManager cm = (ClipboardManager) this.activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(text);
        ToastUtil.show("链接已复制到剪贴板");
    }


    @JavascriptInterface
    public void payAlbumOrder(int payType, String id) {
        final Gson gson = new Gson();


        // A payType of 2 selects "alipay", and every other value falls back to "wx".
        String channel = "wx";
        if (payType == 1) {
            channel = "wx";
        } else if (payType == 2) {
            channel = "alipay";
        }
        Map<String, String> params = new HashMap<>();
        params.put("album_order_id", id);
        params.put("channel", channel);

        NetworkUtil.post("https://api.gallery-app.example/api/p/albumOrder/createPayment", params,
                         new NetworkCallBack<Result<Object>>() {
                             @Override
                             public void onSuccess(Result<Object> response) {
                                 // Payment starts only for a successful Result; otherwise the
                                 // response is dropped without any message.
                                 if (response.isSuccess()) {
                                     Pingpp.createPayment(activity, gson.toJson(response.datas));
                                 }
                             }

                             @Override
                             public void onError(String json) {
                                 ToastUtil.show("抱歉，遇到未知错误，请重试！");
                             }

                             @Override
                             public void onFailure(String errorMsg) {
                                 ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                             }
                         });
    }

    @JavascriptInterface
    public void shareVipInvite(int type, String title, String url, String content, String oss) {
        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(activity);
        }
        SocialShareManager.getInstance();
        SHARE_MEDIA share_media = null;
        // Only types 1 (WEIXIN_CIRCLE) and 2 (WEIXIN) are mapped. Any other type skips the install
        // check and reaches ShareDialog.share with a null share_media.
        switch (type) {
            case 1:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (!mUMShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    ToastUtil.show("未安装微信，无法分享");
                    return;
                }
                break;
            case 2:
                share_media = SHARE_MEDIA.WEIXIN;
                if (!mUMShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.show("未安装微信，无法分享");
                    return;
                }
                break;
        }
        // The cover URL is oss plus a fixed suffix, so "c.jpg" becomes "c.jpg-WechatShareCover".
        UMImage umImage = new UMImage(activity, oss + "-WechatShareCover");
        ShareDialog.share(activity, share_media, title, content, umImage, url);
    }
}
