// Stand-in for a Tencent Cloud SDK usage tracker (com.tencent.qcloud.track.service.ClsTrackService):
// events are only logged.
package com.tencent.qcloud.track.service;

import android.util.Log;

import java.util.Map;

public class ClsTrackService {
    public void report(String eventCode, Map<String, String> params) {
        Log.d("ClsTrackService", eventCode + " " + params);
    }

    // Reports one event on the given tracker.
    public static void $r8$lambda$Cyp0lT02oj8W8yA8_4_ayZ335Dg(ClsTrackService service, String eventCode, Map<String, String> params) {
        service.report(eventCode, params);
    }
}
