package com.qiniu.android.http.request;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.http.metrics.UploadRegionRequestMetrics;

import org.json.JSONObject;

/**
 * A request to the upload service, tried on the region's hosts in turn.
 */
public class RequestTransaction {

    /** Gets the outcome of the request: the response info, its timing and the JSON answer. */
    public interface RequestCompleteHandler {
        void complete(ResponseInfo responseInfo, UploadRegionRequestMetrics metrics, JSONObject response);
    }
}
