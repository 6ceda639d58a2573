// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TCAgent): pages are only logged.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static void onPageStart(Context context, String page) {
        Log.d("TCAgent", "start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.d("TCAgent", "end " + page);
    }
}
