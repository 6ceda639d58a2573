/*
 * Opens the website from the redirect token's url on success. When the request fails, it falls
 * back to a fixed site address instead.
 */
package com.selmetia.selmetia.app.setting.about;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.User;

import io.socket.parseqs.ParseQS;

/**
 * 获取跳转链接后打开官网，失败时打开默认官网地址
 */
final class RedirectTokenObserver extends APIObserver {

    /**
     * 上下文
     */
    private final AboutUsActivity activity;

    /**
     * 构造器
     * @param activity activity
     */
    RedirectTokenObserver(AboutUsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    final public void onSuccess(Object result) {
        // Assumes the result is a User.RedirectToken; any other type throws ClassCastException.
        User.RedirectToken token = (User.RedirectToken) result;
        ParseQS.openExternal(this.activity, token.url);
    }

    @Override
    final public void onFailure(String message) {
        final String WEBSITE_URL = "https://www.photoapp.example";
        ParseQS.openExternal(this.activity, WEBSITE_URL);
    }
}
