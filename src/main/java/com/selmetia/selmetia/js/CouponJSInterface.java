/*
 * Adds two navigation calls to the inherited payment and sharing bridge; each opens an album
 * screen and closes the current activity. It also overrides album-order payment, showing the
 * network error message from both error callbacks, and clipboard copy, using its own activity
 * reference. Navigation runs on the UI thread because the page calls in from a WebView background
 * thread.
 */
package com.selmetia.selmetia.js;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.ui.activity.PrintPicActivity;
import com.selmetia.selmetia.ui.activity.order.SharedPrintActivity;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.pingplusplus.android.Pingpp;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaScript bridge for the coupon page: album payment, clipboard, and navigation to album pages.
 * It extends the common bridge (VIP payment, sharing), as a page reaches one object per name.
 */
public class CouponJSInterface extends CommonJSInterface {
    /**
     * The parent's activity field is private, so this class stores the same activity again for its
     * overrides.
     */
    private Activity activity;
    private WebView webView;

    @JavascriptInterface
    public void payAlbumOrder(int payMethodId, String orderId) {
        final Gson gson = new Gson();
        String payMethod = "wx";
        // Id 2 pays by alipay; 1 and any unknown id pay by wx.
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
                    Pingpp.createPayment(activity, chargeString);
                }
            }

            @Override
            public void onError(String log) {
                // Unlike the parent, an error result shows the same network message as a failure.
                ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);

            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
            }
        });
    }

    @JavascriptInterface
    public void copyToClipBoard(String text) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
        ToastUtil.show("链接已复制到剪贴板");
    }

    @JavascriptInterface
    public void jumpToAlbumDetails(final int album_id) {
        // Starting an activity and finishing this one must happen on the UI thread, not the bridge
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The album id is passed as text, so 42 becomes "42", and the current activity
                // finishes right after the details screen starts.
                SharedPrintActivity.start(activity, album_id + "", 0);
                activity.finish();
            }
        });



    }

    @JavascriptInterface
    public void jumpToAlbumList() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the album list and finishes the current activity so it is not left beneath
                // it.
                PrintPicActivity.start(activity);
                activity.finish();
            }
        });



    }

    public CouponJSInterface(Activity activity, WebView webView, UMShareAPI mUMShareAPI) {
        // The parent receives the share API and fetches its own if this one is null.
        super(activity, mUMShareAPI);
        this.activity = activity;
        this.webView = webView;
    }

}
