/*
 * Runs one of two actions chosen by classId. Value 0 reveals the VIP tip bar on VisitorActivity;
 * any other value runs the VIP check for the default-checked switch on VisitorSettingActivity.
 */
package com.selmetia.selmetia.pages.message.visitor

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.selmetia.selmetia.base.activity.SelmeTiaActivity

// classId 决定对哪个页面执行哪一个动作
class VisitorActivityFunction0(val activity: SelmeTiaActivity,val classId:Byte):Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0.toByte() -> {
                // This cast throws ClassCastException if classId doesn't match the activity passed
                // in.
                activity as VisitorActivity
                with(activity) {
                    (binding.llVipTips as LinearLayout).visibility = View.VISIBLE
                }
            }
            else -> {
                activity as VisitorSettingActivity
                with(activity) {
                    // Runnable classId 5 falls into VisitorActivityRunnable's else branch, which
                    // calls changePagesAuth(true).
                    checkIsVIP(binding.mDefaultCheckedBackground as SwitchCompat, VisitorActivityRunnable(this,5))
                }
            }
        }
    }
}
