// Stand-in for the Qiniu short-video SDK's upload settings (com.qiniu.pili.droid.shortvideo.PLUploadSetting).
package com.qiniu.pili.droid.shortvideo;

public class PLUploadSetting {
    public enum PLUploadZone { ZONE0, ZONE1, ZONE2, ZONE_NA0, ZONE_AS0 }

    private PLUploadZone zone = PLUploadZone.ZONE0;

    public PLUploadSetting setZone(PLUploadZone zone) {
        this.zone = zone;
        return this;
    }

    public PLUploadZone getZone() {
        return zone;
    }
}
