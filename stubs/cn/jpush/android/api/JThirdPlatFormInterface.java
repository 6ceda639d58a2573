// Stand-in for the JPush SDK's vendor plugin bridge (cn.jpush.android.api.JThirdPlatFormInterface):
// actions from the vendor plugins (tokens, errors) are only logged.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JThirdPlatFormInterface {
    public static void doAction(Context context, String action, Bundle bundle) {
        Log.d("JThirdPlatFormInterface", action + " " + bundle);
    }

    public static String toHash(String value) {
        if (value == null) return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(value.hashCode());
        }
    }
}
