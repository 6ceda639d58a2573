/*
 * Exposes album-order payment, clipboard copy, toggling of the nav close button and social sharing
 * as methods a web page's JavaScript can call. Payment posts the order id and channel to the
 * backend, then passes the returned charge as JSON to the Ping++ SDK. Sharing checks that the
 * target app is installed before opening ShareDialog. The activity and share API given to the
 * constructor are shared by these calls. View changes are posted to the UI thread because bridge
 * calls arrive on a WebView background thread.
 */
package com.selmetia.selmetia.js;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.manager.SocialShareManager;
import com.selmetia.selmetia.ui.activity.PrintPicActivity;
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

public class AlbumOrderJSInterface extends PBJSInterface {

    public String getOrderId() {
        return orderId;
    }

    /**
     * Holds the last order id passed to payAlbumOrder, or null before any payment call.
     */
    private String orderId;
    private Activity activity;
    /**
     * Fetched lazily from UMShareAPI.get when the constructor received null.
     */
    private UMShareAPI mUMShareAPI;

    @JavascriptInterface
    public void toggleNavCloseBtn(final int show) {
        // Bridge methods run off the main thread, so the activity update is posted to the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The host activity must be a PrintPicActivity; any other type throws
                // ClassCastException here.
                PrintPicActivity printPicActivity = (PrintPicActivity) activity;
                printPicActivity.show(show);
            }
        });
    }

    @JavascriptInterface
    public void payAlbumOrder(int payMethodId, String orderId) {
        // Stored before the request, so getOrderId returns this order while the payment is in
        // flight.
        this.orderId = orderId;
        final Gson gson = new Gson();
        String payMethod = "wx";
        // Id 1 selects wx and 2 selects alipay; any other id keeps the wx default, so 7 also pays
        // by wx.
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
                    // The result's datas object is serialized back to JSON and passed to Ping++ as
                    // the charge string; a result that is not a success launches nothing.
                    Pingpp.createPayment(activity, chargeString);
                }
            }

            @Override
            public void onError(String log) {
                // onError shows a generic retry message, while onFailure shows the network default
                // message.
                ToastUtil.show("抱歉，遇到未知错误，请重试！");
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
            }
        });
    }


    private WebView mWebView;
    @JavascriptInterface
    public void enableScroll() {
        return;
    }

    @JavascriptInterface
    public void disableScroll() {
        return;
    }

    @JavascriptInterface
    public void toggleNavigationBarIcon(int isShow) {

    }

    @JavascriptInterface
    public void setDocumentTitle(String s) {

    }

    @JavascriptInterface
    public void copyToClipBoard(String text) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clipboard content with the plain text, then toasts that the link was
        // copied.
        cmb.setText(text);
        ToastUtil.show("链接已复制到剪贴板");
    }

    @JavascriptInterface
    public void shareSelectPhoto(int appId, String title, String content, String desc, String coverUrl,
                                 String callbackPosition) {
        SocialShareManager.getInstance();
        // The share API is fetched on first use if the constructor supplied none, and it is kept
        // for later calls.
        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(activity);
        }
        SHARE_MEDIA target = null;
        // App id 2 shares to WeChat and 5 to QQ, each only if that app is installed; any other id
        // passes a null target on to ShareDialog.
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

        // The cover URL gets a fixed suffix, so "a.jpg" becomes "a.jpg-WechatShareCover".
        ShareDialog.share(activity, target, title, desc, new UMImage(activity, coverUrl + "-WechatShareCover"), content);
    }

    @JavascriptInterface
    public void shareAlbum(int appId, String title, String content, String desc, String coverUrl) {
        SocialShareManager.getInstance();
        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(activity);
        }
        SHARE_MEDIA target = null;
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
        // Uses the same id mapping, install checks and cover suffix as shareSelectPhoto.
        ShareDialog.share(activity, target, title, desc, new UMImage(activity, coverUrl + "-WechatShareCover"), content);
    }

    public AlbumOrderJSInterface(Activity activity, UMShareAPI mUMShareAPI, WebView webview) {
        // The base class also receives the activity; this class keeps its own reference for its
        // calls.
        super(activity);
        this.mWebView = webview;
        this.activity = activity;
        this.mUMShareAPI = mUMShareAPI;
    }
}
