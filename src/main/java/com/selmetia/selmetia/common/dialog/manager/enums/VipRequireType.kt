/*
 * Ranks the tier a feature needs; requireVip treats Any as needing tier 1 and the others as
 * needing their own code.
 */
package com.selmetia.selmetia.common.dialog.manager.enums

/**
 * 功能要求的VIP等级。ordinal与code一致，升级文案按ordinal取(2定制版、3团队版)，
 * code作为vipType拼进VIP中心的地址。
 */
enum class VipRequireType(val code: Int, val description: String) {
    // 任意VIP
    Any(0, "VIP"),
    Advanced(1, "高级版"),
    Custom(2, "定制版"),
    Team(3, "团队版"),
}
