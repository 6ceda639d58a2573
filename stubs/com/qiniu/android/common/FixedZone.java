// Stand-in for the Qiniu SDK's region with given hosts (com.qiniu.android.common.FixedZone).
package com.qiniu.android.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FixedZone extends Zone {
    private final List<String> upDomains;
    private final String regionId;

    public FixedZone(String[] upDomains) {
        this(upDomains, null, null);
    }

    public FixedZone(String[] upDomains, String[] ioDomains, String regionId) {
        // ioDomains is dropped in this stub; the SDK's FixedZone keeps them as the region's IO
        // hosts.
        this.upDomains = upDomains != null ? Arrays.asList(upDomains) : new ArrayList<String>();
        this.regionId = regionId;
    }

    @Override
    public List<String> upHosts() {
        return upDomains;
    }

    public String getRegionId() {
        return regionId;
    }
}
