/*
 * Invokable that runs one of three actions chosen by classId. target is cast to whatever that case
 * needs, so a target of the wrong type throws ClassCastException.
 */
package com.selmetia.selmetia.pages.user.info

import component.utilities.android.DataIntent
import com.selmetia.selmetia.pages.module.common.CommonVideoPreviewActivity
import org.dranetix.openid.a

class CoverActions(private val target: Any?, private val classId: Int) : () -> Unit {

    override fun invoke() {

        when (this.classId) {
            0 -> {
                val activity = target as UserInfoCoverActivity
                // Hands the cover fragment's current list to the parcel before finish, so the
                // receiver gets the list that was just saved.
                activity.parcel.onCommitted(activity.coverFragment.covers)
                activity.finish()
            }

            1 -> {
                val activity = target as UserInfoCoverActivity
                activity.startActivity(
                    DataIntent.post(activity, CommonVideoPreviewActivity::class.java, HomepageVideoSelector(activity))
                )
            }

            else -> {
                // In the save chain, target is the commit action with classId 0, so the success
                // message is followed by committing and closing.
                val next = target as CoverActions
                a.showSuccess("修改成功")
                next.invoke()
            }
        }
    }
}
