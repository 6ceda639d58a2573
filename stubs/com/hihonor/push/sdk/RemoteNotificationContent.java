// Stand-in for the Honor push SDK's notification content (com.hihonor.push.sdk.RemoteNotificationContent).
package com.hihonor.push.sdk;

public class RemoteNotificationContent {
    public String title;
    public String body;
}
