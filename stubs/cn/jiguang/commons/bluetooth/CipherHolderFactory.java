// Stand-in for the JCore SDK's cipher cache (cn.jiguang.commons.bluetooth.CipherHolderFactory): a
// thread's slot starts empty.
package cn.jiguang.commons.bluetooth;

import java.lang.ref.WeakReference;

public class CipherHolderFactory extends ThreadLocal<WeakReference<CipherHolder>> {
}
