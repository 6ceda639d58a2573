package com.selmetia.selmetia.pages.order.edit

import component.ui.widget.toolbar.`ToolbarView$Menu`
import android.view.View

import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener

import com.hjq.toast.Toaster
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.ActivityOtherConsumeEditBinding
import com.selmetia.selmetia.pages.order.edit.adapter.OrderExternalTradeConsumeAdapterItem
import com.selmetia.selmetia.tools.builtin.DeleteConfirmListener

import component.ui.app.common.input.CommonImplCharChineseLengthFilter
import component.ui.app.common.input.CommonImplCharLengthFilter
import component.ui.app.fragment.BaseDialogFragment
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import component.utilities.ext.format2F

/**
 * Form for adding or editing one external consumption entry. The incoming Parcel decides the mode
 * and receives the result through onCommit.
 */
class OrderExternalTradeConsumeEditActivity :
    SelmeTiaActivity(), DataIntent.Listener {

    lateinit var binding: ActivityOtherConsumeEditBinding

    override fun getActivityTitle() = "添加消费"

    override fun getLayoutContent() =
        ActivityOtherConsumeEditBinding.inflate(layoutInflater).also { binding = it }.root

    override fun getLayoutRes() = View.NO_ID

    override fun initViewBeforeDataIntent() {
        Toaster.fitNavBottom(binding.root)
        binding.edtName.filters = arrayOf(CommonImplCharChineseLengthFilter(40))
        binding.edtMoney.filters = arrayOf(CommonImplCharLengthFilter(1))
        binding.tvNameUnitTips.isVisible = !Session.sSession.userInfo.isUnitSymbolCNY
        // This live hint is re-checked on every edit. Submit repeats the check and lists the
        // offending words.
        binding.edtName.addTextChangedListener { text ->
            binding.tvNameTips.text = when (illegalText.any { text?.contains(it) == true }) {
                true -> "！名称含有非法字符"
                else -> " "
            }
        }
        binding.tvSubmit.setOnClickListener {
            val name = binding.edtName.text.toString().trim()
            // The name is trimmed first, so a name of only spaces counts as blank and stops the
            // submit with a tip.
            if (name.isBlank()) return@setOnClickListener binding.tvNameTips.setText(
                "! 名称必填")
            val illegal = illegalText.filter { name.contains(it) }
            if (illegal.isNotEmpty())
                return@setOnClickListener binding.tvNameTips.setText(
                    "! 名称含有非法字符：" + illegal.joinToString(","))
            val money = binding.edtMoney.text.toString().trim()
            if (money.toDoubleOrNull() == null) return@setOnClickListener
            val symbol = binding.tvMoneyType.text.toString()
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, OrderExternalTradeConsumeEditActivityCommitParcel(
                this, name, money, symbol,
                when (symbol == "元") {
                    true -> "将要提交添加：$name。确定吗？"
                    else -> "将要提交：$name。金额：$money($symbol)。确定吗？"
                }))
            fragment.show(supportFragmentManager, "")
        }
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        this.menu = menu
    }

    override fun onDataReceived(any: Any?) {
        // A null value closes the screen. A value that is not a Parcel throws ClassCastException.
        parcel = (any as Parcel?) ?: return finish()
        if (parcel.isEditMode) {
            title = "编辑消费"
            binding.tvTitle.text = "编辑其他消费"
            // menu must already be set by onCreateOptionsMenu, or the lateinit access throws.
            // Delete is offered only in edit mode.
            menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "删除")
            // Edit mode without an item leaves the form empty.
            val item = parcel.item ?: return
            binding.edtName.setText(item.title)
            binding.edtMoney.setText(item.amount.format2F())
            binding.tvMoneyType.text = item.amountType
        } else {
            title = "添加消费"
            binding.tvTitle.text = "添加其他消费"
        }
    }

    override fun onOptionsItemSelected(item: Int) {
        super.onOptionsItemSelected(item)
        if (item == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, DeleteConfirmListener(this))
            fragment.show(supportFragmentManager, "")
        }
    }

    lateinit var parcel: Parcel

    lateinit var menu: `ToolbarView$Menu`

    /**
     * item is the entry being edited. onCommit receives a new Item built from the form.
     */
    abstract class Parcel(val isEditMode: Boolean, val item: OrderExternalTradeConsumeAdapterItem?) {
        abstract fun onCommit(commitItem: OrderExternalTradeConsumeAdapterItem?)
    }

    /**
     * Words the name may not contain, matched as substrings anywhere in it.
     */
    val illegalText = arrayOf("定金", "订金", "加片费", "尾款")
}
