/*
 * Fills the evaluation section of an order detail page with the customer's comment and score. It
 * does this only for state 3012 or 3013 when an evaluation is present; resetView hides the
 * section. binding is assigned in getLayoutContent and must exist before initBaseData or
 * refreshData use it.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import android.view.View
import com.selmetia.selmetia.databinding.FragmentOrderDetailEvaluateBinding
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto

class OrderDetailEvaluateFragment : AbsOrderDetailFragment() {

    private lateinit var binding: FragmentOrderDetailEvaluateBinding

    override fun getLayoutContent(): View {
        binding = FragmentOrderDetailEvaluateBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initBaseData() {
        binding.root.setOnClickListener(OrderDetailWorkFragmentClickListener(this))
    }

    override fun refreshData(detailInfo: OrderDto.OrderDetail) {
        this.detailInfo = detailInfo

        // The evaluation is only shown for these order state codes
        when (detailInfo.state) {
            3012, 3013 -> {

                // When evaluation is null this returns before showFragment, so the section keeps
                // whatever visibility it already had.
                detailInfo.evaluation ?: return
                showFragment()

                binding.tvCustomerEvaluate.text = detailInfo.evaluation.cText ?: "默认好评"
                // A null score falls back to 5f and shows as "5.00"; a score of 4.5 shows as
                // "4.50".
                binding.tvEvaluationScore.text = String.format("%.2f", detailInfo.evaluation.newScore ?: 5f)
            }
        }
    }

    override fun resetView() {
        hideFragment()
    }

}
