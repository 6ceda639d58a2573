package com.selmetia.selmetia.pages.user.story

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Story
import com.selmetia.selmetia.app.workbench.series.discount.DecorateDiscountActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.order.edit.OrderRemarkEditActivity
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * One parcel serves three confirm dialogs; classId picks the message, button colours and action.
 * The meaning of id depends on the case: story id, the editor's menu item (unused), or image list
 * index.
 */
class UserStoryManageDelStoryParcel : CommonDialog.Parcel {

	private val id: Int
	private val activity: SelmeTiaActivity

	// 0: delete a story, 1: leave the discount editor, 2: remove a remark photo
	private val classId: Byte

	constructor(id: Int, activity: UserStoryManageActivity) : super("删除后小程序和网站将不在显示该动态；是否确认删除？") {
		classId = 0
		this.id = id
		this.activity = activity
	}

	constructor(activity: DecorateDiscountActivity, id: Int) : super("当前设置尚未保存，是否退出？") {
		classId = 1
		this.activity = activity
		this.id = id
	}

	constructor(activity: OrderRemarkEditActivity, id: Int) : super("是否移除该照片") {
		classId = 2
		this.activity = activity
		this.id = id
	}

	/**
	 * Only the leave-editor prompt recolours its buttons; the others keep the defaults.
	 */
	override fun obtainNegativeBottomTextColor(): Int {
		return when(classId) {
			1.toByte() -> 0xfff47175.toInt()
			else -> super.obtainNegativeBottomTextColor()
		}
	}

	override fun obtainPositiveBottomTextColor(): Int {
		return when(classId) {
			1.toByte() -> 0xff999999.toInt()
			else -> super.obtainPositiveBottomTextColor()
		}
	}

	override fun onPositive() {
		when(classId) {
			0.toByte() -> {
				API.ask(Story::class.java)
					.deleteUserStory(HashMap<String, Any>().apply {
						put("id", id)
					})
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(UserStoryManageDelObserver(
						activity as UserStoryManageActivity, 0.toByte()
					))
			}
			1.toByte() -> {
				(activity as DecorateDiscountActivity).finish()
			}
			else -> {
				with(activity as OrderRemarkEditActivity) {
					// id is a list position here. removeAt throws if it is out of range.
					imageList.removeAt(id)
					refreshList()
				}
			}
		}
	}
}
