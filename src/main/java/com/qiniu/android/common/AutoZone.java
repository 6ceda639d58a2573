package com.qiniu.android.common;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.http.metrics.UploadRegionRequestMetrics;
import com.qiniu.android.http.request.HttpRegionRequest;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The zone found by asking which upload hosts serve the token's bucket. A query stays in
 * transactions while it runs.
 */
public final class AutoZone {

    public final List<HttpRegionRequest> transactions = new CopyOnWriteArrayList<>();

    /** The answer of one host query, handed to everyone who waited for it. */
    public static final class SingleFlightValue {
        public ResponseInfo responseInfo;
        public JSONObject response;
        public UploadRegionRequestMetrics metrics;
    }
}
