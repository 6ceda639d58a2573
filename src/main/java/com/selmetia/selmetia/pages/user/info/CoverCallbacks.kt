/*
 * Change and tap callbacks, chosen by classId. Ids 1 and 2 serve the cover and horizontal
 * fragments: each takes its own count from the list it is given, reads the other count from the
 * other fragment, and refreshes the tab titles. Any other id toggles a tapped image in
 * UserInfoCoverSelectActivity, keeping within the parcel's limit.
 */
package com.selmetia.selmetia.pages.user.info

import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverSelectAdapter
import org.dranetix.openid.a
import com.selmetia.selmetia.pages.user.info.adapter.`UserInfoCoverSelectAdapter$Item`

class CoverCallbacks(
    private val activity: SelmeTiaActivity,
    private val classId: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (this.classId) {
            1 -> {
                val activity = activity as UserInfoCoverActivity
                val covers = value as List<*>
                // Example: 4 covers passed in, 2 horizontal covers in the other fragment and a
                // blank video URL give the counts 4, 2 and 0.
                activity.setIndicatorTitle(
                    coverSize = covers.size,
                    coverHorizontalSize = activity.coverHorizontalFragment.covers.size,
                    videoSize = activity.userInfo.tb_user_homepage_appends.homepage_video_url.isNotBlank()
                )
            }

            2 -> {
                val activity = activity as UserInfoCoverActivity
                val covers = value as List<*>
                activity.setIndicatorTitle(
                    coverSize = activity.coverFragment.covers.size,
                    coverHorizontalSize = covers.size,
                    videoSize = activity.userInfo.tb_user_homepage_appends.homepage_video_url.isNotBlank()
                )
            }

            else -> {
                val activity = activity as UserInfoCoverSelectActivity
                val item = value as `UserInfoCoverSelectAdapter$Item`
                // Example: limitMax 9 with 9 checked gives 10 > 9, so tapping an unchecked item
                // shows the warning and nothing toggles. limitMax!! throws if the limit is null.
                val length = activity.list.count {
                    it.isChecked
                } + 1
                // Unchecking is never blocked. With limit 9 and 9 checked, tapping a checked item
                // gives 10 > 9, but isChecked is true, so it toggles off.
                if (length > activity.parcel.limitMax!! && !item.isChecked) {
                    a.showWarn("最多选择${activity.parcel.limitMax}张图片")
                } else {
                    for (it in activity.list) {
                        // Entries are matched by image value, not identity; each match is assigned
                        // the inverse of item.isChecked as read at that moment.
                        if (item.image == it.image) {
                            it.isChecked = !item.isChecked
                        }
                    }

                    // The same list instance is resubmitted after its items were changed in place.
                    activity.userInfoCoverSelectAdapter.submitList(activity.list)
                }
            }
        }
    }
}
