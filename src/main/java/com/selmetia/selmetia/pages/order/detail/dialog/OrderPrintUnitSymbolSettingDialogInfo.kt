/*
 * Immutable result of the currency-unit setting dialog, holding the chosen type, the amounts and
 * the currency unit record. The click listener's apply branch builds it, and the parcel carries it
 * as unitResultInfo.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto

data class OrderPrintUnitSymbolSettingDialogInfo(
    // 当前选中的汇率类型
    public val unitSymbolType: OrderPrintUnitSymbolSettingDialog.Model.CurrentUnitType,
    // 价格
    public val price: Double,
    // 定金
    public val deposit: Double,
    // 尾款
    public val finalPayment: Double,
    // 其它消费
    public val otherAmount: Double,
    public val priceDecorate: Double,
    // 汇率信息
    public val unitSymbolInfoDto: UserInfoDto.DicCurrencyUnit
) {

    /**
     * Prints "Info(" instead of the class name and lists every field.
     */
    override fun toString(): String {
        return "Info(unitSymbolType=$unitSymbolType, price=$price, deposit=$deposit, finalPayment=$finalPayment, otherAmount=$otherAmount, priceDecorate=$priceDecorate, unitSymbolInfoDto=$unitSymbolInfoDto)"
    }
}
