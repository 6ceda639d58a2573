/*
 * Shows a full-screen white dialog that reports how many promotion and group-buy activities are
 * live, with cards that open the marketing and group-buy management screens and a close control.
 * getLayoutContent inflates the layout and stores the binding. initBaseData then fills the counts
 * from the arguments and wires the clicks, so it must run after the binding exists.
 */
package com.selmetia.selmetia.pages.series.manage.dialog

import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.FrameLayout

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogSeriesManageTipsBinding
import com.selmetia.selmetia.pages.groupbuy.GroupBuyManageActivity
import com.selmetia.selmetia.pages.marketing.MarketingActivity

import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class SeriesManageTipsDialog : BaseFullScreenDialog() {

    /**
     * Set in getLayoutContent; because it is lateinit, reading it before inflation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogSeriesManageTipsBinding

    override fun getLayoutContent(layout: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_series_manage_tips, layout, false)
        binding = DialogSeriesManageTipsBinding.bind(view)
        return binding.root
    }

    override fun obtainAnimations(): Int? = R.style.animations_popup_in_drop_out

    override fun getBackgroundColor(): Int? = Color.WHITE

    override fun initBaseData() {
        // 设置内容
        arguments?.run {
            // A missing key reads as 0 and selects the no-activity sentence. A count of 3 gives
            // the in-progress sentence with " 3 " wrapped in the font tag.
            val promotion = getInt(PROMOTION, 0)
            val groupBuy = getInt(GROUP_BUY, 0)
            // Html.fromHtml turns the font tag into a coloured span. When arguments is null,
            // neither count text view is set here.
            binding.tvPromotionCount.text = Html.fromHtml(
                if (promotion == 0) "您目前没有上线的促销活动" else
                    String.format("目前有<font color='#F47175'> %d </font>个活动正在进行中", promotion)
            )
            binding.tvGroupBuyCount.text = Html.fromHtml(
                if (groupBuy == 0) "您目前没有上线的拼团活动" else
                    String.format("目前有<font color='#F47175'> %d </font>个活动正在进行中", groupBuy)
            )
        }
        // 跳转促销活动
        binding.cvPromotion.setOnClickListener {
            // requireActivity throws IllegalStateException if the dialog is no longer attached
            // when the card is tapped.
            val activity = requireActivity()
            activity.startActivity(
                DataIntent.post(
                    activity, MarketingActivity::class.java,
                    MarketingActivity.Parcel(1)
                )
            )
        }
        // 跳转拼团管理
        binding.cvGroupBuy.setOnClickListener {
            val activity = requireActivity()
            activity.startActivity(Intent(activity, GroupBuyManageActivity::class.java))
        }
        // 关闭窗口
        binding.tvClose.setOnClickListener {
            dismiss()
        }
    }

    companion object {

        /**
         * Keys for the two counts read from the arguments bundle in initBaseData.
         */
        private const val PROMOTION = "PROMOTION"
        private const val GROUP_BUY = "GROUP_BUY"
    }
}
