/*
 * Completes the story page's delete and unbind requests: it shows a toast and refreshes
 * UserStoryManageActivity, reloading the list through onResume or the tips through loadTips. For
 * any other classId it first calls updateUserInfo and chains a new observer with classId 1.
 */
package com.selmetia.selmetia.pages.user.story

import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import org.dranetix.openid.ToastHelper

// 0: story deleted, 1: account unbound, other: refresh the user info, then report the unbinding
class UserStoryManageDelObserver(private val activity: UserStoryManageActivity,
                                 private val classId: Byte) : SelmeTiaActivity.LoadingActivityObserver<Any>(activity) {
	
	override fun onSuccess(t: Any) {
		when(classId) {
			0.toByte() -> {
				ToastHelper.show("删除成功")
				activity.onResume()
			}
			1.toByte() -> {
				ToastHelper.show("解绑成功")
				activity.loadTips()
			}
			else -> Session.sSession.updateUserInfo(UserStoryManageDelObserver(activity, 1.toByte()))
		}
	}
}
