/*
 * Decodes a command response held in a Bundle as a sequence number followed by a length-prefixed
 * UTF-8 JSON string.
 */
package cn.jiguang.commons.bluetooth;

import android.os.Bundle;

import java.nio.ByteBuffer;

import org.json.JSONObject;

public final class CmdUtils {
    /**
     * Overwritten by each call to parseBundleToJson, even when the JSON later fails to parse.
     */
    private static long responseSeq = 0;
    private static long nextSeq = 1;

    public static JSONObject parseBundleToJson(Bundle bundle) {
        try {
            ByteBuffer wrap = ByteBuffer.wrap(bundle.getByteArray("RESPONSE_BODY"));
            responseSeq = wrap.getLong();
            // The length is an unsigned 16-bit value, so a stored short of -1 gives 65535 bytes;
            // any decoding error returns null.
            byte[] bArr = new byte[wrap.getShort() & 0xFFFF];
            wrap.get(bArr);
            String str = new String(bArr, "UTF-8");
            Logger.debug("JCmdUtils", "parseBundle2Json content: " + str);
            return new JSONObject(str);
        } catch (Throwable th) {
            Logger.logException("JCmdUtils", "parseBundle2Json exception:", th);
            return null;
        }
    }
}
