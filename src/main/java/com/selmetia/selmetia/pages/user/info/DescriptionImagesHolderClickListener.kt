/*
 * Opens the description editor with the user's current description and registers a result listener
 * that keeps this click listener, so the edited text returns to the activity of the same holder.
 */
package com.selmetia.selmetia.pages.user.info

import android.view.View
import com.selmetia.selmetia.app.workbench.user.DescriptionEditActivity

class DescriptionImagesHolderClickListener(
    val holder: UserInfoActivity.DescriptionImagesHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        val descriptionImagesHolder = holder
        val activity = descriptionImagesHolder.activity
        val mInfo = activity.mInfo
        activity.startActivityForResult(
            DescriptionEditActivity.intent(activity, mInfo.description),
            DescriptionEditResultListener(this)
        )
    }
}
