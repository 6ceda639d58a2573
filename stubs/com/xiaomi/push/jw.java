// Stand-in for a Xiaomi push SDK internal class (com.xiaomi.push.jw): the exception its
// serialized structs raise when a field fails validation.
package com.xiaomi.push;

public class jw extends Exception {
    public jw(String message) {
        super(message);
    }
}
