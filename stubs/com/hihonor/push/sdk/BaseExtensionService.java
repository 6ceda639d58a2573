// Stand-in for the Honor push SDK's extension service (com.hihonor.push.sdk.BaseExtensionService).
package com.hihonor.push.sdk;

public class BaseExtensionService {
    public interface IExtensionCallback {
        void onFinish(RemoteNotificationContent content);
    }
}
