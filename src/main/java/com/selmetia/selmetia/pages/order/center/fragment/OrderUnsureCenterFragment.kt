package com.selmetia.selmetia.pages.order.center.fragment

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.databinding.FragmentTodoTaskBinding
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.PBTextView
import com.qiniu.android.common.`AutoZone$3`
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import component.network.ext.getOrNull
import component.utilities.date.DateUtils2
import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8

class OrderUnsureCenterFragment: ListFragment<OrderDto.OrderDetail, OrderUnsureCenterFragment.Adapter>() {
    private var isFirstResume = true
    private lateinit var binding: FragmentTodoTaskBinding

    override suspend fun doRequest(pageNum: Int, pageSize: Int): List<OrderDto.OrderDetail>? {
        // Unlike the trash list, this request is paged with pageNum and pageSize.
        return RequestTool.create(ApiOrderService::class.java).getUndeterminedList(
                CommonParams.Page(
                    pageNum, pageSize
                )
            ).getOrNull()
    }

    override fun getSmartRefreshView(): SmartRefreshLayout = binding.refresh

    override fun onEmpty(isEmpty: Boolean) {
        // The first-load placeholder is hidden on every result, whether or not it is empty.
        binding.llFirstLoading.visibility = View.GONE
        if (isEmpty) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.refresh.visibility = View.GONE
        } else {
            binding.llEmpty.visibility = View.GONE
            binding.refresh.visibility = View.VISIBLE
        }
    }

    /**
     * As in the trash list, the first lazy resume is skipped and later ones refresh.
     */
    override fun onResumeLazy() {
        if (!isFirstResume) {
            // Scrolls back to the top before reloading, so the view starts at the top of the new
            // first page.
            getRecyclerView().scrollToPosition(0)
            refresh()
        }
        isFirstResume = false
    }

    override fun getLayoutContent(): View {
        // fragment_order_unsure_center is bound with FragmentTodoTaskBinding, so it must contain
        // every id that binding needs, or bind fails.
        binding =
            FragmentTodoTaskBinding.bind(
                layoutInflater.inflate(R.layout.fragment_order_unsure_center, null, false)
            )
        return binding.root
    }

    override fun getRecyclerView(): RecyclerView = binding.recycler

    override fun initAdapter(): Adapter {
        return Adapter(null).apply {
            setOnItemClickListener(OrderDetailInformationHelperPaidInFullExternalSyntheticLambda0(this, 2))
        }
    }

    class Adapter(config: AsyncDifferConfig<OrderDto.OrderDetail?>?) :
        BaseQuickAdapter<OrderDto.OrderDetail?, Adapter.VH>(config) {
        override fun onBindViewHolder(viewHolder: VH, position: Int, item: OrderDto.OrderDetail?) {
            // A null entry binds nothing, so the holder keeps whatever it showed before.
            if (item == null) return
            viewHolder.binding.run {
                (`val$completeHandler` as AppCompatTextView).text = item.customerInfo?.name
                (`val$finalZonesInfo` as AppCompatTextView).text =
                    DateFormat.format("下单时间: yyyy.MM.dd",
                    DateUtils2.parse(UTF8.fill(item.createdAt))
                    )
                (`val$cacheKey` as PBImageView).avatar (
                    UTF8.fill(item.customerInfo?.avatarUrl),
                    UTF8.fill(item.customerInfo?.name)
                )
                (this.`this$0` as AppCompatTextView).text = when(ParseQS.fill0(item.scheduleOrderState)) {
                    // Codes 1 and 111 show the same label, as do 2 and 112; codes 10 and 11 share
                    // one; any other code leaves the status blank.
                    1 -> "已付定金"
                    2 -> "已付全款"
                    10, 11 -> "未付款"
                    111 -> "已付定金"  //已付定金
                    112 -> "已付全款" //已付全款
                    else -> ""
                }
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        class VH(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_unsure_order, parent, false)) {
            val binding: `AutoZone$3`

            init {
                // Look up the item's views; a missing one fails with its resource name
                var id = R.id.iv_avatar
                val ivAvatar = MathUtils.findChildViewById<PBImageView>(itemView, id)
                var found: `AutoZone$3`? = null
                if (ivAvatar != null) {
                    id = R.id.tv_check_date
                    // tv_check_date must be present in the layout, but it is not kept in the
                    // binding.
                    if (MathUtils.findChildViewById<PBTextView>(itemView, id) != null) {
                        id = R.id.tv_customer_name
                        val tvCustomerName = MathUtils.findChildViewById<AppCompatTextView>(itemView, id)
                        if (tvCustomerName != null) {
                            id = R.id.tv_order_created
                            val tvOrderCreated = MathUtils.findChildViewById<AppCompatTextView>(itemView, id)
                            if (tvOrderCreated != null) {
                                id = R.id.tv_order_status
                                val tvOrderStatus = MathUtils.findChildViewById<AppCompatTextView>(itemView, id)
                                if (tvOrderStatus != null) {
                                    found = `AutoZone$3`(
                                        itemView as ConstraintLayout,
                                        ivAvatar,
                                        tvCustomerName,
                                        tvOrderCreated,
                                        tvOrderStatus,
                                        15
                                    )
                                }
                            }
                        }
                    }
                }
                // id still holds the last lookup tried, so the message names the first view that
                // was not found.
                binding = found ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(id)
                )
            }
        }
    }
}
