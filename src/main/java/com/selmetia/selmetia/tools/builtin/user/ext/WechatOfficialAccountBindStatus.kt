package com.selmetia.selmetia.tools.builtin.user.ext

/**
 * Whether a WeChat official account is bound to the user (gzh_bind_state 0, 1, other).
 */
enum class WechatOfficialAccountBindStatus {
    UnBind,
    UnConfirm,
    Bound,
}
