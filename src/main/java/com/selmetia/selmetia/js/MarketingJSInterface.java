/*
 * Bridges a marketing web page to native features: the page calls these methods to open an order's
 * detail screen, retitle the host MarketWebActivity, pick an image, copy text, share to social
 * apps and start album-order or VIP payments. The payment methods post their parameters to the
 * server. On a "success" status they serialize the returned datas to JSON and hand it to
 * Pingpp.createPayment with the host activity. Title and navigation work goes through
 * runOnUiThread because bridge calls arrive on a WebView background thread. Calls shared with
 * other pages are inherited from PBJSInterface.
 */
package com.selmetia.selmetia.js;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.main.workbench.order.OrderDetailActivity;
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

/**
 * Keeps the host as its concrete MarketWebActivity type so it can reach setAppBarTitle,
 * chooseImage and the static payType field.
 */
public class MarketingJSInterface extends PBJSInterface {

    private MarketWebActivity activity;
    private UMShareAPI      mUMShareAPI;
    /**
     * Album order id from the latest payAlbumOrder call; it stays null until one has been made,
     * and getOrderId returns it as is.
     */
    private String          orderId;

    /**
     * A null umShareAPI is accepted, because pbShare fetches one from the activity the first time
     * it needs it.
     */
    public MarketingJSInterface(MarketWebActivity activity, UMShareAPI umShareAPI) {
        super(activity);
        this.activity = activity;
        mUMShareAPI = umShareAPI;
    }

    public String getOrderId() {
        return orderId;
    }

    @android.webkit.JavascriptInterface
    public void jumpToOrderDetails(final int orderId) {
        // Starting an activity from the bridge thread is moved onto the UI thread; orderId is
        // final so the Runnable can capture it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OrderDetailActivity.start(activity, orderId, 1002);
            }
        });
    }


    @JavascriptInterface
    public void setDocumentTitle(final String title) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setAppBarTitle(title);
            }
        });
    }

    /**
     * Passes the oss string straight to the activity's image chooser, with no thread switch or
     * checks.
     */
    @JavascriptInterface
    public void upLoadImage(String oss) {
        activity.chooseImage(oss);
    }

    @JavascriptInterface
    public void payAlbumOrder(int payType, String id) {
        // Stored before the request is sent, so getOrderId reports this id even if the payment
        // call later fails.
        orderId = id;
        final Gson gson = new Gson();


        // Channel mapping: 2 gives "alipay", and any other value, such as 1, 0 or 3, gives "wx".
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
                                 // Payment starts only when the status is exactly "success"; any
                                 // other status does nothing and shows no message.
                                 if (response.status.equals("success")) {
                                     Pingpp.createPayment(activity, gson.toJson(response.datas));
                                     // Marks the pending payment as an album order with 0 in
                                     // MarketWebActivity's static field, while payVIP writes 1.
                                     MarketWebActivity.payType = 0;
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

    /**
     * Follows payAlbumOrder's flow but posts to the VIP endpoint with no order id and leaves
     * orderId unchanged.
     */
    @JavascriptInterface
    public void payVIP(int payType, int vipTime) {

        final Gson gson = new Gson();

        String channel = "wx";
        if (payType == 1) {
            channel = "wx";
        } else if (payType == 2) {
            channel = "alipay";
        }
        Map<String, String> params = new HashMap<>();
        params.put("channel", channel);
        // The month count is sent as a decimal string, so vipTime 12 becomes "12".
        params.put("valid_month", vipTime + "");

        NetworkUtil.post("https://api.gallery-app.example/api/p/vip/createPayment", params,
                         new NetworkCallBack<Result<Object>>() {
                             @Override
                             public void onSuccess(Result<Object> response) {
                                 if (response.status.equals("success")) {
                                     Pingpp.createPayment(activity, gson.toJson(response.datas));
                                     MarketWebActivity.payType = 1;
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

    /**
     * ClipboardManager.setText replaces the current clipboard content with the plain text, then a
     * toast confirms the copy.
     */
    @android.webkit.JavascriptInterface
    public void copyToClipBoard(String text) {
        ClipboardManager cm = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(text);
        ToastUtil.show("链接已复制到剪贴板");
    }

    @android.webkit.JavascriptInterface
    public void pbShare(int type, String title, String url, String content, String oss) {
        // The share API is fetched only when the constructor received null, and later calls reuse
        // it.
        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(activity);
        }
        SocialShareManager.getInstance();
        SHARE_MEDIA share_media = null;
        // Types 1 to 5 map to WEIXIN_CIRCLE, WEIXIN, SINA, QZONE and QQ, and each case returns
        // early with a toast when its app is not installed. Any other type leaves share_media null
        // and still opens the dialog.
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
            case 3:
                share_media = SHARE_MEDIA.SINA;
                if (!mUMShareAPI.isInstall(activity, SHARE_MEDIA.SINA)) {
                    ToastUtil.show("未安装微博，无法分享");
                    return;
                }
                break;
            case 4:
                share_media = SHARE_MEDIA.QZONE;
                // QZONE sharing checks that the QQ app is installed rather than checking QZONE
                // itself.
                if (!mUMShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                    ToastUtil.show("未安装QQ，无法分享");
                    return;
                }
                break;
            case 5:
                share_media = SHARE_MEDIA.QQ;
                if (!mUMShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                    ToastUtil.show("未安装QQ，无法分享");
                    return;
                }
                break;
        }
        // The cover image URL is oss with a fixed suffix, so "img/a.png" becomes
        // "img/a.png-WechatShareCover".
        UMImage umImage = new UMImage(activity, oss + "-WechatShareCover");
        ShareDialog.share(activity, share_media, title, content, umImage, url);
    }
}
