/*
 * Bridges JavaScript running in a WebView to native features: it starts Ping++ payments, navigates
 * the WebView, opens social share dialogs and writes to the clipboard. The payment methods post a
 * channel and an order or plan to the server. On a "success" status they hand the returned data to
 * Pingpp.createPayment and set MainPopupWebViewActivity.payType, so the activity knows which
 * purchase is pending. The share methods map an integer channel to a SHARE_MEDIA, check that the
 * matching app is installed, then call ShareDialog.share. Work that touches views is posted with
 * runOnUiThread, because JavaScript bridge calls do not arrive on the UI thread.
 */
package com.selmetia.selmetia.js;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.manager.SocialShareManager;
import com.selmetia.selmetia.ui.activity.MainPopupWebViewActivity;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.dialog.ShareDialog;
import com.pingplusplus.android.Pingpp;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

public class WholeJSInterface extends PBJSInterface {
    private Activity activity;
    private WebView webView;
    /**
     * Created lazily by the first share call and reused by later ones, since each share method
     * checks for null first.
     */
    private UMShareAPI mUMShareAPI;
    /**
     * Album order id from the latest payAlbumOrder call; it stays null until that method runs.
     */
    private String orderId;

    public WholeJSInterface(Activity activity, WebView webView) {
        super(activity);
        this.activity = activity;
        this.webView = webView;

    }


