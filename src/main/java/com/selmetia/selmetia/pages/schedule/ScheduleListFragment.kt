/*
 * Shows schedule orders as a date-grouped list with sticky headers, a month summary panel and
 * pull-down loading of past schedules. binding is set in getLayoutContent and has to exist before
 * initDataLazy runs. initDataLazy sets up the adapter, the empty state and the refresh header,
 * then starts the first load. requestScheduleOrders rebuilds mOrders from today onward, while each
 * pull-down increments offset and requestScheduleHistory prepends older groups. Both pass mOrders
 * to loadDataWithFilter, which gives the adapter a copy and refreshes the month panel from the
 * first item; the executor filter is read from the host ScheduleActivity when there is one.
 */
package com.selmetia.selmetia.pages.schedule

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.workbench.schedule.ScheduleListRefreshHeader
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.pages.order.edit.OrderPreCreateActivity
import com.selmetia.selmetia.pages.schedule.adapter.ScheduleGroupOrderAdapter
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.schedule.ApiSchedule
import com.selmetia.selmetia.tools.network.api.schedule.dto.ScheduleDto
import com.selmetia.selmetia.view.PBTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

import component.network.data.ApiResponse
import component.ui.app.fragment.BaseLazyFragment
import component.utilities.android.DisplayUtils

import kotlinx.coroutines.launch

import org.dranetix.com.meizu.flyme.openidsdk.b
import com.selmetia.selmetia.pages.schedule.adapter.`ScheduleGroupOrderAdapter$Item`

class ScheduleListFragment : BaseLazyFragment() {

    lateinit var binding: b
    /**
     * History page counter: 0 until the first pull-down, then 1, 2 and so on.
     * requestScheduleOrders does not reset it.
     */
    var offset = 0
    lateinit var mAdapter: ScheduleGroupOrderAdapter
    /**
     * The single list that both requests change. Results are appended or prepended here, and the
     * adapter only ever receives copies of it.
     */
    val mOrders = ArrayList<`ScheduleGroupOrderAdapter$Item`>()
    var isViewLoaded = false

