// Stand-in for the Qiniu SDK's upload outcome (com.qiniu.android.http.ResponseInfo).
package com.qiniu.android.http;

import org.json.JSONObject;

public final class ResponseInfo {
    public static final int Cancelled = -2;
    public static final int NetworkError = -1;
    public static final int InvalidArgument = -4;
    public static final int InvalidFile = -3;
    public static final int InvalidToken = -5;

    public final int statusCode;
    public final String reqId;
    public final String host;
    public final String error;
    public final JSONObject response;

    public ResponseInfo(int statusCode, String reqId, String host, String error, JSONObject response) {
        this.statusCode = statusCode;
        this.reqId = reqId;
        this.host = host;
        this.error = error;
        this.response = response;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null && response != null;
    }

    public boolean isCancelled() {
        return statusCode == Cancelled;
    }

    public boolean isNetworkBroken() {
        return statusCode == NetworkError;
    }

    public boolean isServerError() {
        return statusCode >= 500 && statusCode < 600;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", reqId:" + reqId + ", host:" + host + ", error:" + error + "}";
    }
}
