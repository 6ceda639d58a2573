// Stand-in for a Tencent Cloud SDK usage tracker (com.tencent.qcloud.track.service.BeaconTrackService):
// events are only logged.
package com.tencent.qcloud.track.service;

import android.util.Log;

import java.util.Map;

public class BeaconTrackService {
    public void report(String eventCode, Map<String, String> params) {
        Log.d("BeaconTrackService", eventCode + " " + params);
    }

    // Reports one event on the given tracker.
    public static void $r8$lambda$KSHQmkKuuzdegoZ8qc894RvwrKM(BeaconTrackService service, String eventCode, Map<String, String> params) {
        service.report(eventCode, params);
    }
}
