package com.selmetia.selmetia.tools.builtin.user;

/**
 * Receives the result of a lookup; the observer below passes a ShareMode value.
 */
public interface BuiltinUserWechatAppQrPolicyTool$IQrCodeCallback {
    public abstract void get(Object obj);
}
