/*
 * Shows a bottom dialog where the user toggles up to four order-detail options and sees which
 * currency applies, then hands the choices back through a caller-supplied Parcel. onDataReceived
 * receives the Parcel and seeds the enable and checked flags. getLayoutContent builds the binding.
 * initBaseData then derives the currency summary, draws the option states and wires the click
 * handlers, so both earlier steps must have run first. The four checked flags are shared by every
 * handler and capped through isAllowChecked, and clicking the confirm view passes them with the
 * currency summary to Parcel.onCommitted.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.MsgVisitorBinding
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.tools.network.api.user.info.dto.UserInfoDto
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils

import kotlin.properties.Delegates

import org.dranetix.openid.a

@Configuration
class OrderPrintOptionDialog : BaseBottomDialogFragment(), DataIntent.Listener {

    companion object

    /**
     * Each flag is set once in onDataReceived, and reading a notNull flag before that throws
     * IllegalStateException. The Enable flags record whether the order has the matching content;
     * the Checked flags hold the current selection.
     */
    private var isFuwuEnable by Delegates.notNull<Boolean>()
    private var isPublicEnable by Delegates.notNull<Boolean>()
    private var isTipsEnable by Delegates.notNull<Boolean>()
    private var isFuwuChecked by Delegates.notNull<Boolean>()
    private var isTipsChecked by Delegates.notNull<Boolean>()
    private var isPublicChecked by Delegates.notNull<Boolean>()
    private var isAbstractChecked by Delegates.notNull<Boolean>()
    private lateinit var binding: MsgVisitorBinding
    /**
     * This is lateinit, so onDataReceived must set it before initBaseData or any click handler
     * reads it.
     */
    lateinit var parcel: Parcel
    /**
     * This currency summary goes to onCommitted and to the unit-symbol dialog. reDrawUnitSymbol
     * reads it, so after it is replaced that method must be called again to update the tip text.
     */
    lateinit var unitSymbolResult: OrderPrintUnitSymbolSettingDialogInfo
    override fun obtainAnimations() = R.style.animations_popup_in_drop_out

    override fun applyContentInset() = false

    override fun onDataReceived(any: Any?) {

        // The cast lets null through but throws ClassCastException for a non-null value of another
        // type.
        val parcel: Parcel? = any as Parcel?
        if (parcel == null) {
            // Without a Parcel there is nothing to show, so the dialog closes before any flag is
            // set.
            dismiss()
            return
        }
        val orderInfo = parcel.detailInfo
        this.parcel = parcel
        // An option is enabled only when the order has matching data: a non-empty otherProduct,
        // publicRemarks or survey description. A null survey counts as empty.
        isFuwuEnable = !orderInfo.otherProduct.isNullOrEmpty()
        isPublicEnable = !orderInfo.publicRemarks.isNullOrEmpty()
        isTipsEnable = !orderInfo.survey?.description.isNullOrEmpty()

        // Each enabled option starts checked and each disabled one starts unchecked. Abstract
        // always starts checked, so all four flags can be on here, and initBaseData trims that.
        isFuwuChecked = !orderInfo.otherProduct.isNullOrEmpty()
        isTipsChecked = !orderInfo.survey?.description.isNullOrEmpty()
        isPublicChecked = !orderInfo.publicRemarks.isNullOrEmpty()
        isAbstractChecked = true
    }

    override fun getLayoutContent(parent: FrameLayout): View? {
        val root =
            layoutInflater.inflate(R.layout.dialog_order_print_option, parent, false)

        // 必需的控件缺失时，带上其资源名抛出
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id)
        )

        // Each lookup throws through missingView if the view is absent. iv_warming, ll_title and
        // option_basic are only checked for presence and are not kept.
        val ivClose = MathUtils.findChildViewById<AppCompatImageView>(root, R.id.iv_close)
            ?: missingView(R.id.iv_close)
        val ivTriangle = MathUtils.findChildViewById<AppCompatImageView>(root, R.id.iv_triangle)
            ?: missingView(R.id.iv_triangle)
        MathUtils.findChildViewById<AppCompatImageView>(root, R.id.iv_warming)
            ?: missingView(R.id.iv_warming)
        MathUtils.findChildViewById<LinearLayoutCompat>(root, R.id.ll_title)
            ?: missingView(R.id.ll_title)
        val llUnitSymbol = MathUtils.findChildViewById<ConstraintLayout>(root, R.id.ll_unit_symbol)
            ?: missingView(R.id.ll_unit_symbol)
        val optionAbstract = MathUtils.findChildViewById<PBTextView>(root, R.id.option_abstract)
            ?: missingView(R.id.option_abstract)
        MathUtils.findChildViewById<PBTextView>(root, R.id.option_basic)
            ?: missingView(R.id.option_basic)
        val optionDetails = MathUtils.findChildViewById<PBTextView>(root, R.id.option_details)
            ?: missingView(R.id.option_details)
        val optionPublicRemark = MathUtils.findChildViewById<PBTextView>(root, R.id.option_public_remark)
            ?: missingView(R.id.option_public_remark)
        val optionTips = MathUtils.findChildViewById<PBTextView>(root, R.id.option_tips)
            ?: missingView(R.id.option_tips)
        val tvConfirm = MathUtils.findChildViewById<AppCompatTextView>(root, R.id.tv_confirm)
            ?: missingView(R.id.tv_confirm)
        val tvCount = MathUtils.findChildViewById<AppCompatTextView>(root, R.id.tv_count)
            ?: missingView(R.id.tv_count)
        val tvUnitSymbol = MathUtils.findChildViewById<AppCompatTextView>(root, R.id.tv_unit_symbol)
            ?: missingView(R.id.tv_unit_symbol)
        val tvWarmingText = MathUtils.findChildViewById<AppCompatTextView>(root, R.id.tv_warming_text)
            ?: missingView(R.id.tv_warming_text)

        // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        val layout = root as ConstraintLayout
        // The binding is assembled by hand from the found views and must exist before initBaseData
        // reads it.
        binding = MsgVisitorBinding(
            layout, ivClose, ivTriangle, llUnitSymbol, optionAbstract, optionDetails,
            optionPublicRemark, optionTips, tvConfirm, tvCount, tvUnitSymbol, tvWarmingText
        )
        return layout
    }

    override fun initBaseData() {


        //根据设置选项回动态显示相关单位(人民币和其他国际)
        //默认人民币
        val orderCurrencyUnit = parcel.detailInfo.dicCurrencyUnit
        // An order with its own currency unit decides by its code alone; the session setting
        // chooses only when the order has none. For example, code "USD" gives OTHER even if the
        // session prefers CNY.
        val unitType: OrderPrintUnitSymbolSettingDialog.Model.CurrentUnitType = if (orderCurrencyUnit == null) {
            if (Session.sSession.userInfo.isUnitSymbolCNY) {
                OrderPrintUnitSymbolSettingDialog.Model.CurrentUnitType.DEFAULT_RMB
            } else {
                OrderPrintUnitSymbolSettingDialog.Model.CurrentUnitType.OTHER
            }
        } else {
            if (orderCurrencyUnit.code == "CNY") {
                OrderPrintUnitSymbolSettingDialog.Model.CurrentUnitType.DEFAULT_RMB
            } else {
                OrderPrintUnitSymbolSettingDialog.Model.CurrentUnitType.OTHER
            }
        }

        //数据
        val cunrentOrderCurrencyUnit = orderCurrencyUnit ?: UserInfoDto.DicCurrencyUnit(
            null,
            "人民币",
            "¥",
            "CNY",
            null
        )
        // Null amounts count as 0 and a null list gives 0, so amounts 10.0, null and 5.5 sum to
        // 15.5.
        val externalTotal = parcel.detailInfo.externalList?.map {
            it.amount ?: 0.0
        }?.sum() ?: 0.0
        // The fourth value is price minus deposit, with nulls treated as 0, so price 100 and
        // deposit 30 give 70.
        val unitSymbolResult = OrderPrintUnitSymbolSettingDialogInfo(
            unitType,
            parcel.detailInfo.price ?: 0.0,
            parcel.detailInfo.deposit ?: 0.0,
            (parcel.detailInfo.price
                ?: 0.0) - (parcel.detailInfo.deposit ?: 0.0),
            externalTotal,
            parcel.detailInfo.priceDecorate ?: 0.0,
            cunrentOrderCurrencyUnit,
        )

        // The local variable shadows the field, so it must be copied here for reDrawUnitSymbol and
        // the click handlers.
        this.unitSymbolResult = unitSymbolResult
        // These two views follow the session setting, not the order's own currency chosen above.
        if (Session.sSession.userInfo.isUnitSymbolCNY) {
            (binding.layoutNewVisitorCount as View).visibility = View.GONE
            (binding.llVipTips as View).visibility = View.GONE
        } else {
            (binding.layoutNewVisitorCount as View).visibility = View.VISIBLE
            (binding.llVipTips as View).visibility = View.VISIBLE

        }
        // Abstract is always drawn as enabled; the other options use the enable flags from
        // onDataReceived.
        drawCheckedUI(binding.tvGetVip as PBTextView, true, isAbstractChecked)
        drawCheckedUI(binding.tvVisitorBack as PBTextView, isFuwuEnable, isFuwuChecked)
        drawCheckedUI(binding.tvVisitorSetting as PBTextView, isTipsEnable, isTipsChecked)
        // Public remarks stay checked only if getCount() is at most 3 here, and that count includes
        // public itself. With all four defaults checked (count 4), public is cleared and the count
        // drops to 3.
        if (getCount() <= 3) {
            drawCheckedUI(binding.tvVisitorHelp as PBTextView, isPublicEnable, isPublicChecked)
        } else {
            // This branch does not call drawCheckedUI for the public view, so only the flag and
            // the counter change.
            isPublicChecked = false
            drawCountTextUI()
        }
        (binding.tvVisitorBack as View).setOnClickListener {
            // A disabled option never toggles. An enabled one flips only if isAllowChecked
            // permits, so unchecking always succeeds, while checking fails once three flags are
            // on.
            if (!isFuwuEnable) {
                a.showWarn("暂未设置")
            } else if (isAllowChecked(isFuwuChecked.not())) {
                isFuwuChecked = isFuwuChecked.not()
                drawCheckedUI(binding.tvVisitorBack as PBTextView, true, isFuwuChecked)
            } else {
                a.showWarn("最多可选择4项")
            }
        }
        //信息收集设置
        (binding.tvVisitorSetting as View).setOnClickListener {
            if (!isTipsEnable) {
                a.showWarn("暂未设置")
            } else if (isAllowChecked(isTipsChecked.not())) {
                isTipsChecked = isTipsChecked.not()
                drawCheckedUI(binding.tvVisitorSetting as PBTextView, true, isTipsChecked)
            } else {
                a.showWarn("最多可选择4项")
            }
        }
        //备注
        (binding.tvVisitorHelp as View).setOnClickListener {
            if (!isPublicEnable) {
                // With no public remarks, a click opens a CommonDialog instead of toggling. A
                // MarketClearCallback bound to this dialog is posted through DataIntent before
                // show, and activity!! throws if the dialog is detached.
                val fragmentManager = activity!!.supportFragmentManager
                val callback = MarketClearCallback(this)
                val fragment: BaseDialogFragment = CommonDialog()
                DataIntent.post(fragment, callback)
                fragment.show(fragmentManager, "")
            } else if (isAllowChecked(isPublicChecked.not())) {
                isPublicChecked = isPublicChecked.not()
                drawCheckedUI(binding.tvVisitorHelp as PBTextView, true, isPublicChecked)
            } else {
                a.showWarn("最多可选择4项")
            }
        }
        (binding.tvGetVip as View).setOnClickListener {
            // Abstract has no enable check, but it can be unchecked and rechecked under the same
            // isAllowChecked limit.
            if (isAllowChecked(isAbstractChecked.not())) {
                isAbstractChecked = isAbstractChecked.not()
                drawCheckedUI(binding.tvGetVip as PBTextView, true, isAbstractChecked)
            } else {
                a.showWarn("最多可选择4项")
            }
        }
        (binding.llVisitorTips as View).setOnClickListener {
            // this.unitSymbolResult is read at click time, so any value assigned after
            // initBaseData is the one committed.
            parcel.onCommitted(
                isFuwuChecked,
                isTipsChecked,
                isPublicChecked,
                isAbstractChecked,
                this.unitSymbolResult
            )
            dismiss()
        }
        (binding.tvNewVisitorCount as View).setOnClickListener {
            val fragmentManager = requireActivity().supportFragmentManager
            // The unit-symbol dialog gets this dialog, the order detail and the current summary
            // through DataIntent before it is shown.
            val unitSymbolParcel = OrderPrintOptionDialogBaseDataHandler(
                this, parcel.detailInfo, this.unitSymbolResult
            )
            val fragment: BaseDialogFragment = OrderPrintUnitSymbolSettingDialog()
            DataIntent.post(fragment, unitSymbolParcel)
            fragment.show(fragmentManager, "")
        }


        (binding.etVisitorSearch as View).setOnClickListener {
            // This view only closes the dialog and never calls onCommitted.
            dismiss()
        }


        // Sets the currency tip once after setup.
        reDrawUnitSymbol()
    }

    /**
     * Chooses between two fixed tip texts: DEFAULT_RMB gives the RMB message, and any other type
     * gives the foreign-currency one.
     */
    fun reDrawUnitSymbol() {
        if (this.unitSymbolResult.unitSymbolType == OrderPrintUnitSymbolSettingDialog.Model.CurrentUnitType.DEFAULT_RMB) {
            (binding.tvVisitorTips as AppCompatTextView).text = "当前货币为人民币，如需修改，可前往设置"
        } else {
            (binding.tvVisitorTips as AppCompatTextView).text = "当前货币为外币，如需修改，可前往设置"
        }

    }

    /**
     * Unchecking is always allowed. Checking is allowed only while fewer than three flags are on,
     * so clicks can turn on at most three of the four.
     */
    private fun isAllowChecked(checked: Boolean): Boolean {
        return if (checked) {
            getCount() < 3
        } else {
            true
        }
    }


    /**
     * An option is highlighted only when it is both valid and checked. A disabled option is drawn
     * at half opacity whatever its checked state, and every call also refreshes the counter.
     */
    private fun drawCheckedUI(
        view: PBTextView, valid: Boolean, checked: Boolean,
    ) {
        val enable = valid && checked
        view.setTextColor(if (enable) 0xfff47175.toInt() else 0xff666666.toInt())
        view.setBgColor(if (enable) 0xfffff7f7.toInt() else 0xfff6f6f6.toInt())
        // The 1 dp border is converted to pixels and truncated to Int.
        view.setBorderSize(if (enable) DisplayUtils.dp2px(1F).toInt() else 0)
        view.alpha = if (valid) 1F else .5F
        drawCountTextUI()
    }


    /**
     * Shows one more than the number of checked flags, out of 4. Three checked flags read 3+1 =
     * 4/4 and none reads 1/4, so the extra one covers a slot outside these four flags.
     */
    private fun drawCountTextUI() {
        (binding.tvVisitorTipsClose as AppCompatTextView).text = "%d/4".format(getCount() + 1)
    }

    /**
     * Counts the four checked flags, so the result is between 0 and 4.
     */
    private fun getCount(): Int {
        var count = 0
        if (isFuwuChecked) count++
        if (isTipsChecked) count++
        if (isPublicChecked) count++
        if (isAbstractChecked) count++
        return count
    }

    /**
     * The caller supplies this through DataIntent. detailInfo feeds the option flags and the
     * currency summary, and onCommitted receives the result when the confirm view is clicked.
     */
    @Suppress("UNUSED")
    abstract class Parcel(
        val detailInfo: OrderDto.OrderDetail
    ) {
        abstract fun onCommitted(
            fuwuChecked: Boolean,
            tipsChecked: Boolean,
            publicChecked: Boolean,
            abstractChecked: Boolean,
            unitSymbolResult: OrderPrintUnitSymbolSettingDialogInfo
        )
    }
}
