/*
 * Bottom dialog for choosing the currency an order is printed in. onDataReceived takes the order
 * detail and the last applied result from the parcel, then sets up the currencies, the order's
 * external total and the manual amounts. getLayoutContent builds the binding. initBaseData wires
 * the eight click targets and seeds the model's unit type, whose observer redraws the dialog.
 * redrawValues reads that model value and these fields, so onDataReceived and getLayoutContent
 * must both have run before it.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.math.MathUtils
import androidx.lifecycle.MutableLiveData
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.databinding.MainPlazaBinding
import com.selmetia.selmetia.pages.order.setting.OrderTipsAutoCancelActivitySamObserver
import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.ui.module.text.impl.BorderTextView
import component.ui.widget.item.IconTextInputItemView
import component.utilities.android.DataIntent
import component.utilities.ext.format2F
import kotlin.collections.AbstractCollectionExternalSyntheticLambda0

/**
 * 打印订单的货币设置：人民币按订单金额打印，其它货币按手动填写的金额打印。
 * The fields of binding: ivDisplay the RMB choice, layoutDisplay the other-currency choice, banner
 * the notice, tabUsing/llUsingSkill/tabClassify/tvCloseDisplay/rvClassify the price, deposit,
 * final payment, decorate fee and other consumption rows, vpUsing the apply button.
 */
@Configuration
class OrderPrintUnitSymbolSettingDialog : BaseBottomDialogFragment(), DataIntent.Listener {

    /**
     * Holds the selected unit type as LiveData, so every change of the selection goes through the
     * one observer registered in initBaseData.
     */
    class Model {
        enum class CurrentUnitType {
            DEFAULT_RMB, OTHER;

            fun isRMB() = this == DEFAULT_RMB
        }

        val currencyUnitType: MutableLiveData<CurrentUnitType> = MutableLiveData()
    }

    val model = Model()
    lateinit var binding: MainPlazaBinding
    lateinit var parcel: OrderPrintUnitSymbolSettingDialogParcel

    // 订单的货币（订单未设置时为人民币）
    lateinit var orderUnitSymbolInfo: UserInfoDto.DicCurrencyUnit

    // 用户设置的货币
    lateinit var userUnitSymbolInfo: UserInfoDto.DicCurrencyUnit

    // 订单其它消费合计
    var orderUnitExternal = 0.0

    // 其它货币下手动填写的金额
    var otherUnitPrice = 0.0
    var otherUnitDeposit = 0.0
    var otherUnitPriceDecorate = 0.0
    var otherUnitExternal = 0.0

    override fun applyContentInset() = false

    override fun onDataReceived(any: Any?) {
        val parcel = any as OrderPrintUnitSymbolSettingDialogParcel?
        if (parcel == null) {
            dismiss()
            return
        }
        this.parcel = parcel
        val detailInfo = parcel.detailInfo
        orderUnitSymbolInfo = detailInfo.dicCurrencyUnit ?: UserInfoDto.DicCurrencyUnit(
            null,
            "人民币",
            "¥",
            "CNY",
            null
        )
        val userUnit = Session.sSession.userInfo.dic_currency_unit
        // A new object built from the fields of the session user's currency.
        userUnitSymbolInfo = UserInfoDto.DicCurrencyUnit(
            userUnit.id,
            userUnit.name,
            userUnit.unit_symbol,
            userUnit.code,
            userUnit.exchange_rate
        )
        // Null amounts count as 0.0 and a null list gives 0.0; for example, amounts 100.0, null
        // and 50.5 sum to 150.5.
        orderUnitExternal = detailInfo.externalList?.map { it.amount ?: 0.0 }?.sum() ?: 0.0
        // The last applied result fills the editors, so a reopened dialog shows what was applied.
        val result = parcel.unitResultInfo
        // After an RMB result the manual amounts keep their 0.0 defaults.
        if (!result.unitSymbolType.isRMB()) {
            otherUnitPrice = result.price
            otherUnitDeposit = result.deposit
            otherUnitPriceDecorate = result.priceDecorate
            otherUnitExternal = result.otherAmount
        }
    }

