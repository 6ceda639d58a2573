package com.selmetia.selmetia.common.dialog

import android.view.View
import android.widget.LinearLayout
import androidx.core.os.BundleCompat
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.workbench.marketing.poster.IPosterEditAble
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.groupbuy.GroupBuyManageActivity
import com.selmetia.selmetia.pages.marketing.poster.dialog.PosterAfterSelectTextEditorDialog
import com.selmetia.selmetia.pages.module.setting.notice.SettingNoticeSMSActivity
import com.selmetia.selmetia.pages.workbench.dialog.PCModeGuideDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.view.PBEditText
import kotlin.io.getDomain

/**
 * Click listener shared by several screens; the owner passed in and the kind tell the roles apart:
 * the cancel row of a bottom list (no kind), the group buy manage buttons (16), the poster text
 * editor's commit (18) and the SMS notice tips (29).
 */
class CommonVipDialogClickListener private constructor(
    private val owner: Any,
    private val kind: Byte,
) : View.OnClickListener {

    /** The cancel row of a bottom list dialog; the parcel has no cancel callback, so only the dialog is kept. */
    constructor(params: CommonBottomListDialog.Parcel, dialog: CommonBottomListDialog) : this(dialog, 0.toByte())

    constructor(activity: GroupBuyManageActivity, kind: Int) : this(activity, kind.toByte())

    constructor(activity: SettingNoticeSMSActivity, kind: Int) : this(activity, kind.toByte())

    constructor(dialog: PosterAfterSelectTextEditorDialog, kind: Byte) : this(dialog as Any, kind)

    override fun onClick(v: View) {
        when (kind) {
            16.toByte() -> {
                val activity = owner as GroupBuyManageActivity
                if (v.id == R.id.iv_series_warning_close) {
                    // 关闭警告
                    (activity.binding.llAppendOption2 as LinearLayout).visibility = View.GONE
                } else if (BundleCompat.requireVip(activity, activity.supportFragmentManager, VipRequireType.Custom, Entrance.Other)
                    && !BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().MARKET_GROUPBY_BUTTON_ADD)) {
                    // 拼团活动在电脑端添加
                    PCModeGuideDialog().show(activity.supportFragmentManager, "")
                }
            }

            18.toByte() -> {
                // 把输入的文字写回海报上被点击的文字
                val dialog = owner as PosterAfterSelectTextEditorDialog
                val parcel = dialog.parcel
                if (parcel != null) {
                    (parcel.view as IPosterEditAble).changeData((dialog.binding.directory as PBEditText).text.toString())
                }
                dialog.dismiss()
            }

            29.toByte() -> {
                val activity = owner as SettingNoticeSMSActivity
                WebViewActivity.start(activity, "客户短信提醒", getDomain() + "/post/?article_id=68", false)
            }

            else -> (owner as CommonBottomListDialog).dismiss()
        }
    }
}
