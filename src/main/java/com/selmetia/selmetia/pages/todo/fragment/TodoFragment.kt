package com.selmetia.selmetia.pages.todo.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.pages.todo.TodoActivity
import com.selmetia.selmetia.pages.todo.adapter.TodoOrderTaskAdapter
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.todo.ApiTodo
import com.selmetia.selmetia.tools.network.api.todo.dto.TodoDto
import component.network.data.ApiResponse
import kotlinx.coroutines.launch

class TodoFragment(val type: TodoActivity.Type = TodoActivity.Type.TASK) : AbsTodoFragment() {

    /**
     * Created once by initFragment; its order must match the indices used in refreshData.
     */
    override lateinit var fragments: ArrayList<AbsTodoTaskFragment<*, *>>

    override fun initBaseData() {
        super.initBaseData()
        binding.fitStatus.visibility = View.GONE
        // TASK, DEPOSIT and SHOOT open pages 0, 1 and 2; this runs after super.initBaseData, so
        // the pager adapter is already set.
        when(type) {
            TodoActivity.Type.TASK -> {
                setCurrentPage(0, false)
            }
            TodoActivity.Type.DEPOSIT -> {
                setCurrentPage(1, false)
            }
            TodoActivity.Type.SHOOT -> {
                setCurrentPage(2, false)
            }
        }
    }

    override fun initFragment() {
        // The guard keeps the same page instances if initBaseData runs again.
        if (!::fragments.isInitialized) {
            fragments = arrayListOf(
                TodoTaskFragment().apply { title = "任务" },
                TodoOrderTaskFragment.newInstance(TodoOrderTaskAdapter.OrderType.UN_PAY_DEPOSIT).apply { title = "未付定金" },
                TodoOrderTaskFragment.newInstance(TodoOrderTaskAdapter.OrderType.WAIT_EXECUTE).apply { title = "等待拍摄" },
                TodoOrderTaskFragment.newInstance(TodoOrderTaskAdapter.OrderType.UN_FINISHED).apply { title = "未交片" },
                TodoOrderTaskFragment.newInstance(TodoOrderTaskAdapter.OrderType.WAIT_SELECT).apply { title = "待选片" },
                TodoOrderTaskFragment.newInstance(TodoOrderTaskAdapter.OrderType.WAIT_DECORATED).apply { title = "待精修" }
            )
        }
    }

    override fun refreshData() {
        setLoading(true)
        // Bound to the fragment lifecycle, so the request is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            val request = RequestTool.create(ApiTodo::class.java)
            when (val response = request.getTodoCount()) {
                is ApiResponse.Ok -> {
                    // Null counts show as 0; each !! throws if the navigator has not yet created
                    // the title view at that index.
                    val data = response.data as TodoDto.TodoListCount
                    setLoading(false)
                    indicatorTitleViews[0]!!.setNumber(data.taskCount ?: 0)
                    indicatorTitleViews[1]!!.setNumber(data.unPayDepositCount ?: 0)
                    indicatorTitleViews[2]!!.setNumber(data.waitExecuteCount ?: 0)
                    indicatorTitleViews[3]!!.setNumber(data.unFinishCount ?: 0)
                    indicatorTitleViews[4]!!.setNumber(data.waitSelectCount ?: 0)
                    indicatorTitleViews[5]!!.setNumber(data.waitDecoratedCount ?: 0)
                }
                else -> {
                    // Any non-Ok response only hides the loading view, so earlier badge numbers
                    // stay as they were.
                    setLoading(false)
                }
            }
        }
    }

}
