package com.selmetia.selmetia.pages.todo.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.FragmentTodoTaskBinding
import com.selmetia.selmetia.pages.todo.adapter.TodoOrderTaskAdapter
import com.selmetia.selmetia.pages.todo.adapter.TodoOrderTaskAdapter.OrderType
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.tools.network.api.todo.ApiTodo
import com.selmetia.selmetia.view.LoadingView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import component.network.ext.getOrNull
import component.network.ext.pageOrNull
import component.utilities.android.DataIntent
import java.io.Serializable

/**
 * Shows one category of orders, picked by the OrderType delivered through DataIntent when the
 * fragment is created.
 */
class TodoOrderTaskFragment
        :
    AbsTodoTaskFragment<OrderDto.OrderDetail,TodoOrderTaskAdapter>(), DataIntent.Listener {
    companion object {
        fun newInstance(type: OrderType): TodoOrderTaskFragment {
            val fragment = TodoOrderTaskFragment()
            // The type is handed over through DataIntent, not fragment arguments. parcel is
            // lateinit, so initAdapter and doRequest need onDataReceived to have run first.
            DataIntent.post(fragment, Parcel(type))
            return fragment
        }
    }

    private lateinit var parcel: Parcel

    class Parcel(val type: OrderType) : Serializable

    override fun initAdapter(): TodoOrderTaskAdapter {
        return TodoOrderTaskAdapter(parcel.type)
    }

    override suspend fun doRequest(page: Int, pageSize: Int): List<OrderDto.OrderDetail>? {
        // Each order type has its own endpoint.
        return when(parcel.type) {
            OrderType.UN_PAY_DEPOSIT -> {
                RequestTool.create<ApiTodo>()
                    .getUnPayDepositList(CommonParams.Page(page, pageSize))
                    .getOrNull()
            }
            // Only this endpoint returns a page wrapper, so its list is taken from the page's data
            // field.
            OrderType.WAIT_EXECUTE -> {
                RequestTool.create<ApiTodo>()
                    .getWaitExecuteList(ApiTodo.GetWaitExecuteListParams(page = page, size = pageSize))
                    .pageOrNull()?.data
            }
            OrderType.UN_FINISHED -> {
                RequestTool.create<ApiTodo>()
                    .getUnFinishedList(CommonParams.Page(page, pageSize))
                    .getOrNull()
            }
            OrderType.WAIT_SELECT -> {
                RequestTool.create<ApiTodo>()
                    .getWaitSelectList(CommonParams.Page(page, pageSize))
                    .getOrNull()
            }
            OrderType.WAIT_DECORATED -> {
                RequestTool.create<ApiTodo>()
                    .getWaitDecoratedList(CommonParams.Page(page, pageSize))
                    .getOrNull()
            }
        }
    }

    override fun getLayoutContent(): View {
            val view = layoutInflater.inflate(R.layout.fragment_todo_order_task, null, false)
            // Bind the inflated views, failing on the first required id that is missing
            var missingId = R.id.iv_img
            // Each lookup that finds nothing leaves the run block with missingId still naming that
            // view. Only a full set of matches reaches return root. iv_img, loading and tv_msg are
            // looked up only to check that they exist.
            run {
                MathUtils.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
                missingId = R.id.ll_empty
                val llEmpty = MathUtils.findChildViewById<LinearLayoutCompat>(view, missingId) ?: return@run
                missingId = R.id.ll_first_loading
                val llFirstLoading = MathUtils.findChildViewById<LinearLayoutCompat>(view, missingId) ?: return@run
                missingId = R.id.loading
                MathUtils.findChildViewById<LoadingView>(view, missingId) ?: return@run
                missingId = R.id.recycler
                val recycler = MathUtils.findChildViewById<RecyclerView>(view, missingId) ?: return@run
                missingId = R.id.refresh
                val refresh = MathUtils.findChildViewById<SmartRefreshLayout>(view, missingId) ?: return@run
                missingId = R.id.tv_msg
                MathUtils.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
                // The layout's root view must be a ConstraintLayout, or this cast throws.
                val root = view as ConstraintLayout
                binding = FragmentTodoTaskBinding(root, llEmpty, llFirstLoading, recycler, refresh)
                return root
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    override fun getSmartRefreshView(): SmartRefreshLayout = binding.refresh
    override fun getRecyclerView(): RecyclerView = binding.recycler

    private lateinit var binding: FragmentTodoTaskBinding
    override fun onDataReceived(data: Any?) {
        // Null data falls back to UN_PAY_DEPOSIT. Data of any type other than Parcel throws
        // ClassCastException.
        this.parcel = (data as Parcel?) ?: Parcel(OrderType.UN_PAY_DEPOSIT)
    }

    override fun onEmpty(empty: Boolean) {
        // The first-loading placeholder is hidden once any result arrives, empty or not. The empty
        // view and the refresh list are never visible together.
        binding.llFirstLoading.visibility = View.GONE
        if (empty) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.refresh.visibility = View.GONE
        }else {
            binding.llEmpty.visibility = View.GONE
            binding.refresh.visibility = View.VISIBLE
        }
    }


}