    @JavascriptInterface
    public void toggleNavCloseBtn(final int show){
        // The hosting activity must be a MainPopupWebViewActivity; with any other activity the
        // cast inside the Runnable throws ClassCastException.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainPopupWebViewActivity mainPopupWebViewActivity=(MainPopupWebViewActivity)activity;
                mainPopupWebViewActivity.show(show);
            }
        });
    }

    /**
     * Returns the id as soon as payAlbumOrder is called, before the server answers and whether or
     * not the payment is created.
     */
    public String getOrderId(){
        return orderId;
    }

    /**
     * 购买云相册
     *
     * @param channel 支付渠道
     */
    @JavascriptInterface
    public void payAlbumOrder(final int channel, String id) {
        orderId = id;
        final Gson gson = new Gson();
        // Channel 1 maps to "wx" and 2 to "alipay"; any other value keeps the "wx" default, so
        // channel 3 also pays by "wx".
        String channelStr = "wx";
        if (channel == 1) {
            channelStr = "wx";
        } else if (channel == 2) {
            channelStr = "alipay";
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("album_order_id", id);
        params.put("channel", channelStr);
        NetworkUtil.post("https://api.photoapp.example/api/p/albumOrder/createPayment", params, new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> response) {
                // Only a "success" status moves on to payment; any other status does nothing and
                // shows no message.
                if (response.status.equals("success")) {
                    // The response data is serialized back to a JSON string because
                    // Pingpp.createPayment takes the charge as a JSON string.
                    Pingpp.createPayment(activity, gson.toJson(response.datas));
                    // 0 marks an album payment; payVIP sets 1 on the same static field.
                    MainPopupWebViewActivity.payType = 0;
                }
            }

            @Override
            public void onError(String json) {
                // onError means the server gave an error response, and the user sees a generic
                // retry message; onFailure below covers network failures.
                ToastUtil.show("抱歉，遇到未知错误，请重试！");
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
            }
        });
    }


    /**
     * 购买会员
     *
     * @param channel     渠道
     * @param valid_month 月
     */
    @JavascriptInterface
    public void payVIP(final int channel, final int valid_month) {
        final Gson gson = new Gson();
        String channelStr = "wx";
        if (channel == 1) {
            channelStr = "wx";
        } else if (channel == 2) {
            channelStr = "alipay";
        }


        HashMap<String, String> params = new HashMap<>();
        params.put("channel", channelStr);
        // The month count goes as a decimal string, so 12 is sent as "12".
        params.put("valid_month", valid_month + "");
        NetworkUtil.post("https://api.photoapp.example/api/p/vip/createPayment", params, new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> response) {
                if (response.status.equals("success")) {
                    Pingpp.createPayment(activity, gson.toJson(response.datas));
                    // 1 marks a VIP payment, as opposed to 0 for an album order.
                    MainPopupWebViewActivity.payType = 1;
                }
            }

            @Override
            public void onError(String json) {
                ToastUtil.show("抱歉，遇到未知错误，请重试！");
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);

            }
        });
    }

    @JavascriptInterface
    public void jumpToVipCenter(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.clearHistory();

                // An empty url opens the default VIP center with the current token appended; url
                // must not be null, because equals is called on it.
                if (url.equals("")) webView.loadUrl("https://inner.photoapp.example/vip/v2/center?token=" + MyApplication.getToken());
                else webView.loadUrl(url);
            }
        });
    }

    @JavascriptInterface
    public void pbShare(int channel, String title, String targetUrl, String content, String imgUrl) {
        if (mUMShareAPI == null)
            mUMShareAPI = UMShareAPI.get(activity);

        SocialShareManager.getInstance();
        SHARE_MEDIA shareMedia = null;

        // 1 is WeChat moments, 2 WeChat, 3 Weibo, 4 QZone and 5 QQ; any other value leaves
        // shareMedia null and skips the install check.
        switch (channel) {
            case 1:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (!mUMShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    ToastUtil.show("未安装微信，无法分享");
                    return;
                }
                break;

            case 2:
                shareMedia = SHARE_MEDIA.WEIXIN;
                if (!mUMShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.show("未安装微信，无法分享");
                    return;
                }
                break;

            case 3:
                shareMedia = SHARE_MEDIA.SINA;
                if (!mUMShareAPI.isInstall(activity, SHARE_MEDIA.SINA)) {
                    ToastUtil.show("未安装微博，无法分享");
                    return;
                }
                break;

            case 4:
                shareMedia = SHARE_MEDIA.QZONE;
                // QZone checks for the QQ app, not a QZone app, so a missing QQ blocks both
                // channel 4 and channel 5.
                if (!mUMShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                    ToastUtil.show("未安装QQ，无法分享");
                    return;
                }
                break;

            case 5:
                shareMedia = SHARE_MEDIA.QQ;
                if (!mUMShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                    ToastUtil.show("未安装QQ，无法分享");
                    return;
                }
                break;
        }
        // The fixed suffix goes straight onto the image URL, so "a.jpg" becomes
        // "a.jpg-WechatShareCover".
        UMImage umImage = new UMImage(activity, imgUrl + "-WechatShareCover");


        ShareDialog.share(activity, shareMedia, title, content, umImage, targetUrl);

    }

    @JavascriptInterface
    public void shareSelectPhoto(int channel, String title, String targetUrl, String content, String imgUrl, String mWebUrl) {
        SocialShareManager.getInstance();
        if (mUMShareAPI == null)
            mUMShareAPI = UMShareAPI.get(activity);

        SHARE_MEDIA shareMedia = null;

        // Only channels 2 (WeChat) and 5 (QQ) are handled here; any other value passes a null
        // shareMedia to the dialog.
        switch (channel) {
            case 2:
                shareMedia = SHARE_MEDIA.WEIXIN;
                if (!mUMShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.show("未安装微信，无法分享");
                    return;
                }
                break;

            case 5:
                shareMedia = SHARE_MEDIA.QQ;
                if (!mUMShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                    ToastUtil.show("未安装QQ，无法分享");
                    return;
                }
                break;
        }
        UMImage umImage = new UMImage(activity, imgUrl + "-WechatShareCover");


        ShareDialog.share(activity, shareMedia, title, content, umImage, targetUrl);

    }

    @JavascriptInterface
    public void shareAlbum(int channel, String title, String targetUrl, String content, String imgUrl) {
        SocialShareManager.getInstance();
        if (mUMShareAPI == null)
            mUMShareAPI = UMShareAPI.get(activity);

        SHARE_MEDIA shareMedia = null;

        // Same channel handling as shareSelectPhoto: only 2 and 5 are handled, and other values
        // pass null.
        switch (channel) {
            case 2:
                shareMedia = SHARE_MEDIA.WEIXIN;
                if (!mUMShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.show("未安装微信，无法分享");
                    return;
                }
                break;

            case 5:
                shareMedia = SHARE_MEDIA.QQ;
                if (!mUMShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                    ToastUtil.show("未安装QQ，无法分享");
                    return;
                }
                break;
        }
        UMImage umImage = new UMImage(activity, imgUrl + "-WechatShareCover");


        ShareDialog.share(activity, shareMedia, title, content, umImage, targetUrl);

    }

    @JavascriptInterface
    public void copyToClipBoard(String text) {
            // Runs on the bridge thread, because, unlike the view-changing methods, it is not
            // posted to the UI thread.
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(text);
            ToastUtil.show("链接已复制到剪贴板");

    }
}
