package com.selmetia.selmetia.tools.builtin.user.ext

/**
 * Where the user stands with VIP (see vipStatus()). Callers branch on the ordinal.
 */
enum class VipStatus {
    Never,
    Available,
    NearExpiration,
    Expired,
}
