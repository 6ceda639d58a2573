/*
 * Shows a paged, searchable customer list and passes the tapped customer to a callback. The base
 * list class calls doRequest with a page index and size, and the query takes its keyword from the
 * host activity's search box. getLayoutContent inflates the layout, checks that the required child
 * views exist and builds the binding. That binding must exist before the refresh view, recycler or
 * empty-state handlers are used.
 */
package com.selmetia.selmetia.pages.customer.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.databinding.FragmentTodoTaskBinding
import com.selmetia.selmetia.pages.customer.CustomerSelectorForWorkActivity
import com.selmetia.selmetia.pages.customer.adapter.CustomerAdapter
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.selmetia.selmetia.view.LoadingView
import com.selmetia.selmetia.view.PBEditText
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import component.network.ext.getOrNull

class CustomerSelectFragment(val onItemClicked: (CustomerDto.CustomerInfo) -> Unit) : ListFragment<CustomerDto.CustomerInfo, CustomerAdapter>() {
    /**
     * Assigned only in getLayoutContent, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentTodoTaskBinding
    /**
     * Returns null when getOrNull yields null or the response has no customer list; otherwise it
     * returns that page's customers.
     */
    override suspend fun doRequest(pageIndex: Int, pageSize: Int): List<CustomerDto.CustomerInfo>? {
        val api = RequestTool.create(ApiCustomerService::class.java)
        // The parameters go in the order pageSize, then pageIndex, then the keyword.
        return api.getList(
            ApiCustomerService.GetListParam(
                pageSize,
                pageIndex,
                (requireActivity() as CustomerSelectorForWorkActivity).binding.edtSearch.text?.let {
                    if (it.isNotEmpty()) {
                        it.toString()
                    } else {
                        null
                    }
                }
            )
        ).getOrNull()?.customerList
    }

    override fun getLayoutContent(): View {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container.
        val view = layoutInflater.inflate(R.layout.fragment_customer_select, null, false)
        // Look up every required child view; the first one missing is reported by its id
        var missingId = R.id.iv_img
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) != null) {
            missingId = R.id.ll_empty
            val llEmpty = ViewBindings.findChildViewById<LinearLayoutCompat>(view, missingId)
            if (llEmpty != null) {
                missingId = R.id.ll_first_loading
                val llFirstLoading = ViewBindings.findChildViewById<LinearLayoutCompat>(view, missingId)
                if (llFirstLoading != null) {
                    missingId = R.id.loading
                    if (ViewBindings.findChildViewById<LoadingView>(view, missingId) != null) {
                        missingId = R.id.rv_customer
                        val recycler = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
                        if (recycler != null) {
                            missingId = R.id.srl_customer
                            val refresh = ViewBindings.findChildViewById<SmartRefreshLayout>(view, missingId)
                            if (refresh != null) {
                                missingId = R.id.tv_msg
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) != null) {
                                    // Assumes the layout's root view is a ConstraintLayout; any
                                    // other root type makes this cast throw.
                                    val root = view as ConstraintLayout
                                    binding = FragmentTodoTaskBinding(root, llEmpty, llFirstLoading, recycler, refresh)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails, and the message shows the full resource name of
        // missingId.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getSmartRefreshView(): SmartRefreshLayout {
        return binding.refresh
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recycler
    }

    /**
     * Hides the first-load indicator in both cases, then shows either the empty view or the
     * refreshable list. Exactly one of those two is visible afterwards.
     */
    override fun onEmpty(empty: Boolean) {
        binding.llFirstLoading.visibility = View.GONE
        if (empty) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.refresh.visibility = View.GONE
        } else {
            binding.llEmpty.visibility = View.GONE
            binding.refresh.visibility = View.VISIBLE
        }
    }

    /**
     * The view id passed to the click callback is dropped, and only the customer info reaches
     * onItemClicked.
     */
    override fun initAdapter(): CustomerAdapter {
        // Only the customer info is forwarded; the adapter's first callback argument (the view id) is ignored.
        return CustomerAdapter { _, info -> onItemClicked(info) }
    }

    override fun initDataLazy() {
        super.initDataLazy()
        initAdapter()
    }

}
