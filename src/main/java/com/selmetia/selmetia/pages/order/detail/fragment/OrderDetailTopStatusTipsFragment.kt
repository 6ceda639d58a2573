/*
 * Shows the status tip banner at the top of an order's detail page and picks which tip area to
 * show from the order it is given. getLayoutContent inflates the layout and packs the found views
 * into binding, so it must run before initBaseData and refreshData, which both read that field.
 * refreshData stores the order in detailInfo, and the restore link's click handler reads it from
 * there. The restore link and the unlock button open confirmation dialogs that reload the detail
 * activity when they succeed.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelper
import com.selmetia.selmetia.common.dialog.CommonDialog
import android.text.Html
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.ui.module.text.ClickOption
import component.ui.module.text.impl.RichTextView
import io.socket.parseqs.ParseQS

class OrderDetailTopStatusTipsFragment : AbsOrderDetailFragment() {

    /**
     * Set only inside getLayoutContent, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogFilterBinding

    // Looks up every child view; a missing one ends in an exception naming its id.
    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.fragment_order_detail_status_tips, null, false)
        // id is updated before each lookup so the throw after the run block can name the view that
        // was not found; if ll_tips is absent, id still holds R.id.ll_tips.
        var id = R.id.cl_bottom_video_tips
        run {
            val clBottomVideoTips = MathUtils.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.iv_screenshoot_unlock
            // The two image views are only checked for presence and are not passed to the binding.
            MathUtils.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.iv_speaker
            MathUtils.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.ll_screenshoot_unlock
            val llScreenshootUnlock = MathUtils.findChildViewById<LinearLayoutCompat>(view, id) ?: return@run
            id = R.id.ll_tips
            val llTips = MathUtils.findChildViewById<LinearLayoutCompat>(view, id) ?: return@run
            id = R.id.tv_screenshot_unlock
            val tvScreenshotUnlock = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_tips
            val tvTips = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_tips_action
            val tvTipsAction = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_video_confirm
            val tvVideoConfirm = MathUtils.findChildViewById<RichTextView>(view, id) ?: return@run
            // This cast assumes the layout's top element is a LinearLayoutCompat; any other type
            // fails with ClassCastException, not the exception below.
            val root = view as LinearLayoutCompat
            binding = DialogFilterBinding(
                root, clBottomVideoTips, llScreenshootUnlock, llTips,
                tvScreenshotUnlock, tvTips, tvTipsAction, tvVideoConfirm
            )
            // Returning here skips the throw, so reaching the throw means one lookup returned null
            // and left the run block early.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * The listener reads detailInfo when tapped, not when set, so it uses the latest order from
     * refreshData; before any refresh the tap is ignored.
     */
    override fun initBaseData() {
        (binding.tvAppendOption as AppCompatTextView).setOnClickListener {
            val detailInfo = detailInfo ?: return@setOnClickListener
            CommonDialog.show(parentFragmentManager, TrashActionDialog(this, detailInfo))
        }
    }

    /**
     * At most one tip area is turned on per call, checked in this order: the trash flag, then a
     * seriesType 2 order whose state is below 3010 (3009 shows the video tip, 3010 falls through),
     * then a screenshot lock state of 1.
     */
    override fun refreshData(detailInfo: OrderDto.OrderDetail) {
        this.detailInfo = detailInfo
        binding.run {

            // Trash orders show only the trash banner. The video tip and screenshot tip views
            // are hidden before the return.
            if (ParseQS.isTrue(detailInfo.isTrash)) {
                (rootView as ConstraintLayout).visibility = View.GONE
                (filterMask as LinearLayoutCompat).visibility = View.GONE
                (llAppendOption2 as AppCompatTextView).text = "当前为回收站订单"
                (tvAppendOption as AppCompatTextView).text = Html.fromHtml("<u>恢复订单</u>", Html.FROM_HTML_MODE_LEGACY)
                (filterRecycler as LinearLayoutCompat).visibility = View.VISIBLE
                return
            }

            (filterRecycler as LinearLayoutCompat).visibility = View.GONE
            // state!! throws when a seriesType 2 order has no state; for any other seriesType the
            // && stops early and state is not read.
            if (detailInfo.seriesType == 2 && detailInfo.state!! < 3010) {
                (rootView as ConstraintLayout).visibility = View.VISIBLE
                (tvAppendOption2 as RichTextView).setOptions(
                    "当前订单为摄像服务，可线下交付视频后，将订单<a href='complete'>设为已完成</a>",
                    mutableMapOf(
                        "complete" to ClickOption({
                            // A new helper is built from the hosting activity on each tap of the
                            // complete link, and it marks the order complete.
                            OrderDetailInformationHelper(detailActivity).changeOrderState3011()
                        }, true, 0xFFC9A159.toInt())
                    )
                )
            } else {
                (rootView as ConstraintLayout).visibility = View.GONE
                // Only lock state 1 shows the unlock area; any other value, including null, hides
                // it.
                if (detailInfo.screenshotLockState == 1) {
                    (filterMask as LinearLayoutCompat).visibility = View.VISIBLE
                    (llAppendOption as AppCompatTextView).setOnClickListener {
                        // Passes this fragment so the dialog can reach detailActivity and reload
                        // the page after unlocking.
                        CommonDialog.show(parentFragmentManager, ScreenshotUnlockDialog(this@OrderDetailTopStatusTipsFragment,detailInfo))
                    }
                } else {
                    (filterMask as LinearLayoutCompat).visibility = View.GONE
                }
            }
        }
    }
}
