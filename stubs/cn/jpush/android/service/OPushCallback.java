// Stand-in for the JPush SDK's OPPO registration callback (cn.jpush.android.service.OPushCallback).
package cn.jpush.android.service;

import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;

public class OPushCallback implements ICallBackResultService {
    @Override
    public void onRegister(int responseCode, String registerID) {
        Log.d("OPushCallback", "onRegister " + responseCode);
    }

    @Override
    public void onError(int errorCode, String message) {
        Log.w("OPushCallback", "onError " + errorCode + " " + message);
    }
}
