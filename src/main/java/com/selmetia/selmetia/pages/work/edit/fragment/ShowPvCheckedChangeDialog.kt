package com.selmetia.selmetia.pages.work.edit.fragment

import android.text.Html
import android.text.Spanned
import android.view.Gravity

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.user.info.TeamPermissionObserver

import io.reactivex.android.schedulers.AndroidSchedulers

// classId: 0 = like/view count display, 1 = download permission, 2 = pure mode
class ShowPvCheckedChangeDialog : CommonDialog.Parcel {

    private val classId: Int
    private val fragment: ModifyWorkFragment
    private val isChecked: Boolean

    constructor(fragment: ModifyWorkFragment, isChecked: Boolean, classId: Byte) : super(
        if (classId.toInt() == 2) "" else {
            "将修改全部客片的点赞/浏览量显示，是否确认？"
        }
    ) {
        this.classId = classId.toInt()
        this.fragment = fragment
        this.isChecked = isChecked
    }

    constructor(fragment: ModifyWorkFragment, isChecked: Boolean, s: String) : super(
        null, s, "确定", "取消"
    ) {
        // This constructor always builds the download-permission dialog (classId 1), using the
        // caller's message text.
        this.classId = 1
        this.fragment = fragment
        this.isChecked = isChecked
    }

    override fun obtainCheckBoxText(): String? {
        return when (classId) {
            1 -> {
                "修改所有客片（不含直播）"
            }

            else -> super.obtainCheckBoxText()
        }
    }

    override fun obtainCheckBoxValue(): Boolean? {
        return when (classId) {
            1 -> {
                false
            }

            else -> super.obtainCheckBoxValue()
        }
    }

    override fun obtainCheckBoxVisible(): Boolean {
        return when (classId) {
            1 -> {
                true
            }

            else -> super.obtainCheckBoxVisible()
        }
    }

    override fun obtainGravity(): Int {
        return when (classId) {
            2 -> {
                Gravity.CENTER_VERTICAL
            }

            else -> super.obtainGravity()
        }
    }

    override fun obtainSpanned(): Spanned? {
        return when (classId) {
            2 -> {
                // Html.fromHtml ignores plain newlines, so they are turned into <br> before
                // parsing.
                Html.fromHtml(
                    (("小程序仅显示作品内容，隐藏工作室信息，仅针对单个客片生效。").plus(
                        if (isChecked) "\n\n<font color='#F47175'>* 专属小程序版本过低，<u>请升级版本</u></font>" else ""
                    )).replace(
                        "\n", "<br>"
                    )
                )
            }

            else -> super.obtainSpanned()
        }
    }

    override fun onContentClicked(): Boolean {
        return when (classId) {
            2 -> {
                // Only the "version too low" variant, shown when isChecked is true, links to the
                // mini program update. The click is reported as unhandled.
                if (isChecked) {
                    fragment.gotoUpdateMiniApp()
                }
                false
            }

            else -> super.onContentClicked()
        }
    }

    override fun onNegative() {
        when (classId) {
            0 -> {
                // Detaching the listener stops the revert from firing showPvListener again and
                // reopening this dialog.
                fragment.binding.swShowPv.setOnCheckedChangeListener(null)
                fragment.binding.swShowPv.isChecked = fragment.binding.swShowPv.isChecked.not()
                fragment.binding.swShowPv.setOnCheckedChangeListener(fragment.showPvListener)
            }

            2 -> {
                // Cancelling pure mode forces the switch off. The UI is then refreshed from the
                // switch's actual state.
                fragment.binding.swIsPureMode.setOnCheckedChangeListener(null)
                fragment.binding.swIsPureMode.isChecked = false
                fragment.binding.swIsPureMode.setOnCheckedChangeListener(fragment.pureModeListener)
                fragment.requireActivity().runOnUiThread {
                    fragment.refreshPureModeUI(fragment.binding.swIsPureMode.isChecked)
                }
            }

            else -> Unit
        }
    }

    override fun onNegative2() {
        when (classId) {
            1 -> {
                fragment.binding.swCanDownload.setOnCheckedChangeListener(null)
                // Restores the switch to the state it had before the user's toggle. The listener
                // is detached first so this programmatic change does not reopen the dialog.
                fragment.binding.swCanDownload.isChecked = isChecked.not()
                fragment.binding.swCanDownload.setOnCheckedChangeListener(fragment.canDownloadListener)
            }

            else -> Unit
        }
    }

    override fun onPositive(isCheck: Boolean) {
        when (classId) {
            1 -> {
                // compareTo(false) maps true to 1 and false to 0. The second flag is the "all
                // works" checkbox value.
                API.ask(Work::class.java).modifyWorkCanDownload(
                    fragment.mWork!!.id, Session.sSession.getUserInfo().id, isChecked.compareTo(false), isCheck.compareTo(false)
                ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    TeamPermissionObserver(21)
                )
            }

            else -> Unit
        }
    }

    override fun onPositive() {
        when (classId) {
            0 -> {
                // Sends 1 to show the like/view counts and 0 to hide them, taken from the toggled
                // state.
                API.ask(Work::class.java).modifyWorkPvShow(
                    isChecked.compareTo(false)
                ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    TeamPermissionObserver(18)
                )
            }

            2 -> {
                // The positive button always turns pure mode on. Turning it off goes through
                // ViewTypeSxClickDialog mode 1.
                fragment.updatePureMode(true)
            }

            else -> Unit
        }
    }
}
