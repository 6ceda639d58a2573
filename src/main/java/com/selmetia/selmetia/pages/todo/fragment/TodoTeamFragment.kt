package com.selmetia.selmetia.pages.todo.fragment

import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.pages.todo.adapter.TodoOrderTaskAdapter
import com.selmetia.selmetia.pages.todo.indicator.TodoIndicatorTitleView
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.todo.ApiTodo
import component.network.data.ApiResponse
import component.utilities.android.DataIntent
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * 团队待办
 */
class TodoTeamFragment : AbsTodoFragment(), DataIntent.Listener {
    lateinit var parcel: Parcel
    override lateinit var fragments: ArrayList<AbsTodoTaskFragment<*, *>>

    override fun initBaseData() {
        super.initBaseData()
        // Passes false as the second argument when opening the tab taken from the parcel.
        setCurrentPage(parcel.currentPageIndex, false)
    }

    override fun initFragment() {
        // The guard keeps the existing child instances if this method is called again.
        if (!::fragments.isInitialized) {
            fragments = arrayListOf(
                TodoOrderTaskFragment().apply {
                    // The list order fixes the tab indices 0 to 4 that refreshData uses for the
                    // badges.
                    DataIntent.post(this, TodoOrderTaskFragment.Parcel(TodoOrderTaskAdapter.OrderType.UN_PAY_DEPOSIT))
                    title = "未付定金"
                },
                TodoOrderTaskTeamExecuteFragment().apply {
                    // This tab uses its own fragment type and is not given a Parcel.
                    title = "等待拍摄"
                },
                TodoOrderTaskFragment().apply {
                    DataIntent.post(this, TodoOrderTaskFragment.Parcel(TodoOrderTaskAdapter.OrderType.UN_FINISHED))
                    title = "未交片"
                },
                TodoOrderTaskFragment().apply {
                    DataIntent.post(this, TodoOrderTaskFragment.Parcel(TodoOrderTaskAdapter.OrderType.WAIT_SELECT))
                    title = "待选片"
                },
                TodoOrderTaskFragment().apply {
                    DataIntent.post(this, TodoOrderTaskFragment.Parcel(TodoOrderTaskAdapter.OrderType.WAIT_DECORATED))
                    title = "待精修"
                },
            )
        }
    }

    override fun onDataReceived(intent: Any?) {
        // A null intent falls back to Parcel(0), which opens the first tab.
        val parcel = intent as Parcel?
        if (parcel == null) {
            this.parcel = Parcel(0)
        } else {
            this.parcel = parcel
        }
    }

    override fun refreshData() {
        setLoading(true)
        lifecycleScope.launch {
            val result = RequestTool.create(ApiTodo::class.java).getTodoCount()
            // Loading is cleared on both paths, and a failed request leaves the existing badge
            // numbers unchanged.
            if (result !is ApiResponse.Ok) {
                setLoading(false)
                return@launch
            }
            setLoading(false)
            // A missing count shows as 0. For example, index 1 is the "等待拍摄" tab, so it receives
            // waitExecuteCount.
            result.data.run {
                (indicatorTitleViews[0] as TodoIndicatorTitleView).setNumber(unPayDepositCount ?: 0)
                (indicatorTitleViews[1] as TodoIndicatorTitleView).setNumber(waitExecuteCount ?: 0)
                (indicatorTitleViews[2] as TodoIndicatorTitleView).setNumber(unFinishCount ?: 0)
                (indicatorTitleViews[3] as TodoIndicatorTitleView).setNumber(waitSelectCount ?: 0)
                (indicatorTitleViews[4] as TodoIndicatorTitleView).setNumber(waitDecoratedCount ?: 0)
            }
        }
    }

    /**
     * Holds only the index of the tab to open first, and it is Serializable.
     */
    data class Parcel(
        val currentPageIndex: Int,
    ) : Serializable
}
