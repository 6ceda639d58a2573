/*
 * Supplies the upgrade message for the VIP dialog, picking a fixed text by classId and passing
 * type with a fixed byte 1 to the parent. Codes 2 and 3 share a text, and any code outside 0 to 4
 * gets the else text. The result is always a SpannableStringBuilder, and only code 4 gets colored
 * spans.
 */
package com.selmetia.selmetia.pages.series.center

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType

class SeriesManageActivityUpgradeContent(
    type: VipRequireType,
    private val classId: Byte
) : `CommonVipDialogManager$TeamOrCustomContent`(type, 1.toByte()) {

    override fun obtainUpgradeContent(): Spanned {
        return when (classId) {
            0.toByte() -> "非会员最多创建2个套系，请升级VIP后使用"
            1.toByte() -> "允许下载图片为会员专享，请在VIP中心开通后使用"
            2.toByte() -> "非会员最多可创建10个作品，请升级vip后使用"
            3.toByte() -> "非会员最多可创建10个作品，请升级vip后使用"
            4.toByte() -> "AI修图为「会员专享」功能" +
                "。会员赠送 20 张试用" +
                "，超出后可单独购买修图包" +
                "，价格低至 0.3元 /张."
            else -> "您已超出客片上限，请升级VIP后使用"
        }.let {
            val span = SpannableStringBuilder(it)
            // Each span covers the first match found by indexOf. "20" first appears in the trial
            // count and "0.3元" in the price, so the 20 span runs from its index to that index plus
            // 2.
            if (classId == 4.toByte()) {
                val numberStr = "20"
                span.setSpan(
                    ForegroundColorSpan(0xFF333333.toInt()),
                    it.indexOf(numberStr),
                    it.indexOf(numberStr) + numberStr.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val priceStr = "0.3元"
                span.setSpan(
                    ForegroundColorSpan(0xFFF47175.toInt()),
                    it.indexOf(priceStr),
                    it.indexOf(priceStr) + priceStr.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return span
        }
    }
}
