/*
 * Shows the returned list's size on the story count label, leaving the label blank when the list
 * is empty.
 */
package com.selmetia.selmetia.pages.user.info

import com.selmetia.selmetia.api.observer.APIObserver

class StoryCountObserver(private val outer: UserInfoActivity) : APIObserver<Any>() {
    override fun onSuccess(result: Any?) {
        val list = result as List<*>
        outer.mTvStoryCount.text = if (list.isNullOrEmpty()) "" else list.size.toString()
    }
}
