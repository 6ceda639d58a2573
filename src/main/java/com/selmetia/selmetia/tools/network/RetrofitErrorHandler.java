/*
 * Handles failed Retrofit calls passed in by the catching call adapter. An HTTP 401 shows a notice
 * and logs the session out, and unknown-host, connection and timeout failures each show their own
 * debug toast. Anything else is only printed, and business errors reported with a code and message
 * are ignored.
 */
package com.selmetia.selmetia.tools.network;

import com.selmetia.selmetia.base.application.Session;

import component.network.factory.CatchingCallAdapterFactory;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.dranetix.openid.ToastHelper;

import retrofit2.HttpException;

public final class RetrofitErrorHandler implements CatchingCallAdapterFactory.ErrorHandler {
    @Override
    public void onOtherError(final Throwable throwable) {
        // The 401 check is tried first, and only for HttpException, so other HTTP status codes
        // fall through to the final branch.
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 401) {
            // 重新登录
            ToastHelper.debugShow("当前账号失效，请重新登录");
            Session.sSession.logout();
        } else if (throwable instanceof UnknownHostException) {
            ToastHelper.debugShow("网络错误，请检查网络设置");
        } else if (throwable instanceof ConnectException) {
            ToastHelper.debugShow("连接断开，请检查网络设置");
        } else if (throwable instanceof SocketTimeoutException) {
            ToastHelper.debugShow("当前网络质量不佳");
        } else {
            // Errors of any other kind give the user no message, only a stack trace.
            throwable.printStackTrace();
        }
    }

    @Override
    public void onBizError(final int code, final String msg) {
        // 业务错误不做处理
    }
}
