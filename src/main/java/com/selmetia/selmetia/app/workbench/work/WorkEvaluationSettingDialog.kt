/*
 * Confirmation dialog shared by three screens. classId is set by whichever public constructor is
 * used, and it fixes the owner's type and how each override behaves. Confirming sends the
 * evaluation flag or the all-works visibility change to the server, or turns on pure mode in the
 * privacy fragment. Cancelling on the evaluation or pure-mode screen resets that screen's switch.
 * checked is the switch's requested state and becomes the 1/0 flag sent with each request.
 */
package com.selmetia.selmetia.app.workbench.work

import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.widget.Switch

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.app.poster.work.ModifyWatermarkObserver
import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorPrivacyFragment
import com.selmetia.selmetia.app.workbench.work.edit.WatermarkStatusRunnable
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.work.common.WorkPublicSettingActivity
import com.selmetia.selmetia.view.VideoPlayerObserver

import io.reactivex.android.schedulers.AndroidSchedulers

// classId: 0 evaluation setting, 1 privacy pure mode, 2 public setting for all works
class WorkEvaluationSettingDialog private constructor(val classId: Byte,
                                                      val owner: Any,
                                                      val checked: Boolean,
                                                      content: String): CommonDialog.Parcel(content) {

    /**
     * Evaluation-setting variant, with a fixed confirmation text.
     */
    constructor(owner: WorkEvaluationSettingActivity,
                checked: Boolean): this(0, owner, checked, "该操作将对所有客片的「新增评论」生效，是否确认？")

    /**
     * Public-setting variant; mode is used directly as the dialog content.
     */
    constructor(owner: WorkPublicSettingActivity,
                checked: Boolean,
                mode: String): this(2, owner, checked, mode)

    /**
     * Pure-mode variant. It passes empty content, and its body text is built in obtainSpanned.
     */
    constructor(owner: WorkEditorPrivacyFragment,
                checked: Boolean): this(1, owner, checked, "")

    override fun obtainSpanned(): Spanned? {
        return when(this.classId.toInt()) {
            1 -> {
                var content = "小程序仅显示作品内容，隐藏工作室信息，仅针对单个客片生效。"
                // The red upgrade note is appended only when pure mode is being switched on.
                if(checked) content += "\n\n<font color='#F47175'>* 专属小程序版本过低，<u>请升级版本</u></font>"
                // Html.fromHtml collapses plain line breaks, so each newline becomes <br> and the
                // double newline gives a blank line before the note.
                Html.fromHtml(content.replace("\n", "<br>"))
            }
            else -> super.obtainSpanned()
        }
    }

    override fun obtainGravity(): Int {
        return when(this.classId.toInt()) {
            1 -> Gravity.CENTER_VERTICAL
            else -> super.obtainGravity()
        }
    }

    /**
     * For pure mode, tapping the content opens the mini-app update only when checked is true, the
     * same case in which the upgrade note is shown.
     */
    override fun onContentClicked(): Boolean {
        return when(this.classId.toInt()) {
            1 -> {
                if(this.checked) {
                    (this.owner as WorkEditorPrivacyFragment).gotoUpdateMiniApp()
                }
                false
            }
            else -> super.onContentClicked()
        }
    }

    override fun onNegative() {
        when(this.classId.toInt()) {
            0 -> {
                (owner as WorkEvaluationSettingActivity).apply {
                    // The listener is detached first so the programmatic reset does not call
                    // onCheckedChanged and reopen this dialog. !checked restores the state from
                    // before the user's toggle.
                    mSwWorkEvaluation.setOnCheckedChangeListener(null)
                    mSwWorkEvaluation.isChecked = !checked
                    mSwWorkEvaluation.setOnCheckedChangeListener(this)
                }
            }
            // Pure mode is always reset to off, whatever checked is, and the listener is again
            // detached while the switch changes.
            1 -> (this.owner as WorkEditorPrivacyFragment).apply {
                (binding.swIsPureMode as Switch).setOnCheckedChangeListener(null)
                (binding.swIsPureMode as Switch).isChecked = false
                (binding.swIsPureMode as Switch).setOnCheckedChangeListener(this)

                // Posted to the UI thread after the switch has been reset.
                requireActivity().runOnUiThread(WatermarkStatusRunnable(this, 1))
            }
        }
    }

    override fun onPositive() {
        // true gives 1 and false gives 0, for whichever request map is built below.
        val flag = if (checked) 1 else 0

        when(this.classId.toInt()) {
            0 -> {
                val activity = owner as WorkEvaluationSettingActivity
                val user = API.ask(User::class.java)
                val map = HashMap<String, Any>()
                map["is_show_work_eva"] = flag
                // observeOn makes the observer's callbacks run on the Android main thread.
                user.modifyEvaShow(map).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ModifyWatermarkObserver(2, activity, checked))
            }
            // Confirming pure mode passes true regardless of checked.
            1 -> (this.owner as WorkEditorPrivacyFragment).updatePureMode(true)
            else -> {
                val activity = this.owner as WorkPublicSettingActivity
                val isWorkSelected = activity.isWorkSelected
                // 1: works only, 2: live only, 0: otherwise
                val type = if (isWorkSelected && !activity.isLiveSelected) {
                    1
                } else if (isWorkSelected || !activity.isLiveSelected) {
                    0
                } else {
                    2
                }
                val map = HashMap<String, Any>()
                map["is_visible"] = flag
                map["type"] = type
                API.ask(Work::class.java).modifyAllWorkVisibility(map).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(VideoPlayerObserver(activity, 26))
            }
        }
    }
}
