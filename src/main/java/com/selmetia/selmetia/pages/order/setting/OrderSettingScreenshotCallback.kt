/*
 * Builds a no-argument callback whose action depends on classId: codes 0 and 1 read the screenshot
 * activity's parcel, code 2 also reads whether the mEmojiCharArray switch is checked, and any
 * other code refreshes a decorate settings activity.
 */
package com.selmetia.selmetia.pages.order.setting

import androidx.appcompat.widget.SwitchCompat

import com.selmetia.selmetia.base.activity.SelmeTiaActivity

//用于创建回调 0、1 -> 检查参数，2 -> 读取开关状态，其他 -> 刷新装饰设置页
class OrderSettingScreenshotCallback : () -> Unit {
    private val classId: Byte
    private val activity: SelmeTiaActivity
    constructor(activity: SelmeTiaActivity, classId: Byte) {
        this.activity = activity
        this.classId = classId
    }
    constructor(activity: OrderSettingScreenshotActivity, isOpen: Boolean, classId: Byte) {
        this.activity = activity
        this.classId = classId
    }

    override fun invoke() {
        // Each branch casts activity to the type its code expects, so pairing a code with the
        // other activity type throws ClassCastException when the callback is invoked.
        when (this.classId) {
            0.toByte() -> (this.activity as OrderSettingScreenshotActivity).parcel
            1.toByte() -> (this.activity as OrderSettingScreenshotActivity).parcel
            2.toByte() -> (this.activity as OrderSettingScreenshotActivity).run {
                parcel
                (binding.mEmojiCharArray as SwitchCompat).isChecked
            }
            else -> (this.activity as OrderSettingDecorateActivity).refreshData()
        }
    }
}
