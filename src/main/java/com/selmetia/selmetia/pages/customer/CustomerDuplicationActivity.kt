/*
 * Shows phone numbers flagged as duplicate customers, each with its count. Every time the screen
 * resumes, it shows a progress dialog and fetches the list from the customer API in the lifecycle
 * coroutine scope. It then writes the total to a counter and either shows an empty placeholder or
 * passes the list to the adapter. Item clicks go to a CustomerCreatorCallbacks built around the
 * adapter.
 */
package com.selmetia.selmetia.pages.customer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.ActivityCustomerDuplicationBinding
import com.selmetia.selmetia.databinding.ItemSpecItemBinding
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import component.network.data.ApiResponse
import kotlinx.coroutines.launch

/**
 * 客户重复列表页
 */
class CustomerDuplicationActivity : SelmeTiaActivity() {
    /**
     * view binding
     */
    private lateinit var binding: ActivityCustomerDuplicationBinding

    /**
     * 列表适配器
     */
    private lateinit var adapter: Adapter

    /**
     * binding is lateinit, so it is assigned here as a side effect of inflating; any read before
     * this throws UninitializedPropertyAccessException.
     */
    override fun getLayoutContent(): View = ActivityCustomerDuplicationBinding.inflate(layoutInflater).apply {
        binding = this
    }.root

    override fun getLayoutRes(): Int = -1

    override fun initViewBeforeDataIntent() {
        binding.rvDuplication.layoutManager = LinearLayoutManager(this)
        adapter = Adapter().apply {
            setOnItemClickListener(CustomerCreatorCallbacks(this))
        }
        binding.rvDuplication.adapter = adapter
    }

    /**
     * Fetching here rather than once at creation reloads the list each time the user returns to
     * this screen.
     */
    override fun onResume() {
        super.onResume()
        val fragmentManager = supportFragmentManager
        val loading = CommonProgressDialog().apply {
            defFragmentManager = fragmentManager
            // The user may cancel the dialog, but the request keeps running and still calls
            // dismiss when it finishes.
            defCancelable = true
            setProgressVisible(true)
            setFullDialog(false)
        }
        loading.show()
        lifecycleScope.launch {
            val client = RequestTool.create(ApiCustomerService::class.java)
            val response = client.getDuplicateList()
            // On any non-Ok response the dialog closes and the previous count, visibility and list
            // stay as they were.
            if (response !is ApiResponse.Ok) {
                loading.dismiss()
                return@launch
            }
            val data = response.data
            loading.dismiss()
            // 重复数量
            binding.tvCount.text = "${data.size}"
            // For an empty result the counter shows "0", the placeholder is shown and the list is
            // hidden, but the adapter keeps its old items.
            if (data.isEmpty()) {
                binding.llEmpty.visibility = View.VISIBLE
                binding.rvDuplication.visibility = View.GONE
                return@launch
            }
            binding.llEmpty.visibility = View.GONE
            binding.rvDuplication.visibility = View.VISIBLE
            adapter.submitList(data)
        }
    }

    /**
     * 列表适配器
     */
    class Adapter : BaseQuickAdapter<CustomerDto.PhoneInfo, Adapter.VH>() {
        /**
         * view holder
         */
        class VH private constructor(val binding: ItemSpecItemBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * 构造参数
             */
            constructor(parent: ViewGroup) : this(createBinding(parent))

            private companion object {
                /**
                 * 创建 view binding
                 */
                @JvmStatic
                fun createBinding(parent: ViewGroup): ItemSpecItemBinding =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_customer_duplication, parent, false).run {
                        ItemSpecItemBinding.bind(this)
                    }
            }
        }

        /**
         * There is one view type, so viewType and context are not used.
         */
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(parent)

        override fun onBindViewHolder(holder: VH, position: Int, item: CustomerDto.PhoneInfo?) {
            // A null item is skipped, so a recycled holder keeps the text of the item it showed
            // before.
            if (item == null) return
            holder.binding.tvItemName.text = item.phone
            holder.binding.rootView.text = "${item.count}"
        }
    }
}
