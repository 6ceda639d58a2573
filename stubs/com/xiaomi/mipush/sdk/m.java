// Stand-in for a Xiaomi push SDK internal class (com.xiaomi.mipush.sdk.m): holds the unchecked
// exception a that the app throws with a formatted message.
package com.xiaomi.mipush.sdk;

public class m {
    public static class a extends RuntimeException {
        public a(String message) {
            super(message);
        }
    }
}
