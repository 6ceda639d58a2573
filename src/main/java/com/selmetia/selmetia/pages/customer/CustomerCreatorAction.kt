/*
 * Runs as a no-argument function that casts target to the screen matching classId and acts on it,
 * so a mismatched pair throws ClassCastException. Branch 0 returns checkAndSave's Unit, branch 1
 * returns rate, and any other value returns Unit.
 */
package com.selmetia.selmetia.pages.customer

import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import org.dranetix.openid.a

class CustomerCreatorAction(
    private val target : SelmeTiaActivity,
    private val classId: Byte, // 0 - 保存新客户，1 - 读取折扣率，其余 - 提交已选客户
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when(classId){
            0.toByte() -> (target as CustomerCreatorActivity).checkAndSave()
            1.toByte() -> (target as CustomerDiscountSettingActivity).rate
            else -> with(target as CustomerSelectorForSeriesActivity){
                with(fragment.checkedIds){
                    if (isEmpty()) a.showWarn("还未选择客户")
                    else {
                        parcel.onCustomersSelected(this)
                        finish()
                    }
                }
                // Yields Unit so this branch never returns the result of the inner with block.
                Unit
            }
        }
    }

}
