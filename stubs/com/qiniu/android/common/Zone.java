// Stand-in for the Qiniu SDK's upload region (com.qiniu.android.common.Zone): names the hosts a
// file is uploaded to.
package com.qiniu.android.common;

import java.util.List;

public abstract class Zone {
    // The default region: the stand-in storage host.
    public static final Zone zone0 = new FixedZone(new String[]{"upload.storage.example"});

    public abstract List<String> upHosts();
}
