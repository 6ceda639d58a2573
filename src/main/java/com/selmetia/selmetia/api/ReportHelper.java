/*
 * Sends two fixed Fi tracking events: a 404 report with the path under api_url, and a network
 * error report with its type and message.
 */
package com.selmetia.selmetia.api;

import java.util.HashMap;

public class ReportHelper {


    public static void send404Report(String path) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api_url", path);
        // The params map goes through Fi.data(Map), so its values are sent unchanged as strings.
        Fi.with("404_error")
            .data(params)
            .commit();
    }

    /**
     * 上报错误
     * @param type 错误类型
     * @param msg  错误信息
     */
    public static void sendNetworkReport(String type, String msg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("err_type", type);
        params.put("err_msg", msg);
        Fi
            .with("网络不给力-错误上报")
            .data(params)
            .commit();
    }

}
