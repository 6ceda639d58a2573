/*
 * Fills the income section of an order detail page with the paid decorate count and the decorate
 * income. Whether the amount or "--" is shown depends on a team permission check. initBaseData
 * attaches a click listener to the income row. resetView hides the section, and every refreshData
 * call shows it again.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import android.view.View
import com.selmetia.selmetia.databinding.FragmentOrderDetailIncomeBinding
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto

class OrderDetailIncomeFragment : AbsOrderDetailFragment() {

    private lateinit var binding: FragmentOrderDetailIncomeBinding

    override fun getLayoutContent(): View {
        binding = FragmentOrderDetailIncomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initBaseData() {
        binding.llIncomeDecorate.setOnClickListener(OrderDetailWorkFragmentClickListener(this))
    }

    override fun refreshData(detailInfo: OrderDto.OrderDetail) {
        this.detailInfo = detailInfo

        showFragment()
        // The count is shown with a unit suffix, for example 3 becomes "3张".
        binding.tvPayedDecorateNum.text = "${detailInfo.payedDecorateNum}张"
        // The amount appears only when checkPermission passes for the ORDER_HIDE_PRICE config
        // value, formatted with two decimals, so 12.5 shows as "¥12.50"; otherwise the text is
        // "--".
        binding.tvIncomeDecorate.text = if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE))
            "¥%.2f".format(detailInfo.incomeDecorate) else "--"
    }

    override fun resetView() {
        hideFragment()
    }

}
