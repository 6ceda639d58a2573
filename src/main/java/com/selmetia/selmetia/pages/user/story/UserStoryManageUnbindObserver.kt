/*
 * Handles the bind-state query started from the 'unbind' link in the tips. An empty wx_nick_name
 * shows a toast that the link was cancelled; otherwise is_link true shows that it is linked, and
 * false shows nothing. If the request fails, a CommonDialog with DelPrecheckToolCallback asks
 * whether to unbind the account given as name.
 */
package com.selmetia.selmetia.pages.user.story

import android.text.TextUtils
import com.selmetia.selmetia.api.server.Story
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.builtin.DelPrecheckToolCallback
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import org.dranetix.openid.ToastHelper

class UserStoryManageUnbindObserver(private val activity: UserStoryManageActivity,
									private val name: String) : SelmeTiaActivity.LoadingActivityObserver<Story.BindState>(activity) {
	
	override fun onSuccess(t: Story.BindState) {
		if(TextUtils.isEmpty(t.wx_nick_name)) {
			ToastHelper.show("已取消关联")
			return
		}
		if(t.is_link) {
			ToastHelper.show("已关联")
		}
	}
	
	override fun onFailure(desc: String) {
		val fragment: BaseDialogFragment = CommonDialog()
		DataIntent.post(fragment,
			DelPrecheckToolCallback(activity, "公众号「$name」关联已失效，是否解绑？"))
		fragment.show(activity.supportFragmentManager, "")
	}
}
