package com.selmetia.selmetia.tools.builtin.user.ext

/**
 * Which mini program the user's links and codes point to: the general one or the user's own.
 */
enum class WechatAppUsingType {
    General,
    Personal;

    val isGeneral: Boolean
        get() = this == General
}
