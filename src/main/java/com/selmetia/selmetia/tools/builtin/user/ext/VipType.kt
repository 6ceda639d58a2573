package com.selmetia.selmetia.tools.builtin.user.ext

/**
 * The VIP tier. The declaration order matters: callers branch on the ordinal (0 and 1 are the
 * lower tiers, 2 and 3 the custom and team tiers).
 */
enum class VipType(val description: String) {
    None("普通"),
    HighClass("高级版"),
    Custom("定制版"),
    Team("团队版");

    val isNone: Boolean
        get() = this == None

    val isCustom: Boolean
        get() = this == Custom

    val isTeam: Boolean
        get() = this == Team

    val isCustomOrTeam: Boolean
        get() = this == Custom || this == Team
}
