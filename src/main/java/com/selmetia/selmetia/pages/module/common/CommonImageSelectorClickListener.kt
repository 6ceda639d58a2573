/*
 * Routes clicks on the image selector by classId. Bytes 2 to 4 commit the selection, 5 opens this
 * app's system details settings, 0 triggers back, 1 closes the folder dropdown, and any other byte
 * opens or closes the dropdown.
 */
package com.selmetia.selmetia.pages.module.common

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.view.PBTextView

class CommonImageSelectorClickListener(
    private val activity: CommonImageSelectorActivity,
    private val classId: Byte
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (classId) {
            2.toByte(), 3.toByte(), 4.toByte() -> activity.commit()
            5.toByte() -> try {
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", activity.packageName, null)
                    }
                )
            } catch (e: Throwable) {
                // 无法打开应用设置页时忽略
            }
            0.toByte() -> {
                activity.onBackPressed()
            }
            1.toByte() -> activity.closeFolderDropdown()
            else -> if ((activity.manager.`this$0` as ArrayList<*>).size > 1) {
                if ((activity.binding.tvVisitorSetting as RecyclerView).visibility == View.VISIBLE) {
                    activity.closeFolderDropdown()
                } else {
                    (activity.binding.etVisitorSearch as View).visibility = View.VISIBLE
                    (activity.binding.tvVisitorSetting as RecyclerView).apply {
                        visibility = View.VISIBLE
                        // translationY is reset so that no leftover offset on the list keeps it
                        // out of place once it is shown.
                        translationY = 0f
                    }
                    (activity.binding.tvGetVip as PBTextView).rotation = 180f
                }
            }
        }
    }
}
