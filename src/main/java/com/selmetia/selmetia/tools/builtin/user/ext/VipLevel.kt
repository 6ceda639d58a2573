package com.selmetia.selmetia.tools.builtin.user.ext

/**
 * A VIP product, named by tier and price; vipType is its tier.
 */
enum class VipLevel(val vipType: VipType) {
    None(VipType.None),
    HighClass68(VipType.HighClass),
    HighClass480(VipType.HighClass),
    Custom998(VipType.Custom),
    Team1999(VipType.Team),
}