    /**
     * Looks up the six views one after another and stops at the first one that is null. id always
     * holds the last id looked up, so the exception below names exactly the view that was missing.
     */
    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.fragment_schedule_list, null, false)
        var id = R.id.cl_month_info
        val clMonthInfo = MathUtils.findChildViewById(view, id) as ConstraintLayout?
        if (clMonthInfo != null) {
            id = R.id.rv_orders
            val rvOrders = MathUtils.findChildViewById(view, id) as RecyclerView?
            if (rvOrders != null) {
                id = R.id.srl_refresh
                val srlRefresh = MathUtils.findChildViewById(view, id) as SmartRefreshLayout?
                if (srlRefresh != null) {
                    id = R.id.tv_add
                    val tvAdd = MathUtils.findChildViewById(view, id) as PBTextView?
                    if (tvAdd != null) {
                        id = R.id.tv_header_month
                        val tvHeaderMonth = MathUtils.findChildViewById(view, id) as TextView?
                        if (tvHeaderMonth != null) {
                            id = R.id.tv_monthly_info
                            val tvMonthlyInfo = MathUtils.findChildViewById(view, id) as TextView?
                            if (tvMonthlyInfo != null) {
                                binding = b(
                                    view as FrameLayout,
                                    clMonthInfo,
                                    rvOrders,
                                    srlRefresh,
                                    tvHeaderMonth,
                                    tvMonthlyInfo
                                )
                                // tvAdd is not passed to the binding. Its click listener is the
                                // only place it is used.
                                tvAdd.setOnClickListener {
                                    if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_ADD)) {
                                        OrderPreCreateActivity.start(
                                            requireContext()
                                        )
                                    }
                                }
                                return binding.a as FrameLayout
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Uses binding, so it depends on getLayoutContent having completed first.
     */
    override fun initDataLazy() {
        (binding.c as RecyclerView).layoutManager = LinearLayoutManager(activity)
        mAdapter = ScheduleGroupOrderAdapter(null)

        val emptyView = layoutInflater.inflate(R.layout.layout_empty_text_item, null, false)
        var id = R.id.tv_content
        val tvContent = MathUtils.findChildViewById(emptyView, id) as TextView?
        var tvTitle: TextView? = null
        // tv_title is only looked up when tv_content was found. Otherwise id still points at
        // tv_content for the error message.
        if (tvContent != null) {
            id = R.id.tv_title
            tvTitle = MathUtils.findChildViewById(emptyView, id) as TextView?
        }
        if (tvContent == null || tvTitle == null) {
            throw NullPointerException("Missing required view with ID: " + emptyView.resources.getResourceName(id))
        }
        val emptyLayout = emptyView as LinearLayout
        tvTitle.text = "暂无今日之后的档期"
        tvContent.text = "下拉查看历史档期~"
        tvTitle.setTextColor(Color.parseColor("#666666"))
        tvContent.setTextColor(Color.parseColor("#cccccc"))
        // displayEmptyView is checked before and after stateView is set, and the change in state
        // is reported at position 0. For example, false before and true after gives
        // notifyItemInserted(0); true both times gives notifyItemChanged(0, 0).
        mAdapter.run {
            val emptyBefore = displayEmptyView(items)
            stateView = emptyLayout
            val emptyAfter = displayEmptyView(items)
            when {
                emptyBefore && !emptyAfter -> notifyItemRemoved(0)
                emptyAfter && !emptyBefore -> notifyItemInserted(0)
                emptyBefore && emptyAfter -> notifyItemChanged(0, 0)
            }
        }
        (binding.c as RecyclerView).adapter = mAdapter


        //////////////////////刷新控件/////////////////

        (binding.d as SmartRefreshLayout).run {
            val refreshHeader = ScheduleListRefreshHeader(activity).apply {
                setTextSize(12f)
                setText("获取历史档期")
                setGravity(Gravity.CENTER)
                // activity!! throws if the fragment has no activity at this point.
                setTextColor(activity!!.resources.getColor(R.color.Grey400))
                setPadding(0, DisplayUtils.dp2px(8f), 0, DisplayUtils.dp2px(8f))
            }
            setRefreshHeader(refreshHeader)
            // Each pull moves to the next offset, as the option menu's callback does. The request
            // runs in lifecycleScope, so it is cancelled along with the fragment's lifecycle.
            setOnRefreshListener {
                offset++
                lifecycleScope.launch { requestScheduleHistory() }
            }
            // Load-more is turned off, so older data can only come from pulling down.
            setEnableLoadMore(false)
        }

        requestScheduleOrders()
        (binding.c as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {})

    }

    /**
     * Loads the schedule from today on, with the executor filter of the host screen; the host
     * calls it again after the filter changes.
     */
    fun requestScheduleOrders() {
        lifecycleScope.launch {
            val executorIds =
                (activity as? ScheduleActivity)?.executorIds ?: listOf()
            val groupDateParam = ApiSchedule.GroupDateParam(
                Session.sSession.userInfo.id,
                teamAccountIds = executorIds.takeIf { it.isNotEmpty() }
            )
            val result = RequestTool.create(ApiSchedule::class.java).getScheduleListByGroupDate(groupDateParam)
            // A failed response leaves mOrders, the adapter and the month panel as they were.
            if (result !is ApiResponse.Ok) return@launch
            val list: List<ScheduleDto.Group> = result.data
            // A missing pageInfo counts as having no history.
            val hasMoreOrders = result.pageInfo?.hasHistoryData ?: false

            // Cleared before any branch, so every reload replaces the list instead of adding to
            // it, including reloads after history was prepended.
            mOrders.clear()
            // This check comes before the empty-list check. With no history, no orders and no
            // executor filter, the four sample rows are shown, and the month
            // panel is hidden.
            if (!hasMoreOrders && list.isEmpty() && executorIds.isEmpty()) {
                mOrders.addAll(ArrayList<`ScheduleGroupOrderAdapter$Item`>().apply {
                    add(sample("小米菲", "¥4699.00", "09:00"))
                    add(sample("静怡", "¥4699.00", "10:30"))
                    add(sample("大熊一家", "¥2000.00", "14:00"))
                    add(sample("唐小云", "¥2000.00", "15:30"))
                })
                loadDataWithFilter()
                (binding.b as ConstraintLayout).visibility = View.GONE
                return@launch
            }
            // With a filter set or history available, an empty result shows the state view.
            // Decorations are removed so no sticky header stays behind over the empty list.
            if (list.isEmpty()) {
                removeItemDecorations()
                mAdapter.isStateViewEnable = true
                mAdapter.submitList(listOf<`ScheduleGroupOrderAdapter$Item`>())
                isViewLoaded = true
                (binding.b as ConstraintLayout).visibility = View.GONE
                return@launch
            }
            mOrders.addAll(list.mapGroups())
            loadDataWithFilter()
            (binding.b as ConstraintLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Runs on each pull-down after offset has been incremented. Unlike requestScheduleOrders, it
     * sends offset in the request.
     */
    suspend fun requestScheduleHistory() {
        val executorIds = (activity as? ScheduleActivity)?.executorIds ?: listOf()
        val groupDateParam = ApiSchedule.GroupDateParam(
            Session.sSession.userInfo.id,
            offset,
            teamAccountIds = executorIds.takeIf { it.isNotEmpty() })
        val result = RequestTool.create(ApiSchedule::class.java).getScheduleListByGroupDate(groupDateParam)
        (binding.d as SmartRefreshLayout).finishRefresh()
        if (result !is ApiResponse.Ok) return
        val groups: List<ScheduleDto.Group> = result.data
        if (groups.isNotEmpty()) {
            val mappedList = groups.mapGroups()
            // Inserting at index 0 puts older groups above the loaded ones. The month panel then
            // follows the first, oldest, item.
            mOrders.addAll(0, mappedList)
            loadDataWithFilter()
            (binding.b as ConstraintLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Disables the state view, submits a new ArrayList so later changes to mOrders do not affect
     * what the adapter holds, and re-adds the sticky header decoration.
     */
    fun loadDataWithFilter() {
        mAdapter.isStateViewEnable = false
        mAdapter.submitList(ArrayList(mOrders))
        // Removing first keeps repeated loads from stacking several header decorations.
        removeItemDecorations()
        (binding.c as RecyclerView).addItemDecoration(StickyRecyclerHeadersDecoration(mAdapter))
        mOrders.firstOrNull()?.run { setMonthHeader(this) }
        isViewLoaded = true
    }

    fun removeItemDecorations() {
        // Always removes index 0 until the count reaches zero, since indexes shift after each
        // removal.
        while ((binding.c as RecyclerView).itemDecorationCount > 0) {
            (binding.c as RecyclerView).removeItemDecorationAt(0)
        }
    }

    /**
     * The amount part appears only when checkPermission on ORDER_HIDE_PRICE returns true. For
     * example, count 12 and income 4699.5 give "共计 12 单 金额：4699.50元"; otherwise the text ends
     * after "单 ".
     */
    fun setMonthHeader(item: `ScheduleGroupOrderAdapter$Item`) {
        (binding.g as TextView).text = item.monthName.toString()
        (binding.h as TextView).text = String.format(
            "共计 %d 单 %s",
            item.monthOrderCount,
            if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE))
                String.format("金额：%.2f元", item.monthIncome) else ""
        )
    }

    override fun toString(): String {
        return "档期列表页"
    }

    companion object {
        /**
         * Flattens groups into one item per order, copying the group's date fields onto each item.
         * Groups with 2 and 3 orders give 5 items, and a group with null orders adds none. Null
         * ids, states, flags and month values become 0 or false.
         */
        fun List<ScheduleDto.Group>.mapGroups(): ArrayList<`ScheduleGroupOrderAdapter$Item`> =
            ArrayList<`ScheduleGroupOrderAdapter$Item`>().apply {
                for (group in this@mapGroups) {
                    group.orders?.forEach { order ->
                        add(
                            `ScheduleGroupOrderAdapter$Item`(
                                order.id ?: 0,
                                order.state ?: 0,
                                order.customerName,
                                order.seriesName,
                                order.price,
                                order.isExpire ?: false,
                                order.executeTime,
                                order.isPayDeposit ?: false,
                                order.isPayAllPrice ?: false,
                                group.groupDate ?: 0L,
                                group.groupStringDate,
                                group.groupWeekDay,
                                group.groupLunarDate,
                                order.monthIncome ?: 0F,
                                order.monthName ?: 0,
                                order.monthOrderCount ?: 0,
                            )
                        )
                    }
                }
            }

        /**
         * Builds a placeholder row with id -1 and "档期示例数据" as the series name. All four sample
         * rows share the same group values, with groupDate set to 3 and the string dates set to
         * null.
         */
        fun sample(customerName: String, price: String, executeTime: String) =
            `ScheduleGroupOrderAdapter$Item`(
                -1,
                0,
                customerName,
                "档期示例数据",
                price,
                false,
                executeTime,
                false,
                false,
                3,
                null,
                null,
                null,
                0F,
                0,
                0,
            )
    }
}
