package com.selmetia.selmetia.pages.order.detail.fragment

import android.content.Intent
import android.view.View
import com.selmetia.selmetia.app.workbench.evaluate.EvaluationDetailsActivity
import com.selmetia.selmetia.pages.order.trade.OrderDecorateTradeActivity
import component.utilities.android.DataIntent

/**
 * One listener for the detail sections that open a page of their own: the income section opens
 * the decorate trades of the order, the evaluation section the evaluation's details. Clicks before
 * the first refresh do nothing.
 */
class OrderDetailWorkFragmentClickListener(private val fragment: AbsOrderDetailFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val detailInfo = fragment.detailInfo ?: return
        val context = fragment.requireContext()
        when (fragment) {
            is OrderDetailIncomeFragment -> {
                context.startActivity(
                    DataIntent.post(
                        context,
                        OrderDecorateTradeActivity::class.java,
                        OrderDecorateTradeActivity.Parcel(detailInfo.id!!, detailInfo.state!!)
                    )
                )
            }

            is OrderDetailEvaluateFragment -> {
                val evaluation = detailInfo.evaluation ?: return
                // EvaluationDetailsActivity receives the evaluation id under the "id" extra.
                val intent = Intent(context, EvaluationDetailsActivity::class.java)
                intent.putExtra("id", evaluation.id ?: 0)
                context.startActivity(intent)
            }
        }
    }
}
