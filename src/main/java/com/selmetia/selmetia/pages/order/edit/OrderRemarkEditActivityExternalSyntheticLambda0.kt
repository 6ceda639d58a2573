/*
 * One click listener serves three screens: kind picks the branch, and activity is cast to the
 * screen that branch expects. Kind 0 opens the remark template dialog for OrderRemarkEditActivity,
 * kind 1 calls onAdd on OrderExternalTradeConsumeActivity, and any other kind checks and commits a
 * consumption entry from OrderExternalTradeConsumeEditActivity. Pairing a kind with the wrong
 * activity type throws ClassCastException at the cast.
 */
package com.selmetia.selmetia.pages.order.edit

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.order.edit.adapter.OrderExternalTradeConsumeAdapterItem
import com.selmetia.selmetia.pages.order.edit.dialog.OrderRemarkTemplateDialog
import com.selmetia.selmetia.view.PBEditText
import component.ui.app.fragment.BaseDialogFragment
import component.ui.util.IcoMoon
import component.utilities.android.DataIntent
import org.dranetix.openid.a
import java.util.Date

public class OrderRemarkEditActivityExternalSyntheticLambda0(
    private val activity: SelmeTiaActivity,
    private val kind: Byte
) : View.OnClickListener {
    // kind selects which of the shared click handlers runs
    public override fun onClick(view: View) {

        when (kind) {
            0.toByte() -> {
                val remarkActivity = activity as OrderRemarkEditActivity
                val supportFragmentManager = remarkActivity.supportFragmentManager
                val callback = OrderRemarkTemplateCallback(remarkActivity)
                val fragment: BaseDialogFragment = OrderRemarkTemplateDialog()
                // The callback is posted to the dialog before show, the same post-then-show order
                // every dialog branch in these classes uses.
                DataIntent.post(fragment, callback)
                fragment.show(supportFragmentManager, "")
            }
            1.toByte() -> {
                (activity as OrderExternalTradeConsumeActivity).onAdd()
            }
            else -> {
                // The checks run in order: empty name, empty amount, then a disallowed name. The
                // first failure returns and saves nothing.
                val editActivity = activity as OrderExternalTradeConsumeEditActivity
                val name = editActivity.binding.edtName.text.toString()

                if (name.isEmpty()) {
                    a.showWarn("请输入消费项目名称"); return
                }
                val price = editActivity.binding.edtMoney.text.toString()
                if (price.isEmpty()) {
                    a.showWarn("请输入消费金额"); return
                }

                // 不允许的消费项目名
                editActivity.illegalText.forEach {
                    // Only an exact string match counts. A match shakes the name tip view for 1000
                    // ms and stops there.
                    if (name == it) {
                        YoYo.with(Techniques.Shake).duration(1000L).playOn(editActivity.binding.tvNameTips); return
                    }
                }

                // The text of tvMoneyType goes into the committed item and is placed directly
                // before the amount in the confirm prompt.
                val type = editActivity.binding.tvMoneyType.text.toString()

                // 编辑模式
                val parcel = editActivity.parcel
                // Edit mode skips the confirm dialog and commits at once, reusing the existing
                // item's id with today's date from IcoMoon.formatYMD; item must be non-null here,
                // or the !! throws.
                if (parcel.isEditMode) {
                    val id = parcel.item!!.id
                    parcel.onCommit(OrderExternalTradeConsumeAdapterItem(id,
                        name, IcoMoon.formatYMD(Date()), price.toDouble(), type))

                    editActivity.finish()
                    return
                }

                // 单个确认
                val supportFragmentManager = editActivity.supportFragmentManager
                // Example: name "Tea", type "¥" and price "20" give "本次添加消费“Tea”，费用为¥20，是否确认？",
                // with no space between type and price.
                val content = "本次添加消费“$name”，费用为$type$price，是否确认？"
                val fragment: BaseDialogFragment = CommonDialog()
                // Nothing is added here; the values ride in the commit parcel handed to the
                // confirm dialog.
                DataIntent.post(fragment, OrderExternalTradeConsumeEditActivityCommitParcel(editActivity, name, price, type, content))
                fragment.show(supportFragmentManager, "")
            }
        }
    }
}
