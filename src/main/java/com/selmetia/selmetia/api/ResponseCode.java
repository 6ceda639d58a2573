package com.selmetia.selmetia.api;

/**
 * Response codes that screens pass on with a notice.
 */
public final class ResponseCode {

    // 无权限
    public static final int C403_FORBIDDEN = 403;

    private ResponseCode() {
    }
}
