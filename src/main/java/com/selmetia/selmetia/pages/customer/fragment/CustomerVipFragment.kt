/*
 * Shows a paged list of VIP customers, with a dropdown that filters them by VIP type. ListFragment
 * calls doRequest for each page, which reads the keyword from the hosting
 * CustomerManagementActivity and the current filterType. Filter entries load asynchronously into
 * filterList. Each click on the sort text re-marks the selected entry and hands filterList to a
 * dialog that is built on the first click and then reused. Choosing an entry updates filterType
 * and calls refresh(), and onDataReceived must set the lateinit parcel before initAdapter reads
 * it.
 */
package com.selmetia.selmetia.pages.customer.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.common.dialog.CommonDropdownPopupDialog
import com.selmetia.selmetia.common.dialog.adapter.CommonDropdownDefaultAdapter
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity
import com.selmetia.selmetia.pages.customer.adapter.CustomerAdapter
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.selmetia.selmetia.view.LoadingView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import component.network.data.ApiResponse
import component.network.ext.getOrNull
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import kotlinx.coroutines.launch
import org.dranetix.com.meizu.flyme.openidsdk.b

/** 会员页面 */
class CustomerVipFragment : ListFragment<CustomerDto.CustomerInfo, CustomerAdapter>(), DataIntent.Listener {

    //region UI相关
    lateinit var binding: b

    /** 筛选弹窗 */
    var filterDialog: CommonDropdownPopupDialog? = null
    //endregion

    //region 数据或状态相关
    /** 筛选列表 */
    var filterList = ArrayList<CommonDropdownDefaultAdapter.Item>()

    /** 筛选类型id，为空时表示全部 */
    var filterType: Int? = null

    /** 传递过来的参数 */
    lateinit var parcel: Parcel
    //endregion

