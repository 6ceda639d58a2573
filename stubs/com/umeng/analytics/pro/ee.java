// Stand-in for an Umeng analytics internal class (com.umeng.analytics.pro.ee): the exception its
// serialized structs raise when a field fails validation.
package com.umeng.analytics.pro;

public class ee extends Exception {
    public ee(String message) {
        super(message);
    }
}
