// Stand-in for the Huawei secure-random helper (com.huawei.secure.android.common.encrypt.utils.EncryptUtil).
package com.huawei.secure.android.common.encrypt.utils;

import java.security.SecureRandom;

public class EncryptUtil {
    public static SecureRandom genSecureRandom() {
        return new SecureRandom();
    }
}
