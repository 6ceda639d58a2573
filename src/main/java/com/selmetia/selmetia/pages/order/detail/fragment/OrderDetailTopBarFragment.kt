/*
 * Builds the order detail top bar: a close button, a menu icon, a print icon and a title chosen
 * from the order's state codes. getLayoutContent looks up the four views and wraps them in
 * binding, so it must run before initBaseData and refreshData. initBaseData wires the close, menu
 * and print taps to detailActivity. refreshData stores the detail for the menu tap and rewrites
 * the title. The menu icon is set visible in initBaseData and in most state branches, and nothing
 * here hides it.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.pages.order.detail.dialog.OrderDetailMenuDialog
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.qiniu.android.common.`AutoZone$3`
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

class OrderDetailTopBarFragment : AbsOrderDetailFragment() {

    lateinit var binding: `AutoZone$3`

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.fragment_order_detail_top_bar, null, false)
        // id tracks the current lookup, so the exception names the first missing view.
        var id = R.id.ib_close
        val ibClose = MathUtils.findChildViewById(view, id) as AppCompatImageButton?
        if (ibClose != null) {
            id = R.id.img_edit_order
            val imgEditOrder = MathUtils.findChildViewById(view, id) as AppCompatImageView?
            if (imgEditOrder != null) {
                id = R.id.img_order_print
                val imgOrderPrint = MathUtils.findChildViewById(view, id) as AppCompatImageView?
                if (imgOrderPrint != null) {
                    id = R.id.tv_title
                    val tvTitle = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                    if (tvTitle != null) {
                        // The cast assumes the layout's root is a LinearLayoutCompat.
                        val root = view as LinearLayoutCompat
                        binding = `AutoZone$3`(root, ibClose, imgEditOrder, imgOrderPrint, tvTitle, 6.toByte())
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        (binding.`val$cacheKey` as AppCompatImageButton).setOnClickListener {
            detailActivity.finish()
        }
        (binding.`val$completeHandler` as AppCompatImageView).visibility = View.VISIBLE
        (binding.`val$completeHandler` as AppCompatImageView).setOnClickListener {
            // The tap does nothing until refreshData has stored a detail.
            detailInfo?.let {
                val supportFragmentManager = detailActivity.supportFragmentManager
                val parcel = OrderDetailMenuDialog.Parcel(detailActivity, it)
                val dialog: BaseDialogFragment = OrderDetailMenuDialog()
                // The parcel, holding the activity and the current detail, is handed to the dialog
                // before it is shown.
                DataIntent.post(dialog, parcel)
                dialog.show(supportFragmentManager, "")
            }
        }
        (binding.`val$finalZonesInfo` as AppCompatImageView).setOnClickListener {
            detailActivity.printOrder()
        }
    }

    override fun refreshData(detailInfo: OrderDto.OrderDetail) {
        this.detailInfo = detailInfo
        // The when has no else, so a state code that is not listed leaves the title and icon as
        // they were.
        when (detailInfo.state) {
            3000 -> {
                // Under state 3000 the title depends on scheduleOrderState. For example, 11 gives
                // the same title as state 3002, 2 gives the same title as 3003, and any other
                // value gives the third text.
                when (detailInfo.scheduleOrderState) {
                    10, 11 -> {
                        (binding.`this$0` as AppCompatTextView).text = "等待支付"
                    }

                    1, 2 -> {
                        (binding.`this$0` as AppCompatTextView).text = "等待拍摄"
                    }

                    else -> (binding.`this$0` as AppCompatTextView).text = "待客户确认"
                }
            }

            3001 -> {
                (binding.`this$0` as AppCompatTextView).text = "待确认"
            }

            3002 -> {
                (binding.`this$0` as AppCompatTextView).text = "等待支付"
            }

            3003 -> {
                (binding.`this$0` as AppCompatTextView).text = "等待拍摄"
            }

            3004 -> {
                (binding.`this$0` as AppCompatTextView).text = "等待上传"
                (binding.`val$completeHandler` as AppCompatImageView).visibility = View.VISIBLE
            }

            3005 -> {
                (binding.`this$0` as AppCompatTextView).text = "待选片"
                (binding.`val$completeHandler` as AppCompatImageView).visibility = View.VISIBLE
            }

            3006, 3007 -> {
                (binding.`this$0` as AppCompatTextView).text = "待精修"
                (binding.`val$completeHandler` as AppCompatImageView).visibility = View.VISIBLE
            }

            3008 -> {
                (binding.`this$0` as AppCompatTextView).text = "等待下载"
                (binding.`val$completeHandler` as AppCompatImageView).visibility = View.VISIBLE
            }

            // 3009 changes only the icon, so the title keeps the text from an earlier refresh or
            // the layout's default.
            3009 -> {
                (binding.`val$completeHandler` as AppCompatImageView).visibility = View.VISIBLE
            }

            3010, 3011 -> {
                (binding.`this$0` as AppCompatTextView).text = "待评价"
                (binding.`val$completeHandler` as AppCompatImageView).visibility = View.VISIBLE
            }

            3012, 3013 -> {
                (binding.`this$0` as AppCompatTextView).text = "已完成"
                (binding.`val$completeHandler` as AppCompatImageView).visibility = View.VISIBLE
            }

            // All eight codes here share one title.
            3101, 3102, 3103,
            3201, 3202, 3203,
            3301, 3302,
                -> {
                (binding.`this$0` as AppCompatTextView).text = "已关闭"
                (binding.`val$completeHandler` as AppCompatImageView).visibility = View.VISIBLE
            }
        }
    }
}
