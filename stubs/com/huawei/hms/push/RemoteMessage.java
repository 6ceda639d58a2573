// Stand-in for the Huawei push message (com.huawei.hms.push.RemoteMessage).
package com.huawei.hms.push;

import android.net.Uri;

public class RemoteMessage {
    /**
     * This stub always returns null, whatever the message, unlike HMS, which returns the message's
     * data string.
     */
    public String getData() {
        return null;
    }

    public Notification getNotification() {
        return null;
    }

    public static class Notification {
        public String getTitle() {
            return null;
        }

        public String getBody() {
            return null;
        }

        public Uri getLink() {
            return null;
        }

        public String getIntentUri() {
            return null;
        }

        public int getNotifyId() {
            return 0;
        }
    }
}
