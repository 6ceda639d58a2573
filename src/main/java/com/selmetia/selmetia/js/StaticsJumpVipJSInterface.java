/*
 * JavaScript bridge that lets a web page copy text, start an album-order payment, or leave the
 * current activity for the VIP center or the invite screen, on top of PBJSInterface's navigation.
 * The payment path posts the order id and channel. For a successful Result it serializes datas
 * with Gson and hands it to Pingpp.createPayment. Both jump methods finish the host activity
 * before they start the next screen.
 */
package com.selmetia.selmetia.js;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity;
import com.selmetia.selmetia.ui.activity.ShareAppActivity;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.pingplusplus.android.Pingpp;

import java.util.HashMap;
import java.util.Map;

public class StaticsJumpVipJSInterface extends PBJSInterface {

    private Activity activity;


    public StaticsJumpVipJSInterface(Activity c) {
        super(c);
        activity = c;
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


        // Any payType other than 2 posts the channel "wx".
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

    @JavascriptInterface
    public void jumpToVip() {
        // finish() only requests closing, so the activity is still a valid Context for the start
        // call below, and this screen is gone once the VIP center is left.
        activity.finish();
        StringBuilder stringBuilder = new StringBuilder();
        // The URL is the inner site host, then the "/vip/v2/center?" path, then
        // MyApplication.getWebUrlEnd() as the query.
        stringBuilder.append("https://inner.gallery-app.example")
                .append("/vip/v2/center?")
                .append(MyApplication.getWebUrlEnd());
        MyVipActivity.start(activity, stringBuilder.toString(), 0);
    }

    @JavascriptInterface
    public void jumpToInviteVip() {
        // Uses the same finish-then-start order as jumpToVip, but ShareAppActivity is the screen
        // left on top.
        activity.finish();
        ShareAppActivity.start(activity);
    }
}