    /** 加载布局，依次检查必需的子View，缺失时抛出异常 */
    override fun getLayoutContent(): View {
        // The view is inflated without a parent, and the root is later cast to ConstraintLayout,
        // so any other root type makes that cast throw.
        val view = layoutInflater.inflate(R.layout.fragment_customer_vip, null, false)
        // id always holds the ID being checked, so a failed lookup leaves the first missing view's
        // ID for the exception below; iv_img, loading, tv_msg and v_bac are only checked for
        // presence and are not passed to the binding.
        var id = R.id.iv_img
        if (MathUtils.findChildViewById<AppCompatImageView>(view, id) != null) {
            id = R.id.iv_sort_arrow
            val ivSortArrow = MathUtils.findChildViewById<AppCompatImageView>(view, id)
            if (ivSortArrow != null) {
                id = R.id.ll_empty
                val llEmpty = MathUtils.findChildViewById<LinearLayoutCompat>(view, id)
                if (llEmpty != null) {
                    id = R.id.ll_first_loading
                    val llFirstLoading = MathUtils.findChildViewById<LinearLayoutCompat>(view, id)
                    if (llFirstLoading != null) {
                        id = R.id.loading
                        if (MathUtils.findChildViewById<LoadingView>(view, id) != null) {
                            id = R.id.rv_customer
                            val rvCustomer = MathUtils.findChildViewById<RecyclerView>(view, id)
                            if (rvCustomer != null) {
                                id = R.id.srl_customer
                                val srlCustomer = MathUtils.findChildViewById<SmartRefreshLayout>(view, id)
                                if (srlCustomer != null) {
                                    id = R.id.tv_msg
                                    if (MathUtils.findChildViewById<AppCompatTextView>(view, id) != null) {
                                        id = R.id.tv_sort
                                        val tvSort = MathUtils.findChildViewById<AppCompatTextView>(view, id)
                                        if (tvSort != null) {
                                            id = R.id.v_bac
                                            if (MathUtils.findChildViewById<View>(view, id) != null) {
                                                val root = view as ConstraintLayout
                                                binding = b(root, ivSortArrow, llEmpty, llFirstLoading,
                                                    rvCustomer, srlCustomer, tvSort)
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and getResourceName turns the stored id
        // into a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    //region ListFragment相关
    override fun getSmartRefreshView(): SmartRefreshLayout = binding.g as SmartRefreshLayout

    override fun getRecyclerView(): RecyclerView = binding.d as RecyclerView

    /**
     * Reads the lateinit parcel, so onDataReceived must have run before the adapter is built, or
     * the read throws.
     */
    override fun initAdapter() = CustomerAdapter(parcel.onItemClicked)

    /**
     * ListFragment calls this with the page number and size; it returns that page's customers, or
     * null when getOrNull yields null or the result carries no customer list.
     */
    override suspend fun doRequest(page: Int, pageSize: Int): List<CustomerDto.CustomerInfo>? {
        val api = RequestTool.create(ApiCustomerService::class.java)
        val activity = requireActivity() as CustomerManagementActivity
        // isVip is fixed to 1, and vipId is filterType, which is null for the all-members choice;
        // an empty keyword box is sent as null rather than an empty string.
        val param = ApiCustomerService.GetListParam(
            pageSize = pageSize,
            pageNum = page,
            keyword = (activity.binding.tvAppendContent as AppCompatEditText).text
                ?.let { if (it.isNotEmpty()) it.toString() else null },
            isVip = 1,
            vipId = filterType,
        )

        val result = api.getList(param).getOrNull()
        return result?.customerList
    }

    /**
     * Hides binding.c in both cases; on the first query an empty result shows binding.b in place
     * of binding.g, while on a later query binding.b stays hidden and binding.g stays visible.
     */
    override fun onEmpty(isFirstQuery: Boolean) {
        (binding.c as LinearLayoutCompat).visibility = View.GONE
        if (isFirstQuery) {
            (binding.b as LinearLayoutCompat).visibility = View.VISIBLE
            (binding.g as SmartRefreshLayout).visibility = View.GONE
        } else {
            (binding.b as LinearLayoutCompat).visibility = View.GONE
            (binding.g as SmartRefreshLayout).visibility = View.VISIBLE
        }
    }
    //endregion

    override fun onDataReceived(data: Any?) {
        // Null data falls back to a Parcel whose item click does nothing, and data of any type
        // other than Parcel makes the cast throw ClassCastException.
        parcel = data as Parcel? ?: Parcel(onItemClicked = { position, model -> })
    }

    override fun initDataLazy() {
        super.initDataLazy()

        // 点击筛选按钮
        (binding.h as AppCompatTextView).setOnClickListener {
            // The dialog and its two callbacks are created once, on the first click, and reused
            // afterwards.
            if (filterDialog == null) {
                filterDialog = CommonDropdownPopupDialog(
                    requireActivity() as CustomerManagementActivity,
                    binding.h as AppCompatTextView,
                    { item: Any? ->
                        val model = item as CommonDropdownDefaultAdapter.Item
                        // The dialog is assigned before it can be shown, so it is non-null by the
                        // time an item is chosen.
                        val dialog = filterDialog!!

                        dialog.dismiss() // 关闭弹窗

                        // Picking the entry that is already selected only closes the dialog and
                        // skips the reload.
                        if (model.isSelected) return@CommonDropdownPopupDialog Unit
                        val data = model.data as CustomerDto.VipFilterInfo?

                        filterType = data?.id

                        // Example: with entries for all (data null), id 1 and id 2, choosing id 2
                        // marks only that entry; choosing the all entry sets filterType to null,
                        // and because null equals null only the first entry is marked.
                        filterList.forEach {
                            it.isSelected = (it.data as CustomerDto.VipFilterInfo?)?.id == filterType
                        }

                        refresh()
                    },
                    {
                        // Plays the reverse rotation on binding.a, undoing the forward rotation
                        // started when the dialog opens.
                        MathUtils.playRotationReverseAnimator(binding.a as AppCompatImageView).apply {
                            start()
                        }
                    })

                // Adds 15dp of top padding, converted to pixels, to the dialog's list.
                filterDialog!!.recyclerView.setPadding(0, DisplayUtils.dp2px(15F), 0, 0)
            }

            // 设置选中的筛选项
            filterList.forEach {
                // Selection is re-marked on every click because refreshFilterList may have
                // replaced filterList since the last choice.
                it.isSelected = (it.data as CustomerDto.VipFilterInfo?)?.id == filterType
            }
            // Until the first successful refreshFilterList, filterList is empty and the dialog
            // shows no entries.
            filterDialog!!.adapter.submitList(filterList)

            // The same click toggles the dialog: it closes an open one, or else rotates the arrow
            // and shows the dialog under its anchor view.
            if (filterDialog!!.popupWindow.isShowing) { // 如果筛选弹窗展开则收回
                filterDialog!!.dismiss()
            } else { // 如果筛选弹窗没有展开，则展开
                MathUtils.playRotationAnimator(binding.a as AppCompatImageView)
                filterDialog!!.popupWindow.showAsDropDown(filterDialog!!.anchorView)
            }
        }

        // Filter entries load in the background, and the result is only seen on the next click of
        // the sort text.
        lifecycleScope.launch {
            refreshFilterList()
        }
    }

    /** 刷新List */
    fun refreshList(isActionCancelled: Boolean = false) {
        (binding.d as RecyclerView).scrollToPosition(0) // 滚动到第一个位置
        // When isActionCancelled is true, the filter counts are not reloaded, but the list still
        // scrolls to the top and refreshes.
        if (!isActionCancelled) {
            lifecycleScope.launch {
                refreshFilterList()
            }
        }
        refresh()
    }

    /** 刷新筛选列表 */
    private suspend fun refreshFilterList() {
        val api = RequestTool.create(ApiCustomerService::class.java)

        val result = api.getVipFilter()
        // Any response other than Ok leaves the previous filterList unchanged.
        if (result !is ApiResponse.Ok) {
            return
        }

        // total sums the counts, taking null as 0; counts 3, null and 5 give descriptions "3", "0"
        // and "5" and a total of 8.
        var total = 0
        val list = result.data.map {
            val count = it.count ?: 0
            total += count
            return@map CommonDropdownDefaultAdapter.Item(
                title = it.name ?: "",
                description = (it.count ?: 0).toString(),
                data = it,
            )
        }
        val filterItems = list.toMutableList()

        // The all-members entry goes first with null data, so it matches a null filterType and
        // shows the sum of all counts.
        filterItems.add(index = 0, element = CommonDropdownDefaultAdapter.Item(
            title = "全部会员",
            description = total.toString(),
            data = null,
        ))

        // A new list instance replaces the old one, and the dialog only receives it at its next
        // submitList.
        filterList = ArrayList(filterItems)
    }

    /**
     * Carries the caller's item-click handler into CustomerAdapter.
     */
    class Parcel(
        val onItemClicked: (position: Int, model: CustomerDto.CustomerInfo) -> Unit,
    )
}
