/*
 * Keeps a WeChat API handle, the activity it was built for, and a handler bound to the main
 * looper. The static getInstance call is routed through the Companion object rather than through a
 * field here.
 */
package com.selmetia.selmetia.base.config.share;

import android.app.Activity;
import android.os.Looper;

import com.hjq.toast.ToastLogInterceptor;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Objects;

import org.dranetix.com.vivo.identifier.IdentifierIdClient$2;

public final class ThirdPayTool {

    public static ThirdPayTool instance;


    public IWXAPI wxApi; // 微信API
    public final Activity activity;
    public final IdentifierIdClient$2 mHandler;

    // 获取单例
    public static final synchronized ThirdPayTool getInstance() {
        // Synchronized on the class, so concurrent callers reach Companion.getInstance one at a
        // time; null is passed.
        return ThirdPayTool.Companion.getInstance(null);
    }

    public ThirdPayTool(Activity activity) {
        this.activity = activity;
        // Objects.requireNonNull throws a NullPointerException if no main looper exists.
        mHandler = new IdentifierIdClient$2(Objects.requireNonNull(Looper.getMainLooper()), (byte) 2);

    }

    public static final ToastLogInterceptor Companion = new ToastLogInterceptor((byte) 29);


}
