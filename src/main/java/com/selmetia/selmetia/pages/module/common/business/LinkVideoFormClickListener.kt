/*
 * Dispatches taps on the form's rows by the viewId it was built with. Id 0 opens a bottom list
 * dialog for the video type, ids 1 to 3 open the text input screen with a LinkVideoInputData for
 * the matching field, and 4 or any other id opens the image selector with an ImageSelectCallback.
 * Each target gets its callback object through DataIntent.post, and those callbacks write their
 * results back into the activity.
 */
package com.selmetia.selmetia.pages.module.common.business

import android.view.View

import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity

import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

class LinkVideoFormClickListener(private val activity: LinkVideoFormActivity,private val viewId: Int) : View.OnClickListener {

    /**
     * Attaches the parcel to the dialog before showing it with an empty tag through the activity's
     * fragment manager.
     */
    private fun post(fragment: BaseDialogFragment, parcelable: CommonBottomListDialog.Parcel) {
        activity.supportFragmentManager.apply {
            DataIntent.post(fragment, parcelable)
            fragment.show(this, "")
        }
    }

    override fun onClick(v: View?) {
        when (viewId) {
            0 -> post(
                CommonBottomListDialog(),
                VideoTypeDialogCallback(
                    activity,
                    arrayOf("视频号", "腾讯视频")
                )
            )

            1 -> {
                // Input ids are one lower than row ids: row 1 edits field 0 (视频号ID), row 2 field 1
                // and row 3 field 2.
                activity.startActivity(DataIntent.post(activity, CommonTextInputActivity::class.java, LinkVideoInputData(activity,0)))
            }

            2 -> {
                activity.startActivity(DataIntent.post(activity, CommonTextInputActivity::class.java, LinkVideoInputData(activity,1)))
            }

            3 -> {
                activity.startActivity(DataIntent.post(activity, CommonTextInputActivity::class.java, LinkVideoInputData(activity,2)))
            }

            4 -> {
                activity.startActivity(DataIntent.post(activity, CommonImageSelectorActivity::class.java, ImageSelectCallback(activity)))
            }

            else -> {
                activity.startActivity(DataIntent.post(activity, CommonImageSelectorActivity::class.java, ImageSelectCallback(activity)))
            }
        }
    }
}
