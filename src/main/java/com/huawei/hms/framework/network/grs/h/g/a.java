/*
 * Builds an SSL socket factory whose trust manager is loaded from a brand-prefixed trust-store
 * asset, and hands out one shared strict hostname verifier. Factory creation returns null if the
 * asset cannot be opened or the SSL setup throws, so callers must check for null before use.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactoryNew;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okio.Buffer$$ExternalSyntheticBUOutline0;

public class a {

    /**
     * Created once when the class loads, so every call to a() returns this same verifier instance.
     */
    private static final HostnameVerifier a = new StrictHostnameVerifier();

    public static SSLSocketFactory a(Context context) {
        SecureX509TrustManager trustManager;
        try {
            // GRS verifies against the brand-specific grs_sp.bks trust store in the assets.
            String bksPath = GrsApp.getInstance().getBrand("/") + "grs_sp.bks";
            InputStream bksIs = context.getAssets().open(bksPath);
            trustManager = new SecureX509TrustManager(bksIs, "");
            // Each call builds a new factory seeded with a fresh secure random.
            return new SecureSSLSocketFactoryNew(trustManager, EncryptUtil.genSecureRandom());
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            Buffer$$ExternalSyntheticBUOutline0.m$1(e);
        }
        // Reached only after one of the caught exceptions.
        return null;
    }

    public static HostnameVerifier a() {
        return a;
    }
}
