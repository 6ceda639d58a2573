/*
 * Builds the confirm dialogs for the privacy editor's switches, with kind choosing the text,
 * alignment and actions. The companion invoke picks a constructor: kind 3 gets a title, a single
 * button and a styled body, and the other kinds get a plain prompt from promptFor. onPositive
 * applies the chosen change, while onNegative turns the switch back for kinds 0 to 2.
 */
package com.selmetia.selmetia.app.workbench.work.edit

import android.text.Spanned
import android.view.Gravity
import android.widget.Switch
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.user.info.TeamPermissionObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.a

class PrivacyConfirmDialog : CommonDialog.Parcel {

    private val fragment: WorkEditorPrivacyFragment
    private val kind: Byte

    private constructor(fragment: WorkEditorPrivacyFragment, kind: Byte, prompt: String) :
        super(prompt) {
        this.fragment = fragment
        this.kind = kind
    }

    private constructor(
        fragment: WorkEditorPrivacyFragment,
        kind: Byte,
        title: String,
        content: String,
        positive: String,
        negative: String?,
    ) : super(title, content, positive, negative) {
        this.fragment = fragment
        this.kind = kind
    }

    companion object {
        // 小程序提示弹窗带标题和按钮文字，其余只带提示文字
        operator fun invoke(fragment: WorkEditorPrivacyFragment, kind: Byte): PrivacyConfirmDialog {
            return when (kind) {
                3.toByte() -> PrivacyConfirmDialog(fragment, kind, "小程序提示", "", "知道了", null)
                else -> PrivacyConfirmDialog(fragment, kind, promptFor(kind))
            }
        }
    }

    override fun obtainGravity(): Int {
        return when (kind) {
            // Only kind 1, the pure-mode prompt, is left-aligned.
            1.toByte() -> Gravity.LEFT
            else -> super.obtainGravity()
        }
    }

    override fun obtainSpanned(): Spanned? {
        return when (kind) {
            3.toByte() -> a.wechatAppMigrateTips(
                fragment.requireActivity(),
                "根据微信政策规定，个人小程序不支持视频展示，切换视频模式后，您可选择使用系统小程序分享，或迁移为企业小程序。（网站、H5不受限制）",
            )

            else -> super.obtainSpanned()
        }
    }

    /**
     * Kind 3 and any unlisted kind fall through to changeViewTypeToSx.
     */
    override fun onPositive() {
        when (kind) {
            0.toByte() -> {
                val api = API.ask(Work::class.java)
                // Sends the switch's current state as 1 or 0 and observes the result on the main
                // thread.
                val status = if ((fragment.binding.swShowCreate as Switch).isChecked) 1 else 0
                api.modifyWorkDateShow(status).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TeamPermissionObserver(7))
            }

            1.toByte() -> fragment.updatePureMode(false)

            2.toByte() -> {
                val status = if ((fragment.binding.swShowPv as Switch).isChecked) 1 else 0
                API.ask(Work::class.java).modifyWorkPvShow(status)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TeamPermissionObserver(6))
            }

            else -> fragment.changeViewTypeToSx()
        }
    }

    /**
     * Kind 3 has no negative button and no case here.
     */
    override fun onNegative() {
        when (kind) {
            // Flips the switch back so it matches the setting that was not applied.
            0.toByte() -> (fragment.binding.swShowCreate as Switch).apply { isChecked = !isChecked }
            1.toByte() -> (fragment.binding.swIsPureMode as Switch).apply {
                // The fragment is this switch's check listener. Detaching it first keeps the reset
                // to true from firing the fragment's handler again, and reattaching it restores
                // normal handling.
                setOnCheckedChangeListener(null)
                isChecked = true
                setOnCheckedChangeListener(fragment)
            }

            2.toByte() -> (fragment.binding.swShowPv as Switch).apply {
                isChecked = !isChecked
            }
        }
    }
}

/**
 * Kind 0 and any unlisted kind get the time-display prompt. Kind 3 never reaches this function.
 */
private fun promptFor(kind: Byte): String {
    return when (kind) {
        1.toByte() -> "关闭纯净模式后，在小程序中查看当前客片时，将恢复常规模式，是否确认?"
        2.toByte() -> "将修改全部客片的点赞/浏览量显示，是否确认？"
        else -> "将修改全部客片的时间显示，是否继续？"
    }
}
