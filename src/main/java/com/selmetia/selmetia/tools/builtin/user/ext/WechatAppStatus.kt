package com.selmetia.selmetia.tools.builtin.user.ext

/**
 * State of the user's own WeChat mini program (see wechatAppStatus()).
 */
enum class WechatAppStatus {
    Unregistered,
    RegisterButUnreleased,
    RegisteredAndReleased;

    /** Only a released mini program can be shared and opened. */
    val isUsable: Boolean
        get() = this == RegisteredAndReleased
}
