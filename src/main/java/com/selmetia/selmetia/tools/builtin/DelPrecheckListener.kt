package com.selmetia.selmetia.tools.builtin

import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import androidx.appcompat.widget.AppCompatCheckBox
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.message.kll.KllActivity
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorPolicyDialog
import com.selmetia.selmetia.pages.wallet.WalletWithdrawRecordDetailsActivity
import com.selmetia.selmetia.pages.work.edit.dialog.WorkLayoutSettingDialog
import com.selmetia.selmetia.view.PBTextView

/**
 * Confirmations posted to a [CommonDialog] before a setting or an action takes effect. The
 * owner's type picks the kind; the kind picks the text, what "确定" does and what cancelling
 * undoes.
 */
class DelPrecheckListener private constructor(
    content: String,
    positive: String,
    negative: String,
    private val owner: Any,
    private val kind: Byte,
) : CommonDialog.Parcel(content, positive, negative) {

    /** A frozen withdrawal that the user says is unfrozen: customer service sends it again (kind 0). */
    constructor(activity: WalletWithdrawRecordDetailsActivity) :
        this("若已在微信商户平台完成解冻，可联系客服重新打款。", "联系客服", "取消", activity, KIND_UNFROZEN)

    /** The layout applied to every work (kind 1). */
    constructor(dialog: WorkLayoutSettingDialog) :
        this("勾选后，所选布局将应用到全部作品，确定吗？", "确定", "取消", dialog, KIND_LAYOUT_FOR_ALL)

    /** The refund policy hidden from customers (kind 2). */
    constructor(dialog: SeriesEditorPolicyDialog) :
        this("关闭后，客户将看不到退改政策，确定关闭吗？", "关闭", "取消", dialog, KIND_HIDE_REFUND)

    override fun onPositive() {
        when (kind) {
            KIND_UNFROZEN -> KllActivity.start(owner as WalletWithdrawRecordDetailsActivity)

            // The box stays checked; the save reads it.
            KIND_LAYOUT_FOR_ALL -> Unit

            KIND_HIDE_REFUND -> {
                val dialog = owner as SeriesEditorPolicyDialog
                (dialog.binding.layoutDisplay as LinearLayout).visibility = View.GONE
                (dialog.binding.vpUsing as PBTextView).visibility = View.VISIBLE
            }
        }
    }

    override fun onNegative() {
        // Cancelling puts the box or the switch back as it was.
        when (kind) {
            KIND_LAYOUT_FOR_ALL ->
                ((owner as WorkLayoutSettingDialog).binding.directory as AppCompatCheckBox).isChecked = false

            KIND_HIDE_REFUND ->
                ((owner as SeriesEditorPolicyDialog).binding.tabClassify as Switch).isChecked = true
        }
    }

    private companion object {
        const val KIND_UNFROZEN: Byte = 0
        const val KIND_LAYOUT_FOR_ALL: Byte = 1
        const val KIND_HIDE_REFUND: Byte = 2
    }
}
