/*
 * Handles taps in a bottom list dialog shown from the home page: the strings become the list items
 * through CommonBottomListDialog.Parcel, and classId picks the table that maps a tapped index to
 * an action on the fragment.
 */
package com.selmetia.selmetia.pages.main.fragment.home

import android.content.Intent

import com.selmetia.selmetia.app.workbench.evaluate.EvaluationManagerActivity
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.pages.user.info.UserInfoActivity
import com.selmetia.selmetia.pages.user.story.UserStoryManageActivity

class HomeFragmentBottomListDialog(
    private val fragment: HomeFragment,
    s: Array<String>,
    private val classId: Byte
) : CommonBottomListDialog.Parcel(*s) {

    override fun onClick(index: Int) {
        // Id 0 is the four-item edit menu; any other id uses a two-item table. Indexes must match
        // the order of s, and one outside the table does nothing, for example id 1 with index 2.
        when (classId) {


            //主页-编辑
            0.toByte() -> when (index) {

                //介绍
                0 -> fragment.onIntroductionEdit()

                //画册管理
                1 -> {
                    val context = fragment.requireActivity()
                    context.startActivity(Intent(context, UserStoryManageActivity::class.java))
                }

                //评论管理
                2 -> {
                    EvaluationManagerActivity.start(fragment.requireActivity())
                }

                //添加团队成员
                3 -> fragment.startActivity(
                    UserInfoActivity.intent(fragment.requireActivity()).apply {
                        putExtra("add_teammate", true)
                    }
                )
                else -> {}
            }


            else -> when (index) {

                //编辑介绍
                0 -> fragment.onIntroductionEdit()

                //评论管理
                1 -> {
                    EvaluationManagerActivity.start(fragment.requireActivity())
                }
            }
        }
    }
}
