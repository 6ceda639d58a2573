package com.selmetia.selmetia.pages.todo.fragment

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.databinding.FragmentTodoTaskBinding
import com.selmetia.selmetia.pages.todo.adapter.TodoTaskAdapter
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.todo.ApiTodo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import component.network.ext.getOrNull

/**
 * 任务管理
 */
class TodoTaskFragment : AbsTodoTaskFragment<TodoTaskAdapter.Item, TodoTaskAdapter>() {
    lateinit var binding: FragmentTodoTaskBinding

    /**
     * Every missing text field becomes an empty string, so Items never hold null. If getOrNull
     * yields null, the safe call passes null on rather than an empty list.
     */
    override suspend fun doRequest(page: Int, pageSize: Int): List<TodoTaskAdapter.Item>? {
        return RequestTool.create(ApiTodo::class.java).getTodoTaskList(CommonParams.Page(page, pageSize))
            .getOrNull()
            ?.map {
                TodoTaskAdapter.Item(it.title ?: "", it.iconUrl ?: "", it.content ?: "", it.code ?: "", it.detailUrl ?: "")
            }
    }

    override fun getLayoutContent(): View {
            // binding is lateinit and is set only here, so the two view getters below throw if
            // they are called before this method.
            binding = FragmentTodoTaskBinding.inflate(layoutInflater)
            return binding.root
        }
    override fun getRecyclerView(): RecyclerView = binding.recycler
    override fun getSmartRefreshView(): SmartRefreshLayout = binding.refresh

    override fun initAdapter(): TodoTaskAdapter {
        return TodoTaskAdapter(requireActivity() as AppCompatActivity)
    }

    override fun onEmpty(isEmpty: Boolean) {
        // The first-loading placeholder is hidden on both branches, so it shows only until the
        // first onEmpty call.
        binding.llFirstLoading.visibility = View.GONE
        if (isEmpty) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.refresh.visibility = View.GONE
        } else {
            binding.llEmpty.visibility = View.GONE
            binding.refresh.visibility = View.VISIBLE
        }
    }
}
