/*
 * A general web-page bridge for album-order and VIP payment, clipboard copy and sharing to several
 * social platforms. Both payment methods post a channel plus order or package data to the backend
 * and pass the returned charge, as JSON, to the Ping++ SDK. The VIP flow also sets a static flag
 * on MarketWebActivity. Sharing maps a numeric platform id to a UMeng SHARE_MEDIA target and stops
 * with a toast when the needed app is missing; otherwise it opens ShareDialog. Subclasses can
 * override single bridge methods and inherit the rest.
 */
package com.selmetia.selmetia.js;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.manager.SocialShareManager;
import com.selmetia.selmetia.ui.activity.MarketWebActivity;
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

public class CommonJSInterface extends PBJSInterface {
    /**
     * This field is private, so subclasses that need the activity must keep their own reference.
     */
    private Activity activity;

    @JavascriptInterface
    public void payAlbumOrder(int payMethodId, String orderId) {
        final Gson gson = new Gson();
        String payMethod = "wx";
        // Id 1 maps to wx and 2 to alipay; any unknown id falls back to wx.
        if (payMethodId == 1) {
            payMethod = "wx";
        } else if (payMethodId == 2) {
            payMethod = "alipay";
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("album_order_id", orderId);
        paramsMap.put("channel", payMethod);


        String url = "https://api.app-backend.example/api/p/albumOrder/createPayment";
        NetworkUtil.post(url, paramsMap, new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> objectResult) {
                if (objectResult.isSuccess()) {
                    //支付凭据返回成功，将"charge"对象交给Ping++ Android SDK调起支付
                    String chargeString = gson.toJson(objectResult.datas);
                    // Launches only when the result reports success, using the datas object
                    // re-serialized as JSON.
                    Pingpp.createPayment(activity, chargeString);
                }
            }

            @Override
            public void onError(String log) {
                ToastUtil.show("抱歉，遇到未知错误，请重试！");
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
            }
        });
    }



    /**
     * May be null from the constructor; each share method fetches it on first use.
     */
    private UMShareAPI mUMShareAPI;

    @JavascriptInterface
    public void copyToClipBoard(String text) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Overwrites the clipboard with the plain text, then toasts that the link was copied.
        cmb.setText(text);
        ToastUtil.show("链接已复制到剪贴板");
    }

    @JavascriptInterface
    public void payVIP(int type, int packageId) {
        final Gson gson = new Gson();

        String paymentMethod = "wx";
        // Type 1 selects wx and 2 selects alipay; any other type stays wx.
        if (type == (int) 1) {
            paymentMethod = "wx";
        } else if (type == (int) 2) {
            paymentMethod = "alipay";
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("channel", paymentMethod);
        // The package id is sent as valid_month in text form, so 12 becomes "12".
        paramsMap.put("valid_month", packageId + "");


        String url = "https://api.app-backend.example/api/p/vip/createPayment";
        NetworkUtil.post(url, paramsMap, new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> objectResult) {
                // Success is judged by comparing the status string to "success" instead of calling
                // isSuccess.
                if (objectResult.status.equals("success")) {
                    //支付凭据返回成功，将"charge"对象交给Ping++ Android SDK调起支付
                    String chargeString = gson.toJson(objectResult.datas);
                    Pingpp.createPayment(activity, chargeString);
                    // Set only after the VIP payment is launched; payAlbumOrder here never writes
                    // this static field.
                    MarketWebActivity.payType = 1;
                }
            }

            @Override
            public void onError(String log) {
                ToastUtil.show("抱歉，遇到未知错误，请重试！");
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
            }
        });

    }

    @JavascriptInterface
    public void pbShare(int platformId, String title, String content, String description, String coverUrl) {
        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(activity);
        }
        SocialShareManager.getInstance();
        SHARE_MEDIA target = null;
        // Ids 1 to 5 map to WeChat Moments, WeChat, Weibo, QZone and QQ, each gated on an install
        // check; any other id leaves the target null.
        switch (platformId) {
            case 1:
                target = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (! mUMShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    ToastUtil.show("未安装微信，无法分享");
                    return;
                }
                break;
            case 2:
                target = SHARE_MEDIA.WEIXIN;
                if (! mUMShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.show("未安装微信，无法分享");
                    return;
                }
                break;
            case 3:
                target = SHARE_MEDIA.SINA;
                if (! mUMShareAPI.isInstall(activity, SHARE_MEDIA.SINA)) {
                    ToastUtil.show("未安装微博，无法分享");
                    return;
                }
                break;
            case 4:
                target = SHARE_MEDIA.QZONE;
                // QZone sharing is checked against the QQ app being installed.
                if (! mUMShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                    ToastUtil.show("未安装QQ，无法分享");
                    return;
                }
                break;
            case 5:
                target = SHARE_MEDIA.QQ;
                if (! mUMShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                    ToastUtil.show("未安装QQ，无法分享");
                    return;
                }
                break;
            default:
                break;
        }

        // The cover URL is used as given here, without the suffix that shareAlbum appends.
        ShareDialog.share(activity, target, title, description, new UMImage(activity, coverUrl), content);
    }

    @JavascriptInterface
    public void shareAlbum(int appId, String title, String content, String desc, String coverUrl) {
        SocialShareManager.getInstance();
        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(activity);
        }
        SHARE_MEDIA target = null;
        // Only ids 2 and 5 are recognized here, and each is gated on its app being installed.
        switch (appId) {
            case 2:
                target = SHARE_MEDIA.WEIXIN;
                if (! mUMShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.show("未安装微信，无法分享");
                    return;
                }
                break;
            case 5:
                target = SHARE_MEDIA.QQ;
                if (! mUMShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                    ToastUtil.show("未安装QQ，无法分享");
                    return;
                }
                break;
            default:
                break;
        }

        // Appends the cover suffix, so "c.png" becomes "c.png-WechatShareCover".
        ShareDialog.share(activity, target, title, desc, new UMImage(activity, coverUrl + "-WechatShareCover"), content);

    }

    public CommonJSInterface(Activity activity, UMShareAPI mUMShareAPI) {
        // Passes the activity up and keeps a private reference for payment, clipboard and share
        // calls.
        super(activity);
        this.activity = activity;
        this.mUMShareAPI = mUMShareAPI;
    }

}
