/*
 * Builds WeChat OAuth2 authorize links with snsapi_base scope and an empty state.
 */
package com.selmetia.selmetia.wxapi;

import java.net.URLEncoder;
import java.util.UUID;

/**
 * 微信授权构造器
 */

public class WXOauth2 {

    /**
     * 包装一个作品需要的 oauth2 链接
     */
    public static String wrapper(int workid) {
        // The work id and a fresh random UUID become the last two path segments, so repeated calls
        // give different links.
        return "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=https%3A%2F%2Fwww.app.example%2Fplaza%2Fwork%2F" + workid + "%2F" + UUID.randomUUID().toString() +"&response_type=code&scope=snsapi_base&state=#wechat_redirect";
    }

    /**
     * 包装一个微信需要的 oauth2 链接
     */
    public static String wrapper(String url) {
        // The url is percent-encoded before it becomes redirect_uri.
        return String.format("https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=%s&response_type=code&scope=snsapi_base&state=#wechat_redirect", URLEncoder.encode(url));
    }
}
