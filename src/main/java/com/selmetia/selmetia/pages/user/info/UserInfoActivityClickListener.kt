package com.selmetia.selmetia.pages.user.info

import android.view.View

// 所有点击来源共用同一个处理方法
class UserInfoActivityClickListener(private val activity: UserInfoActivity, private val cid: Byte) : View.OnClickListener {
    /**
     * The clicked view is passed on unchanged.
     */
    override fun onClick(v: View) {
        activity.onViewClicked(v)
    }
}
