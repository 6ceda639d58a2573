package com.selmetia.selmetia.tools.builtin.user;

/**
 * Receives the result of a lookup: a ShareMode from the share-mode lookup, a QR link from the QR
 * lookups.
 */
public interface BuiltinUserWechatAppQrPolicyTool$IQrCodeCallback<T> {
    public abstract void get(T obj);
}
