/*
 * Builds an order-detail panel from a layout inflated by hand, fills it from an
 * OrderDto.OrderDetail, and sends its taps to a detail dialog, an order edit or an external-trade
 * screen. getLayoutContent must run before initBaseData and refreshData, because both use the
 * lateinit binding it assigns. The click handlers read detailInfo, which refreshData sets, and
 * they open nothing while it is null. Labels and values change with seriesType, some rows show or
 * hide with the order state, and price texts become "--" when the ORDER_HIDE_PRICE permission
 * check fails.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogScheduleEditBinding
import com.selmetia.selmetia.pages.order.detail.dialog.OrderSeriesServerDetailDialog
import com.selmetia.selmetia.pages.order.edit.OrderCreateExternalTradeRefresh
import com.selmetia.selmetia.pages.order.edit.OrderExternalTradeConsumeActivity
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import component.utilities.ext.format2F
import component.utilities.text.StringEditor
import io.socket.parseqs.ParseQS
import org.dranetix.openid.a

class OrderDetailDecorateFragment : AbsOrderDetailFragment() {
    /**
     * Assigned in getLayoutContent; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogScheduleEditBinding
    /**
     * Inflates with no parent, so the layout params of the layout's root are not applied here; the
     * returned root is the view the binding wraps.
     */
    override fun getLayoutContent(): View {
        val v = layoutInflater.inflate(R.layout.fragment_order_detail_decorate, null, false)
        // Looks up a required child view, failing on the first one that is missing
        fun <T : View> requireChild(id: Int): T =
            MathUtils.findChildViewById<T>(v, id)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))

        val ivArrowDiscount = requireChild<AppCompatImageView>(R.id.iv_arrow_discount)
        // These lookups run even though their results are thrown away, so a layout missing any of
        // these IDs fails here at once, with the resource name in the message.
        requireChild<AppCompatImageView>(R.id.iv_arrow_external)
        val ivArrowNumber = requireChild<AppCompatImageView>(R.id.iv_arrow_number)
        val ivArrowPrice = requireChild<AppCompatImageView>(R.id.iv_arrow_price)
        requireChild<AppCompatImageView>(R.id.iv_arrow_select_tip)
        val llExternalTrade = requireChild<LinearLayoutCompat>(R.id.ll_external_trade)
        // The inflated root must be a LinearLayoutCompat or this cast throws. It is passed twice
        // to the binding, once as its root and once in a child slot.
        val root = v as LinearLayoutCompat
        val llSelectTip = requireChild<LinearLayoutCompat>(R.id.ll_select_tip)
        val tvDecorateDiscount = requireChild<AppCompatTextView>(R.id.tv_decorate_discount)
        val tvDecorateDiscountTips = requireChild<AppCompatTextView>(R.id.tv_decorate_discount_tips)
        val tvExternalTrade = requireChild<AppCompatTextView>(R.id.tv_external_trade)
        val tvExternalTradeAmount = requireChild<PBTextView>(R.id.tv_external_trade_amount)
        val tvExternalTradeAmountType = requireChild<PBTextView>(R.id.tv_external_trade_amount_type)
        val tvExternalTradeTitle = requireChild<AppCompatTextView>(R.id.tv_external_trade_title)
        val tvMoreSeriesDetails = requireChild<AppCompatTextView>(R.id.tv_more_series_details)
        requireChild<AppCompatTextView>(R.id.tv_select_tip_tips)
        requireChild<AppCompatTextView>(R.id.tv_select_tip_value)
        val tvSelectedPicNumber = requireChild<AppCompatTextView>(R.id.tv_selected_pic_number)
        val tvSelectedPicTips = requireChild<AppCompatTextView>(R.id.tv_selected_pic_tips)
        val tvSelectedPriceDecorate = requireChild<AppCompatTextView>(R.id.tv_selected_price_decorate)
        val tvSelectedPriceDecorateTips = requireChild<AppCompatTextView>(R.id.tv_selected_price_decorate_tips)
        // The arguments are positional, so their order must match the binding constructor's
        // parameters. The rest of the class reaches these views through the binding's own field
        // names, not through the IDs above.
        binding = DialogScheduleEditBinding(
            root,
            ivArrowDiscount, ivArrowNumber, ivArrowPrice, llExternalTrade, root,
            llSelectTip, tvDecorateDiscount, tvDecorateDiscountTips, tvExternalTrade, tvExternalTradeAmount,
            tvExternalTradeAmountType, tvExternalTradeTitle, tvMoreSeriesDetails, tvSelectedPicNumber, tvSelectedPicTips,
            tvSelectedPriceDecorate, tvSelectedPriceDecorateTips
        )
        return root
    }

    /**
     * Two views open the series detail dialog and five start the external-trade screen; the
     * remaining one depends on state and series type.
     */
    override fun initBaseData() {
        binding.tvOk.setOnClickListener { showSeriesServerDetailDialog() }
        binding.sbOrderSaturationCapacity.setOnClickListener { showSeriesServerDetailDialog() }
        binding.llMomentTip.setOnClickListener { onExternalTradeClick() }
        binding.tvMomentSetting.setOnClickListener { onExternalTradeClick() }
        binding.swOpenSchedule.setOnClickListener { onExternalTradeClick() }
        binding.tvWeek.setOnClickListener { onExternalTradeClick() }
        binding.tvMomentEdit.setOnClickListener { onExternalTradeClick() }
        binding.rvMomentTag.setOnClickListener {
            val detailInfo = detailInfo
            // Acts only when a detail is loaded and its state is at most 3005, and state must be
            // non-null here. For example, state 3003 with seriesType 1 calls editOrder, seriesType
            // 2 opens the dialog, and state 3006 does nothing.
            if (detailInfo != null && detailInfo.state!! <= 3005) {
                if (detailInfo.seriesType == 2) {
                    showSeriesServerDetailDialog()
                } else {
                    editOrder()
                }
            }
        }
    }

    /**
     * The permission is checked before detailInfo, so an account without it gets the warning even
     * when no detail is loaded.
     */
    fun onExternalTradeClick() {
        val hasPermission =
            BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE)
        if (!hasPermission) {
            a.showWarn("该功能暂未对子账号开放")
            return
        }
        // The fragment itself and the order id, which must be non-null, go to the activity inside
        // an OrderCreateExternalTradeRefresh.
        detailInfo?.let {
            val context = requireContext()
            context.startActivity(
                DataIntent.post(
                    context,
                    OrderExternalTradeConsumeActivity::class.java,
                    OrderCreateExternalTradeRefresh(this, it.id!!)
                )
            )
        }
    }

    override fun refreshData(detailInfo: OrderDto.OrderDetail) {
        // Stored first so that later taps see the newest detail. The method can return early in
        // two places below, and the external-trade rows stay hidden in both cases.
        this.detailInfo = detailInfo
        // The arrows only show while the order state is at most 3005
        val pending = detailInfo.state!! <= 3005
        binding.clMomentList.visibility = if (pending) View.VISIBLE else View.GONE
        binding.rootView.visibility = if (pending) View.VISIBLE else View.GONE
        binding.ivClose.visibility = if (pending) View.VISIBLE else View.GONE
        // Any seriesType other than 1 shows photo count, duration and delivery type, and the photo
        // count is rendered by ParseQS.toChineseNumStr before the suffix.
        if (detailInfo.seriesType != 1) {
            binding.tvOrderUnit.text = "拍摄机位"
            binding.tvOrderSaturationCapacity.text =
                "${detailInfo.photoNum?.let { ParseQS.toChineseNumStr(it) }}机位"
            binding.tvState.text = "成片时长"
            binding.tvScheduleRemark.text = String.format("%d分钟", detailInfo.decorateNum)
            binding.tvLunarDate.text = "交付方式"
            binding.tvDate.text = detailInfo.otherGiveType
        } else {
            binding.tvOrderUnit.text = "可选精修片设置"
            binding.tvOrderSaturationCapacity.text = "${detailInfo.decorateNum}张"
            binding.tvState.text = "加片费设置"
            // This is the same check as the one near the end of the method. Without it, the
            // per-piece fee shows "--" instead of the price with two decimals.
            val hasPermission = BuiltinTeamHelper.checkPermission(
                BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE
            )
            if (!hasPermission) {
                binding.tvScheduleRemark.text = "--"
            } else {
                binding.tvScheduleRemark.text = String.format("¥%.2f/张", detailInfo.priceDecorate)
            }
            binding.tvLunarDate.text = "加片优惠"
            // Only whether discount items exist is shown, not what they contain; a null list and
            // an empty list both leave the text blank.
            binding.tvDate.text = if (detailInfo.seriesDiscountItems.isNullOrEmpty()) {
                ""
            } else {
                "已设置"
            }
        }
        // Needs isOpenSelectTip equal to 1 and a state of exactly 3003 or 3005. For example, state
        // 3004 hides the view even when the tip is open.
        var showSaturation = detailInfo.isOpenSelectTip == 1 && (detailInfo.state == 3003 || detailInfo.state == 3005)
        binding.sbOrderSaturationCapacity.visibility = if (showSaturation) View.VISIBLE else View.GONE
        val hasPermission =
            BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE)
        // Without the permission, both external-trade rows hide and the total shows "--". The
        // early return skips the list handling below.
        if (!hasPermission) {
            binding.tvMomentSetting.visibility = View.GONE
            binding.tvWeek.visibility = View.GONE
            (binding.swOpenSchedule as PBTextView).text = "--"
            return
        }
        detailInfo?.run {
            val externalList = this.externalList ?: mutableListOf()
            // A null list is treated as empty: both rows hide and the total text is cleared.
            if (externalList.isEmpty()) {
                binding.tvMomentSetting.visibility = View.GONE
                binding.tvWeek.visibility = View.GONE
                (binding.swOpenSchedule as PBTextView).text = ""
                return
            }
            binding.tvMomentSetting.visibility = View.VISIBLE
            binding.tvWeek.visibility = View.VISIBLE
            (binding.tvWeek as PBTextView).text = "¥"
            // One trade shows its title shortened by getOmissionText with a limit of 6. Several
            // trades show the first shortened title followed by the count, so three trades end in
            // 等3项.
            binding.tvMomentSetting.text = if (externalList.size == 1) {
                externalList[0].title?.let { StringEditor.getOmissionText(6, it, "") }
            } else {
                "${externalList[0].title?.let { StringEditor.getOmissionText(6, it, "") }}等${externalList.size}项"
            }
            // Null amounts count as 0.0. For example, 10.0, null and 5.5 add up to 15.5, which
            // format2F then formats.
            var totalAmount = 0.0
            for (trade in externalList) {
                totalAmount += trade.amount ?: 0.0
            }
            (binding.swOpenSchedule as PBTextView).text = totalAmount.format2F()
        }
    }

    /**
     * Does nothing until a detail is loaded. It shows the dialog on the detail activity's fragment
     * manager with an empty tag.
     */
    fun showSeriesServerDetailDialog() {
        detailInfo?.let {
            val fragmentManager = detailActivity.supportFragmentManager
            // Null fields fall back to an empty string, 0 and 0.0, but id must be non-null. The
            // boolean is true only when isOpenSelectTip is exactly 1.
            val parcel = OrderSeriesServerDetailDialog.Parcel(
                it.id!!,
                it.isOpenSelectTip == 1,
                it.selectTipContent ?: "",
                it.decorateNum ?: 0,
                it.priceDecorate ?: 0.0
            )
            val fragment: BaseDialogFragment = OrderSeriesServerDetailDialog()
            DataIntent.post(fragment, parcel)
            fragment.show(fragmentManager, "")
        }
    }
}
