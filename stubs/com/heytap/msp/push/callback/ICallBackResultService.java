// Stand-in for the OPPO push SDK's registration callback (com.heytap.msp.push.callback.ICallBackResultService).
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);

    void onError(int errorCode, String message);
}
