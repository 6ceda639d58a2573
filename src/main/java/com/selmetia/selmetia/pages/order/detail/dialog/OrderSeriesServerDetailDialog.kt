/*
 * Shows a full-screen dialog of an order's series details with three collapsible text sections:
 * details, refund notes and the photo-selection tip. The dialog first needs a Parcel from
 * onDataReceived. getLayoutContent then inflates the layout and builds binding, and initBaseData
 * wires the clicks, fills the selection tip from the parcel and requests the order info by
 * parcel.orderId. Each section keeps its own expanded flag, which a click flips to swap a short
 * view for a full one and change its label. parcel and binding are lateinit, so initBaseData and
 * the toggle methods must run after both are set.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.widget.TextView
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.databinding.ActivityScheduleSettingsBinding
import com.selmetia.selmetia.pages.order.setting.selecttip.SelectTipHelper
import com.selmetia.selmetia.view.OrderInfoConsumer
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.BaseFullScreenViewerDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent.Listener

import io.reactivex.android.schedulers.AndroidSchedulers

@Configuration
class OrderSeriesServerDetailDialog : BaseFullScreenViewerDialog(), Listener {

    companion object {
        @JvmField
        val checkColor = Color.parseColor("#5bc7b7")
        @JvmField
        val unCheckColor = Color.parseColor("#dcdcdc")
    }

    lateinit var binding: ActivityScheduleSettingsBinding

    /**
     * Input handed over through onDataReceived. isOpenSelectTip decides whether the selection-tip
     * section can be used at all, and decorateNum and priceDecorate go with the tip text to
     * SelectTipHelper.renderOrderPreview.
     */
    data class Parcel(
        val orderId: Int,
        val isOpenSelectTip: Boolean,
        val selectTipContent: String,
        val decorateNum: Int,
        val priceDecorate: Double,
    )

    /**
     * Set only in onDataReceived. Reading it before that throws
     * UninitializedPropertyAccessException, so every method that reads it depends on the data
     * having arrived first.
     */
    lateinit var parcel: Parcel

    /**
     * Returns the inflated root only after each required child id has been found, and creates
     * binding from the found views on the way.
     */
    override fun getLayoutContent(container: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_order_series_server_detail, container, false)
        // 逐个查找必需的控件，缺少任一控件时抛出异常
        var id = R.id.cl_details
        // Any failed lookup leaves this block through return@missingId and falls through to the
        // throw. The function returns normally only when every lookup in the block succeeds.
        run missingId@{
            // Some views, like this one, are only checked for presence and are not passed to the
            // binding constructor.
            if (MathUtils.findChildViewById(view, id) as ConstraintLayout? == null) return@missingId
            id = R.id.cl_refund
            if (MathUtils.findChildViewById(view, id) as ConstraintLayout? == null) return@missingId
            id = R.id.cl_select_tip
            if (MathUtils.findChildViewById(view, id) as ConstraintLayout? == null) return@missingId
            id = R.id.iv_photo_num
            val ivPhotoNum = MathUtils.findChildViewById(view, id) as AppCompatImageView? ?: return@missingId
            id = R.id.iv_series_give_type
            val ivSeriesGiveType = MathUtils.findChildViewById(view, id) as AppCompatImageView? ?: return@missingId
            id = R.id.iv_series_modify
            val ivSeriesModify = MathUtils.findChildViewById(view, id) as AppCompatImageView? ?: return@missingId
            id = R.id.ll_root_view
            val llRootView = MathUtils.findChildViewById(view, id) as LinearLayoutCompat? ?: return@missingId
            id = R.id.ll_standard
            val llStandard = MathUtils.findChildViewById(view, id) as LinearLayoutCompat? ?: return@missingId
            id = R.id.tv_close
            val tvClose = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@missingId
            id = R.id.tv_details_content
            val tvDetailsContent = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@missingId
            id = R.id.tv_details_content_full
            val tvDetailsContentFull = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@missingId
            id = R.id.tv_details_expand
            val tvDetailsExpand = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@missingId
            id = R.id.tv_details_title
            if (MathUtils.findChildViewById(view, id) as AppCompatTextView? == null) return@missingId
            id = R.id.tv_photo_num_title
            val tvPhotoNumTitle = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@missingId
            id = R.id.tv_refund_content
            val tvRefundContent = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@missingId
            id = R.id.tv_refund_content_full
            val tvRefundContentFull = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@missingId
            id = R.id.tv_refund_expand
            val tvRefundExpand = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@missingId
            id = R.id.tv_refund_title
            if (MathUtils.findChildViewById(view, id) as AppCompatTextView? == null) return@missingId
            id = R.id.tv_select_tip_content
            val tvSelectTipContent = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@missingId
            id = R.id.tv_select_tip_content_full
            val tvSelectTipContentFull = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@missingId
            id = R.id.tv_select_tip_expand
            val tvSelectTipExpand = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@missingId
            id = R.id.tv_select_tip_title
            if (MathUtils.findChildViewById(view, id) as AppCompatTextView? == null) return@missingId
            id = R.id.tv_series_dress
            val tvSeriesDress = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@missingId
            id = R.id.tv_series_give
            val tvSeriesGive = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@missingId
            id = R.id.tv_series_give_title
            val tvSeriesGiveTitle = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@missingId
            id = R.id.tv_series_makeup
            val tvSeriesMakeup = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@missingId
            id = R.id.tv_series_modify
            val tvSeriesModify = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@missingId
            id = R.id.tv_series_modify_title
            val tvSeriesModifyTitle = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@missingId
            id = R.id.tv_series_original
            val tvSeriesOriginal = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@missingId
            id = R.id.tv_series_spend
            val tvSeriesSpend = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@missingId
            id = R.id.tv_tips_hide
            val tvTipsHide = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@missingId
            // The cast assumes the layout's root is a LinearLayoutCompat; any other root type
            // throws ClassCastException here, after all children were found.
            val rootView = view as LinearLayoutCompat
            binding = ActivityScheduleSettingsBinding(
                rootView,
                ivPhotoNum, ivSeriesGiveType, ivSeriesModify, llRootView, llStandard,
                tvClose, tvDetailsContent, tvDetailsContentFull, tvDetailsExpand, tvPhotoNumTitle,
                tvRefundContent, tvRefundContentFull, tvRefundExpand, tvSelectTipContent, tvSelectTipContentFull,
                tvSelectTipExpand, tvSeriesDress, tvSeriesGive, tvSeriesGiveTitle, tvSeriesMakeup,
                tvSeriesModify, tvSeriesModifyTitle, tvSeriesOriginal, tvSeriesSpend, tvTipsHide,
            )
            return rootView
        }
        // Reached only after an early exit from the block. getResourceName turns the last id tried
        // into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Needs binding from getLayoutContent and parcel from onDataReceived before it runs.
     */
    override fun initBaseData() {
        BaseFullScreenDialog.setMarginTop(binding.rootView)
        binding.tvDailyCount.setOnClickListener { dismiss() }

        // 详情展开/收起
        binding.tvEnableUnsureTips.setOnClickListener {
            // When expanded, tvCountDown turns INVISIBLE and keeps its space while tvCountDownDesc
            // turns VISIBLE. When collapsed, the description is GONE and frees its space.
            isDetailsExpand = !isDetailsExpand
            binding.tvEnableUnsureTips.text = if (isDetailsExpand) "收起" else "展开"
            binding.tvCountDown.visibility = if (isDetailsExpand) View.INVISIBLE else View.VISIBLE
            binding.tvCountDownDesc.visibility = if (isDetailsExpand) View.VISIBLE else View.GONE
        }

        // 退款说明展开/收起
        binding.tvOpenDays.setOnClickListener { onTvRefuseExpand() }
        // All three refund views share one handler, so a click on any of them flips the same
        // isRefundExpand state.
        binding.tvFullTimesMode.setOnClickListener { onTvRefuseExpand() }
        binding.tvMomentSetting.setOnClickListener { onTvRefuseExpand() }

        // 隐藏标准项说明
        binding.swReserve.setOnClickListener {
            // Opens a separate dialog in this dialog's child fragment manager, which ties it to
            // this dialog's lifecycle.
            OrderHideStandardTipsDialog().show(childFragmentManager, "")
        }

        // ---------- 选片提示 ----------

        binding.tvScheduleOpenTips.setOnClickListener { onSelectTipExpand() }
        // Same shared-handler setup as the refund views. onSelectTipExpand returns at once while
        // the tip is off, so these clicks then do nothing.
        binding.tvReserveMode.setOnClickListener { onSelectTipExpand() }
        binding.tvScheduleOpenStatus.setOnClickListener { onSelectTipExpand() }

        val tvTimingOrderTitle = binding.tvScheduleOpenStatus
        val tvScheduleOpenTips = binding.tvScheduleOpenTips
        val tvReserveMode = binding.tvReserveMode

        // With the tip off, the section shows a fixed grey label and hides both the toggle and the
        // full text, so it never expands.
        val isOpenSelectTip = parcel.isOpenSelectTip
        val selectTipContent = parcel.selectTipContent

        if (!isOpenSelectTip) {
            (tvReserveMode as TextView).text = "未开启"
            (tvReserveMode as TextView).setTextColor(requireContext().getColor(R.color.greyMid))
            tvScheduleOpenTips.visibility = View.GONE
            tvTimingOrderTitle.visibility = View.GONE
        } else {
            var tmpSelectTipContent = selectTipContent
            // Fallback order: the parcel's own content, then the session user's
            // default_select_tip_content, then the built-in text below. A null default counts as
            // empty.
            if (tmpSelectTipContent.isEmpty()) {
                tmpSelectTipContent = Session.sSession.userInfo.default_select_tip_content ?: ""
            }
            if (tmpSelectTipContent.isEmpty()) {
                tmpSelectTipContent = "感谢您选择我们的服务！\n请仔细挑选您喜欢的照片。您可以选择最多 {photo_count} 张照片，选择后请点击确认按钮提交。如有额外喜欢的照片，可选择加选，加选费用为 {additional_price} 元/张。\n祝您选片愉快！"
            }
            val decorateNum = parcel.decorateNum
            val priceDecorate = parcel.priceDecorate
            // The fallback text carries placeholders, and it is passed together with decorateNum
            // and priceDecorate. The same rendered result is set on both the short view and the
            // full view, so expanding changes only which view is visible, not the content.
            val spannableStringBuilder = SelectTipHelper.renderOrderPreview(decorateNum, priceDecorate, tmpSelectTipContent)

            (tvReserveMode as TextView).text = spannableStringBuilder
            (tvReserveMode as TextView).setTextColor(requireContext().getColor(R.color.black))
            (tvTimingOrderTitle as TextView).text = spannableStringBuilder
            // The label is set from isSelectTipExpand, which starts false, so the section first
            // shows its collapsed label.
            tvScheduleOpenTips.visibility = View.VISIBLE
            (tvScheduleOpenTips as TextView).text = if (isSelectTipExpand) "收起" else "展开"
        }

        // Requests order info for parcel.orderId and delivers the result on the main thread to an
        // OrderInfoConsumer that receives this dialog.
        API.ask(Order::class.java)
            .getOrderInfo(parcel.orderId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OrderInfoConsumer(this, 9))
    }

    override fun obtainClickRootDismiss(): Boolean = true

    override fun obtainAnimations(): Int = R.style.animations_dialog_guide

    /**
     * Null data closes the dialog at once and leaves parcel unset. Non-null data of any other type
     * makes the cast throw ClassCastException.
     */
    override fun onDataReceived(data: Any?) {
        val parcel = data as Parcel?
        if (parcel == null) {
            dismiss()
            return
        }
        this.parcel = parcel
    }

    /**
     * The expansion flags start collapsed and change only through the click handlers. They are not
     * reset when a new parcel arrives.
     */
    var isDetailsExpand = false
    var isRefundExpand = false
    var isSelectTipExpand = false

    /**
     * Example: starting collapsed, one click sets isSelectTipExpand to true, makes tvReserveMode
     * INVISIBLE and shows tvScheduleOpenStatus. A second click restores the short view and makes
     * the full one GONE.
     */
    fun onSelectTipExpand() {
        val isOpenSelectTip = parcel.isOpenSelectTip
        // Returns before touching the flag, so with the tip off the state and the views stay as
        // initBaseData left them.
        if (!isOpenSelectTip) {
            return
        }

        isSelectTipExpand = !isSelectTipExpand
        (binding.tvScheduleOpenTips as TextView).text = if (isSelectTipExpand) "收起" else "展开"

        binding.tvReserveMode.visibility = if (isSelectTipExpand) View.INVISIBLE else View.VISIBLE

        binding.tvScheduleOpenStatus.visibility = if (isSelectTipExpand) View.VISIBLE else View.GONE
    }

    /**
     * Works like onSelectTipExpand for the refund section but has no enabled check, so every click
     * toggles it.
     */
    fun onTvRefuseExpand() {
        isRefundExpand = !isRefundExpand
        (binding.tvOpenDays as TextView).text = if (isRefundExpand) "收起" else "展开"
        binding.tvFullTimesMode.visibility = if (isRefundExpand) View.INVISIBLE else View.VISIBLE
        binding.tvMomentSetting.visibility = if (isRefundExpand) View.VISIBLE else View.GONE
    }

}
