/*
 * JavaScript bridge for a VIP page that drives its own WebView. Besides PBJSInterface's navigation
 * it copies text, reloads the WebView at the VIP center or an inner-site address, opens the invite
 * screen, and starts album-order or VIP payments. WebView and activity work is posted with
 * runOnUiThread because bridge methods are called on a WebView background thread. Both payment
 * methods post parameters to the server. For a successful Result they serialize datas with Gson
 * and pass it to Pingpp.createPayment with the activity.
 */
package com.selmetia.selmetia.js;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.ui.activity.ShareAppActivity;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.pingplusplus.android.Pingpp;

import java.util.HashMap;
import java.util.Map;

public class VipJSInterface extends PBJSInterface {

    private Activity activity;
    /**
     * The WebView that jumpToVipCenter reloads; it is touched only inside runOnUiThread.
     */
    private WebView  mWebView;

    public VipJSInterface(Activity activity, WebView webView) {
        super(activity);
        this.activity = activity;
        mWebView = webView;
    }

    @JavascriptInterface
    public void copyToClipBoard(String text) {
        ClipboardManager cm = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(text);
        ToastUtil.show("链接已复制到剪贴板");
    }

    /**
     * An empty subPath loads the default VIP center URL, a subPath whose scheme and host match the
     * inner site is loaded as given, and anything else loads nothing.
     */
    @JavascriptInterface
    public void jumpToVipCenter(final String subPath) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // History is cleared first, even when subPath is rejected and nothing is loaded
                // afterwards.
                mWebView.clearHistory();
                if (subPath.equals("")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("https://inner.gallery-app.example")
                            .append("/vip/v2/center?")
                            .append(MyApplication.getWebUrlEnd());
                    mWebView.loadUrl(stringBuilder.toString());
                } else if (isInnerSiteUrl(subPath)) {
                    mWebView.loadUrl(subPath);
                }
            }
        });
    }

    private static boolean isInnerSiteUrl(String url) {
        Uri base = Uri.parse("https://inner.gallery-app.example");
        Uri target = Uri.parse(url);
        return base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost().equalsIgnoreCase(target.getHost());
    }

    @JavascriptInterface
    public void jumpToInviteVip() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // finish() is requested before ShareAppActivity starts; the activity stays usable
                // as a Context until it is actually destroyed.
                activity.finish();
                ShareAppActivity.start(activity);
            }
        });
    }

    @JavascriptInterface
    public void payAlbumOrder(int payType, String id) {
        final Gson gson = new Gson();


        // A payType of 2 gives "alipay", and any other value gives "wx".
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


    /**
     * Works like payAlbumOrder but targets the VIP endpoint, sending the channel and vipTime as
     * "valid_month", so 6 becomes "6".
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
        params.put("valid_month", vipTime + "");

        NetworkUtil.post("https://api.gallery-app.example/api/p/vip/createPayment", params,
                         new NetworkCallBack<Result<Object>>() {
                             @Override
                             public void onSuccess(Result<Object> response) {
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
}
