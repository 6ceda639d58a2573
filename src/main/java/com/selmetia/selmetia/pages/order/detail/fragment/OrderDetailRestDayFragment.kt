/*
 * Shows an order's rest-day info in a bordered box with two optional lines, each built as HTML
 * from a label, a color and a day value. getLayoutContent must run first because it assigns
 * binding. refreshData then either hides the fragment when there is nothing to show, or picks the
 * border and line visibility and fills in the text.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import android.text.Html
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.FragmentOrderDetailIncomeBinding
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto

class OrderDetailRestDayFragment : AbsOrderDetailFragment() {

    lateinit var binding: FragmentOrderDetailIncomeBinding

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.fragment_order_detail_rest_day, null, false)
        val root = view as LinearLayoutCompat
        // id is reused for each lookup, so the exception below names the first view that was not
        // found.
        var id = R.id.tv_decorated_rest_day
        val tvDecoratedRestDay = MathUtils.findChildViewById(view, id) as AppCompatTextView?
        if (tvDecoratedRestDay != null) {
            id = R.id.tv_original_rest_day
            val tvOriginalRestDay = MathUtils.findChildViewById(view, id) as AppCompatTextView?
            if (tvOriginalRestDay != null) {
                binding = FragmentOrderDetailIncomeBinding(root, root, tvDecoratedRestDay, tvOriginalRestDay)
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun refreshData(detailInfo: OrderDto.OrderDetail) {
        this.detailInfo = detailInfo

        val restDay = detailInfo.restDay

        if (restDay == null) {
            hideFragment()
            return
        }

        // The box is hidden only when both texts are null or empty; if either one has content it
        // is shown.
        if ((restDay.originText.isNullOrEmpty() && restDay.decoratedText.isNullOrEmpty())) {
            hideFragment()
            return
        }

        showFragment()

        val context = requireContext()
        val warning = restDay.showWarningStatus

        // Any value other than 1, including null, gives the blue border.
        binding.llIncomeDecorate.background = if (warning == 1) {
            context.getDrawable(R.drawable.border_order_tips_red)
        } else {
            context.getDrawable(R.drawable.border_order_tips_blue)
        }

        binding.tvPayedDecorateNum.visibility = if (restDay.originText.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        binding.tvIncomeDecorate.visibility = if (restDay.decoratedText.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // String.format writes a null argument as the word null, and the replace strips every such
        // occurrence; for example, text "Rest: " with a null color and day becomes "Rest: <font
        // color=''></font>".
        binding.tvPayedDecorateNum.text = Html.fromHtml(String.format("%s<font color='%s'>%s</font>", restDay.originText, restDay.originColor, restDay.originDay).replace("null".toRegex(), ""))
        binding.tvIncomeDecorate.text = Html.fromHtml(String.format("%s<font color='%s'>%s</font>", restDay.decoratedText, restDay.decoratedColor, restDay.decoratedDay).replace("null".toRegex(), ""))

        binding.llIncomeDecorate.setOnClickListener {
        }
    }
}