    override fun getLayoutContent(layout: FrameLayout): View? {
        // Passing layout as parent with attachToRoot false gives the root the container's layout
        // params without attaching it.
        val root = layoutInflater.inflate(R.layout.dialog_order_print_unit_symbol_setting, layout, false)

        // 必需的控件缺失时，带上其资源名抛出
        fun <T : View> find(id: Int): T = MathUtils.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each find throws on a missing id, so a layout lacking any of these views fails here
        // rather than at a later click.
        binding = MainPlazaBinding(
            root as LinearLayout,
            find<BorderTextView>(R.id.tv_tips),
            find<BorderTextView>(R.id.tv_rmb),
            find<BorderTextView>(R.id.tv_other),
            find<IconTextInputItemView>(R.id.item_deposit),
            find<IconTextInputItemView>(R.id.item_external),
            find<IconTextInputItemView>(R.id.item_final_payment),
            find<IconTextInputItemView>(R.id.item_price),
            find<IconTextInputItemView>(R.id.item_price_decorate),
            find<PBTextView>(R.id.tv_apply)
        )
        return root
    }

    override fun initBaseData() {
        // Skips wiring when onDataReceived dismissed the dialog for lack of a parcel.
        if (!::parcel.isInitialized) return
        // Indexes 0 and 1 go to the two currency choices, 2 to 6 to the amount rows and 7 to the
        // apply button, in the order of the binding fields in the class comment.
        binding.ivDisplay.setOnClickListener(OrderPrintUnitSymbolSettingDialogClickListener(this, 0))
        binding.layoutDisplay.setOnClickListener(OrderPrintUnitSymbolSettingDialogClickListener(this, 1))
        binding.tabUsing.setOnClickListener(OrderPrintUnitSymbolSettingDialogClickListener(this, 2))
        binding.llUsingSkill.setOnClickListener(OrderPrintUnitSymbolSettingDialogClickListener(this, 3))
        binding.tabClassify.setOnClickListener(OrderPrintUnitSymbolSettingDialogClickListener(this, 4))
        binding.tvCloseDisplay.setOnClickListener(OrderPrintUnitSymbolSettingDialogClickListener(this, 5))
        binding.rvClassify.setOnClickListener(OrderPrintUnitSymbolSettingDialogClickListener(this, 6))
        binding.vpUsing.setOnClickListener(OrderPrintUnitSymbolSettingDialogClickListener(this, 7))
        // Editor input is disabled on the five amount rows; the click listeners set above stay in
        // place.
        listOf(binding.tabUsing, binding.llUsingSkill, binding.tabClassify, binding.tvCloseDisplay, binding.rvClassify)
            .forEach { (it as IconTextInputItemView).setEditorInputDisable() }
        // The observer redraws the choice, the notice, the symbols and the amounts.
        model.currencyUnitType.observe(
            this,
            OrderTipsAutoCancelActivitySamObserver(AbstractCollectionExternalSyntheticLambda0(this, 6), 6)
        )
        // Seeding the value from the last applied result makes the observer draw the dialog in
        // that state when it first shows.
        model.currencyUnitType.value = parcel.unitResultInfo.unitSymbolType
    }

    /**
     * 刷新金额：人民币取订单金额，其它货币取手动填写的金额
     */
    fun redrawValues() {
        val detailInfo = parcel.detailInfo
        // An unset value falls back to RMB.
        val rmb = model.currencyUnitType.value?.isRMB() ?: true
        // Order amounts that are null count as 0.0.
        val price = if (rmb) detailInfo.price ?: 0.0 else otherUnitPrice
        val deposit = if (rmb) detailInfo.deposit ?: 0.0 else otherUnitDeposit
        val priceDecorate = if (rmb) detailInfo.priceDecorate ?: 0.0 else otherUnitPriceDecorate
        // In the rows below, the final payment is price minus deposit with no clamping. A price of
        // 1000.0 and a deposit of 300.0 show 700.0; a deposit above the price shows a negative
        // amount.
        val external = if (rmb) orderUnitExternal else otherUnitExternal
        (binding.tabUsing as IconTextInputItemView).setInputText(price.format2F())
        (binding.llUsingSkill as IconTextInputItemView).setInputText(deposit.format2F())
        (binding.tabClassify as IconTextInputItemView).setInputText((price - deposit).format2F())
        (binding.tvCloseDisplay as IconTextInputItemView).setInputText(priceDecorate.format2F())
        (binding.rvClassify as IconTextInputItemView).setInputText(external.format2F())
    }
}
