/*
 * Exposes payment calls to JavaScript in a WebView: each asks the server for payment parameters
 * through Pay.Helper and hands the reply to a PayObserver on the main thread. initPaymentModel
 * must run first, because it stores the failure Callback and obtains the ThirdPayTool instance.
 * Each pay method checks mCallback and, when it is null, shows an error message instead of
 * requesting payment. PayObserver starts WeChat Pay or an Alipay task depending on the pay_type
 * the server returns, and reports failures through the stored Callback. clearPaymentModel drops
 * the callback and detaches the WeChat API held by ThirdPayTool.
 */
package com.selmetia.selmetia.base.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Pay;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.config.share.ThirdPayTool;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.dranetix.openid.a;

public abstract class APayJSInterface extends AJumpJSInterface {
    /**
     * Set by initPaymentModel and reset to null by clearPaymentModel; the pay methods use its
     * nullness to decide whether payment is ready.
     */
    public Callback mCallback;

    public APayJSInterface(Activity activity, WebView webView) {
        super(activity, webView);
    }

    public final void initPaymentModel(Callback callback) {
        // An existing callback is kept, so a second call with a different callback does not
        // replace it until clearPaymentModel has run.
        if (mCallback == null) {
            mCallback = callback;
        }
        Activity activity = this.activity;
        // The returned instance is discarded; the call is made under a class lock only to obtain
        // the shared ThirdPayTool for this activity.
        synchronized (ThirdPayTool.class) {
            ThirdPayTool.Companion.getInstance(activity);
        }
    }

    public final void clearPaymentModel() {
        if (null != mCallback) {
            mCallback = null;
        }
        // wxApi is assigned only in PayObserver.onSuccess, so it stays null until a WeChat payment
        // has started, and then detach is skipped.
        IWXAPI wxApi = ThirdPayTool.getInstance().wxApi;
        if (wxApi != null) {
            wxApi.detach();
        }
    }

    @JavascriptInterface
    public void payVIP(int vip_id, int pay_type) {
        if (null != mCallback) {
            // JavaScript interface methods run on a WebView background thread, so the result is
            // moved to the main thread before PayObserver handles it.
            Pay.Helper.vip(vip_id, pay_type)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PayObserver(this));
            return;
        }
        // Reached when initPaymentModel has not run or clearPaymentModel has cleared the callback;
        // the message says the payment module is not initialised and asks the user to contact
        // support.
        a.show("支付模块未初始化,请联系客服");
    }

    @JavascriptInterface
    public void refreshUserInfo() {
        Session.sSession.updateUserInfo(null);
    }

    @JavascriptInterface
    public void payOrder(int type, int order_id, int pay_type) {
        if (null == mCallback) {
            a.show("支付模块未初始化,请联系客服");
            return;
        }
        Observable<Pay.PayInfo> pay;
        // type picks the order kind: 1 storage, 2 image, 3 video, 4 makeup, 5 sms. For example,
        // payOrder(3, 42, 1) requests Pay.Helper.video(42, 1). Any other type leaves pay null, and
        // nothing is requested or reported.
        switch (type) {
            case 1:
                pay = Pay.Helper.storage(order_id, pay_type);
                break;
            case 2:
                pay = Pay.Helper.image(order_id, pay_type);
                break;
            case 3:
                pay = Pay.Helper.video(order_id, pay_type);
                break;
            case 4:
                pay = Pay.Helper.makeup(order_id, pay_type);
                break;
            case 5:
                pay = Pay.Helper.sms(order_id, pay_type);
                break;
            default:
                pay = null;
                break;
        }
        if (pay != null) {
            pay.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PayObserver(this));
        }
    }

    @JavascriptInterface
    public void payTeamAccountOrder(int order_id, int pay_type) {
        if (null != mCallback) {
            Pay.Helper.teamAccount(order_id, pay_type)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PayObserver(this));
            return;
        }
        a.show("支付模块未初始化,请联系客服");
    }

    @JavascriptInterface
    public void payAlbumOrder(int order_id, String pay_type) {
        if (null != mCallback) {
            // pay_type arrives here as a String, unlike the int taken by the other pay methods.
            Pay.Helper.album(order_id, pay_type)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PayObserver(this));
            return;
        }
        a.show("支付模块未初始化,请联系客服");
    }

    public interface Callback {
        void onPaymentFailure(String message);
    }

    public static final class PayObserver extends APIObserver {
        public final APayJSInterface owner;

        public PayObserver(APayJSInterface owner) {
            this.owner = owner;
        }

        @Override
        public final boolean discarded() {
            return owner.activity.isDestroyed();
        }

        @Override
        public final void onFailure(String message) {
            owner.mCallback.onPaymentFailure(message);
        }

        @Override
        public final void onSuccess(Object data) {
            Pay.PayInfo info = (Pay.PayInfo) data;
            // pay_type 1 builds a WeChat PayReq from wx_params and 2 starts an Alipay task; any
            // other value does nothing.
            switch (info.pay_type) {
                case 1:
                    // WeChat pay
                    Pay.PayInfo.WxParams param = info.wx_params;
                    ThirdPayTool instance = ThirdPayTool.getInstance();
                    // A new WeChat API object is created for each WeChat payment and stored on the
                    // singleton, which is the object clearPaymentModel later detaches.
                    instance.wxApi = WXAPIFactory.createWXAPI(instance.activity, "YOUR_WECHAT_APP_ID");
                    PayReq req = new PayReq();
                    req.appId = param.appid;
                    req.partnerId = param.partnerid;
                    req.prepayId = param.prepayid;
                    req.packageValue = param.packageValue;
                    req.nonceStr = param.noncestr;
                    req.timeStamp = param.timestamp;
                    req.sign = param.sign;
                    instance.wxApi.sendReq(req);
                    break;
                case 2:
                    // Alipay, run off the main thread
                    final String ali = info.alipay_params;
                    // The Alipay work runs on a new thread, not on the main thread that delivers
                    // this result.
                    new Thread(new PBJSInterfaceTask(owner.activity, ali,
                            ThirdPayTool.getInstance(), (byte) 5)).start();
                    break;
            }
        }
    }
}
