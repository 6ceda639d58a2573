package com.qiniu.android.http.request;

/**
 * What a request is for, such as "uc_query" for the host query.
 */
public final class UploadRequestInfo {

    public String requestType;
}
