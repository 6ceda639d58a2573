package com.selmetia.selmetia.pages.todo.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.pages.todo.adapter.TodoOrderTaskAdapter
import com.selmetia.selmetia.pages.todo.adapter.TodoOrderTaskAdapter.OrderType
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.tools.network.api.todo.ApiTodo
import com.selmetia.selmetia.view.LoadingView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import component.network.ext.pageOrNull

/**
 * Lists orders waiting to be shot, with an optional checkbox filter and a header showing the total
 * count.
 */
class TodoOrderTaskTeamExecuteFragment
        :
    AbsTodoTaskFragment<OrderDto.OrderDetail, TodoOrderTaskAdapter>() {

    // This stays null until the checkbox is first toggled. It is passed as the request's all
    // parameter as it stands.
    private var isOnly: Boolean? = null

    override suspend fun doRequest(page: Int, pageSize: Int): List<OrderDto.OrderDetail>? {
        // Besides fetching the page, this sets the header text from pageInfo.total. A null
        // response or a missing total shows 0.
        val info = RequestTool.create<ApiTodo>().getWaitExecuteList(
            ApiTodo.GetWaitExecuteListParams(
                all = isOnly,
                page = page,
                size = pageSize
            )
        ).pageOrNull()
        (binding.tvAppendOption2 as AppCompatTextView).text = "您有${info?.pageInfo?.total ?: 0}个参与订单等待拍摄"
        return info?.data
    }

    override fun initAdapter(): TodoOrderTaskAdapter {
        // The adapter type is fixed because this fragment only ever loads the wait-execute list.
        return TodoOrderTaskAdapter(OrderType.WAIT_EXECUTE)
    }

    override fun getLayoutContent(): View {
            val view = layoutInflater.inflate(R.layout.fragment_todo_order_task_team_execute, null, false)
            // Bind the inflated views, failing on the first required id that is missing
            var missingId = R.id.checkbox
            // Each lookup that finds nothing leaves the run block with missingId naming that view.
            // iv_img, iv_speaker, loading and tv_msg are checked only for presence.
            run {
                val checkbox = MathUtils.findChildViewById<AppCompatCheckBox>(view, missingId) ?: return@run
                missingId = R.id.cl_only
                val clOnly = MathUtils.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
                missingId = R.id.iv_img
                MathUtils.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
                missingId = R.id.iv_speaker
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
                missingId = R.id.tv_top_tips
                val tvTopTips = MathUtils.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
                val root = view as ConstraintLayout
                binding = DialogFilterBinding(
                    root, checkbox, clOnly, llEmpty, llFirstLoading, recycler, refresh, tvTopTips
                )
                return root
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    override fun getSmartRefreshView(): SmartRefreshLayout = binding.tvAppendOption as SmartRefreshLayout
    override fun getRecyclerView(): RecyclerView = binding.llAppendOption2 as RecyclerView
    private lateinit var binding: DialogFilterBinding

    override fun initDataLazy() {
        super.initDataLazy()
        // The filter is offered only when the team config grants ORDER_DATA_LIST permission.
        val permission = BuiltinTeamHelper.checkNeighborPermission(
            BuiltinTeamSession.getConfig().ORDER_DATA_LIST
        )
        if (permission.not()) {
            (binding.filterMask as ConstraintLayout).visibility = View.GONE
            // Returning here means no checkbox listener is attached, so isOnly stays null for
            // every request.
            return
        }
        (binding.rootView as AppCompatCheckBox).setOnCheckedChangeListener { _, isChecked ->
            isOnly = isChecked
            // The list reloads so that the next doRequest uses the new isOnly value.
            smartRefreshView.autoRefresh()
        }
    }

    // The first-loading placeholder is hidden on any result. The empty view and the refresh layout
    // are shown one at a time.
    override fun onEmpty(empty: Boolean) {
        (binding.llAppendOption as LinearLayoutCompat).visibility = View.GONE
        if (empty) {
            (binding.filterRecycler as LinearLayoutCompat).visibility = View.VISIBLE
            (binding.tvAppendOption as SmartRefreshLayout).visibility = View.GONE
        }else {
            (binding.filterRecycler as LinearLayoutCompat).visibility = View.GONE
            (binding.tvAppendOption as SmartRefreshLayout).visibility = View.VISIBLE
        }
    }


}
