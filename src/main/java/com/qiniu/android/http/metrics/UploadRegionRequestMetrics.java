package com.qiniu.android.http.metrics;

import com.qiniu.android.http.serverRegion.UploadDomainRegion;

/**
 * Timing of the requests made in one region: when they began and ended.
 */
public final class UploadRegionRequestMetrics {

    public final UploadDomainRegion region;
    public long startTime;
    public long endTime;

    public UploadRegionRequestMetrics(UploadDomainRegion region) {
        this.region = region;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void end() {
        endTime = System.currentTimeMillis();
    }
}
