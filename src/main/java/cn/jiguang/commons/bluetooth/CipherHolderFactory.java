package cn.jiguang.commons.bluetooth;

import java.lang.ref.WeakReference;

/**
 * Cipher cache: a thread's slot starts empty.
 */
public class CipherHolderFactory extends ThreadLocal<WeakReference<CipherHolder>> {
}
