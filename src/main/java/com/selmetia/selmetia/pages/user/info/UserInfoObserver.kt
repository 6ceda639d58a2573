/*
 * Handles API replies for the user info screen, with classId deciding what outer is and what
 * happens. Code 0 builds the description image grid. Code 1 reloads the activity's data when the
 * call completes, whether or not it succeeded. Code 2 confirms a RedBook unbind, clears the stored
 * link and refreshes the session user info. Other codes fall back to the base handlers.
 */
package com.selmetia.selmetia.pages.user.info

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import org.dranetix.openid.a

class UserInfoObserver(private val outer: Any, private val classId: Byte) : APIObserver<Any>() {
    override fun onSuccess(result: Any?) {
        when (classId) {
            0.toByte() -> {
                val list = result as List<*>
                with(outer as UserInfoActivity) {
                    mDescriptionImagesAdapter = CommonRecyclerAdapter(this)
                    // A wrapping row flexbox lets the description images flow onto new lines
                    // instead of scrolling in one row.
                    val manager = FlexboxLayoutManager(this)

                    manager.flexWrap = FlexWrap.WRAP
                    manager.flexDirection = FlexDirection.ROW
                    mRvDescriptionImage.layoutManager = manager
                    mRvDescriptionImage.adapter = mDescriptionImagesAdapter

                    mDescriptionImagesAdapter.clear()
                            .add(list, UserInfoActivity.DescriptionImagesHolder::class.java)
                    // With nested scrolling off, the grid scrolls with its parent and not on its
                    // own.
                    mRvDescriptionImage.isNestedScrollingEnabled = false
                }
            }

            2.toByte() -> {
                a.show("已解绑")
                (outer as UserInfoDialogParcel).outer.apply {
                    redBookUrl = ""
                    updateRedBook()
                }
                Session.sSession.updateUserInfo(null)
            }

            else -> super.onSuccess(result)
        }
    }

    override fun onComplete(successful: Boolean) {
        when (classId) {
            1.toByte() -> (outer as UserInfoActivity).loadData()
            else -> super.onComplete(successful)
        }
    }
}
