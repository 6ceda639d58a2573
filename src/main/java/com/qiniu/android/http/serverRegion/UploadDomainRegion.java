package com.qiniu.android.http.serverRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosts of one upload region, tried in their order.
 */
public final class UploadDomainRegion {

    public final List<String> hosts;

    public UploadDomainRegion(List<String> hosts) {
        this.hosts = hosts != null ? new ArrayList<>(hosts) : new ArrayList<>();
    }
}
