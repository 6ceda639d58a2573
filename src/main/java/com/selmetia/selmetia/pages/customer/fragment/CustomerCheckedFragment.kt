/*
 * Shows a paged customer list whose rows are checked against the caller's `checkedIds` set, with a
 * keyword search and a VIP-tier dropdown filter. `doRequest` sends the current filter and keyword
 * with each page. While no customer total has been stored yet, it also starts a side coroutine
 * that loads the VIP tiers into `filterList`. The click and text listeners change `checkedIds`,
 * `filterType` or the search text, then redraw the rows or call `refresh`. `refreshBottomBarUI`
 * turns the shared set into the select-all icon and the count label. `getLayoutContent` must
 * assign `binding` before any other member reads it.
 */
package com.selmetia.selmetia.pages.customer.fragment

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonDropdownPopupDialog
import com.selmetia.selmetia.common.dialog.adapter.CommonDropdownDefaultAdapter
import com.selmetia.selmetia.databinding.FragmentSetSeriesTipBinding
import com.selmetia.selmetia.pages.customer.adapter.CustomerCheckedAdapter
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.selmetia.selmetia.view.LoadingView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import component.network.data.ApiResponse
import component.network.ext.getOrNull
import component.ui.module.text.impl.RoundTextView
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import kotlinx.coroutines.launch

/**
 * `checkedIds` is owned by the caller and changed in place here, and the adapter reads the same
 * set through a lambda, so the caller sees every change; `onSubmitClicked` takes no arguments.
 */
class CustomerCheckedFragment(
    val checkedIds: MutableSet<Int>,
    private val onSubmitClicked: () -> Unit
) : ListFragment<CustomerDto.CustomerInfo, CustomerCheckedAdapter>() {
    lateinit var binding: FragmentSetSeriesTipBinding

    /**
     * Null means no VIP filter; otherwise it holds the chosen tier's id, sent as `vipId` together
     * with `isVip` = 1.
     */
    var filterType: Int? = null
    private lateinit var filterDialog: CommonDropdownPopupDialog
    /**
     * Stays 0 while the server reports a null or zero `customerCount`, so every later request
     * repeats the tier lookup until a positive total arrives.
     */
    private var allCustomerSize = 0
    /**
     * Empty until the tier coroutine succeeds, so opening the dropdown before then lists no items.
     */
    private var filterList = ArrayList<CommonDropdownDefaultAdapter.Item>()

    /**
     * Returns null when `getOrNull` yields null, otherwise the page's `customerList`; an empty
     * search text sends a null keyword, while "ab" sends "ab".
     */
    override suspend fun doRequest(page: Int, pageSize: Int): List<CustomerDto.CustomerInfo>? {
        val response = RequestTool.create(ApiCustomerService::class.java).getList(
            ApiCustomerService.GetListParam(
                pageSize,
                page,
                isVip = if (filterType != null) 1 else null,
                vipId = filterType,
                keyword = ((binding.btnLover as EditText).text.takeIf { it.isNullOrEmpty().not() }?.toString())
            )
        ).getOrNull() ?: return null

        if (allCustomerSize == 0) {
            allCustomerSize = response.customerCount ?: 0

            // Launched without waiting, so the page is returned before the tiers arrive; a
            // non-`Ok` result leaves the filter views and `filterList` as they were.
            lifecycleScope.launch {
                val result = RequestTool.create(ApiCustomerService::class.java).getVipFilter()
                if (result !is ApiResponse.Ok) return@launch
                val data = result.data
                binding.apply {
                    // With no tiers, both filter views are hidden, so the dropdown cannot be
                    // opened.
                    if (data.isEmpty()) {
                        imgBtnBack.visibility = View.GONE
                        btnParenting.visibility = View.GONE
                    } else {
                        imgBtnBack.visibility = View.VISIBLE
                        btnParenting.visibility = View.VISIBLE
                    }
                    // Each tier becomes an item whose description is its count (null gives "0"),
                    // and a null-data item for all customers is inserted at index 0; for example,
                    // tiers A(3) and B(5) with a total of 8 give [all 8, A 3, B 5].
                    filterList = data.map {
                        CommonDropdownDefaultAdapter.Item(
                            title = it.name ?: "",
                            description = (it.count ?: 0).toString(),
                            data = it,
                            showDivider = 2,
                        )
                    }.toTypedArray().let {
                        ArrayList(it.toList())
                    }.apply {
                        add(
                            0, CommonDropdownDefaultAdapter.Item(
                                title = "全部",
                                description = allCustomerSize.toString(),
                                data = null,
                                showDivider = 2
                            )
                        )
                    }
                }
            }
        }

        return response.customerList
    }

    override fun getLayoutContent(): View {
        // The layout is inflated with no parent, and the root is assumed to be a
        // `ConstraintLayout` by the cast below.
        val view = layoutInflater.inflate(R.layout.fragment_customer_checked, null, false)
        // Binds every required child view; the first missing one aborts with its id
        var missingId = R.id.cb_checked
        run {
            val cbChecked = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.edt_search
            val edtSearch = ViewBindings.findChildViewById<AppCompatEditText>(view, missingId) ?: return@run
            missingId = R.id.ib_close
            val ibClose = ViewBindings.findChildViewById<AppCompatImageButton>(view, missingId) ?: return@run
            missingId = R.id.iv_img
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.iv_vip_arrow
            val ivVipArrow = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.ll_bottom_bar
            val llBottomBar = ViewBindings.findChildViewById<LinearLayoutCompat>(view, missingId) ?: return@run
            missingId = R.id.ll_empty
            val llEmpty = ViewBindings.findChildViewById<LinearLayoutCompat>(view, missingId) ?: return@run
            missingId = R.id.ll_first_loading
            val llFirstLoading = ViewBindings.findChildViewById<LinearLayoutCompat>(view, missingId) ?: return@run
            missingId = R.id.loading
            ViewBindings.findChildViewById<LoadingView>(view, missingId) ?: return@run
            missingId = R.id.rv_customer
            val rvCustomer = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.srl_customer
            val srlCustomer = ViewBindings.findChildViewById<SmartRefreshLayout>(view, missingId) ?: return@run
            missingId = R.id.tv_checked_num
            val tvCheckedNum = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_confirm
            val tvConfirm = ViewBindings.findChildViewById<RoundTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_msg
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_vip
            val tvVip = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.v_line
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.v_search_bg
            val vSearchBg = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            val root = view as ConstraintLayout
            binding = FragmentSetSeriesTipBinding(
                root, cbChecked, edtSearch, ibClose, ivVipArrow, llBottomBar,
                llEmpty, llFirstLoading, rvCustomer, srlCustomer, tvCheckedNum,
                tvConfirm, tvVip, vSearchBg
            )
            // This return leaves `getLayoutContent` itself, so the throw below is reached only
            // through a `return@run`, with `missingId` still holding the id that failed.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Unchecked casts of binding fields; a layout whose views have other types throws here.
     */
    override fun getSmartRefreshView(): SmartRefreshLayout = binding.etContent as SmartRefreshLayout

    override fun getRecyclerView(): RecyclerView = binding.btnWeddingDress as RecyclerView

    /**
     * The first lambda ignores both of its arguments; the second hands the adapter the live
     * `checkedIds` set instead of a copy.
     */
    override fun initAdapter(): CustomerCheckedAdapter {
        return CustomerCheckedAdapter(
            { _, _ ->
            },
            {
                checkedIds
            }
        )
    }

    /**
     * Listeners are attached only after the base lazy initialisation has run.
     */
    override fun initDataLazy() {
        super.initDataLazy()
        binding.apply {
            btnCreative.setOnClickListener {
                // If any loaded row is unchecked, every loaded id is added.
                // Otherwise the whole set is cleared, including ids that are not in the loaded
                // list. A row with a null id throws here.
                if (list.any { it.id !in checkedIds }) {
                    list.forEach {
                        checkedIds.add(it.id!!)
                    }
                } else {
                    checkedIds.clear()
                }
                // Every row is redrawn because any row's check state may have changed.
                adapter?.notifyDataSetChanged()
                refreshBottomBarUI()
            }
            ibTip.setOnClickListener {
                onSubmitClicked.invoke()
            }
            // Finishes the hosting activity without submitting.
            btnOther.setOnClickListener { requireActivity().finish() }
            (btnLover as EditText).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // no-op
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // no-op
                }
                @SuppressLint("NotifyDataSetChanged")
                override fun afterTextChanged(s: Editable?) {
                    // Each edit to the search text calls `refresh`, so every keystroke starts a
                    // new load with the new keyword.
                    refresh()
                }
            })
            imgBtnBack.setOnClickListener {
                // The dropdown is built on the first click only and then reused, keeping the
                // callbacks that capture this fragment.
                if (!::filterDialog.isInitialized) {
                    filterDialog = CommonDropdownPopupDialog(requireContext(), tvFinish, {
                        // Choosing the leading item (null data) resets `filterType` to null; the
                        // search text is cleared so that the tier filter is not combined with a
                        // keyword.
                        filterType = ((it as CommonDropdownDefaultAdapter.Item).data as CustomerDto.VipFilterInfo?)?.id
                        (btnLover as EditText).setText("")

                        refresh()
                    }) {
                        MathUtils.playRotationReverseAnimator(btnParenting)
                    }.apply {
                        recyclerView.setPadding(0, DisplayUtils.dp2px(5f), 0, 0)
                    }
                }

                // Marks each item whose tier id equals `filterType`; with no filter, the leading
                // null-data item matches.
                filterList.forEach {
                    it.isSelected = (it.data as CustomerDto.VipFilterInfo?)?.id == filterType
                }

                filterDialog.apply {
                    adapter.submitList(filterList)
                    // The same button toggles the dropdown: it dismisses the dropdown when shown,
                    // otherwise shows it below its anchor.
                    if (popupWindow.isShowing) {
                        dismiss()
                    } else {
                        MathUtils.playRotationAnimator(btnParenting)
                        popupWindow.showAsDropDown(anchorView)
                    }
                }
            }
        }
    }

    /**
     * An empty first page means nothing matched. Then `btnTravel` is shown, `etContent` is hidden,
     * and `btnPhotoBook` is shown only if some ids are checked. An empty later page only brings
     * back `etContent` and `btnPhotoBook`.
     */
    override fun onEmpty(isFirstPage: Boolean) {
        binding.apply {
            btnWedding.visibility = View.GONE
            if (isFirstPage) {
                btnTravel.visibility = View.VISIBLE
                etContent.visibility = View.GONE
                if (checkedIds.isEmpty()) btnPhotoBook.visibility = View.GONE else btnPhotoBook.visibility = View.VISIBLE
                // The dialog appears only when neither a tier filter nor a keyword is set, so only
                // when the unfiltered list itself is empty.
                if (filterType == null && (binding.btnLover as EditText).text.isNullOrEmpty()) { //回到全部客户人数为0并且没用文字搜索的时候显示没有客户
                    CommonDialog().apply {
                        // The dialog is given a `MarketClearCallback` holding this fragment before
                        // it is shown in the child fragment manager.
                        DataIntent.post(this, MarketClearCallback(this@CustomerCheckedFragment))
                        show(this@CustomerCheckedFragment.childFragmentManager, "")
                    }
                }
            } else {
                btnTravel.visibility = View.GONE
                etContent.visibility = View.VISIBLE
                btnPhotoBook.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Recomputed after every list change so that the select-all icon matches the newly loaded
     * rows.
     */
    override fun onListChanged() {
        refreshBottomBarUI()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshBottomBarUI() {
        // Starts at the enabled icon and switches at the first loaded row not in `checkedIds`; for
        // example, ids [1, 2] with {1} checked give the disabled icon, while an empty list keeps
        // the enabled one.
        var checkIcon = R.drawable.icon_check_enable_small
        for (data in list) {
            if (data.id !in checkedIds) {
                checkIcon = R.drawable.icon_check_disable_small
                break
            }
        }
        (binding.btnCreative as ImageView).setImageDrawable(requireContext().getDrawable(checkIcon))

        // The count is the size of the whole set, so it can include ids chosen under another
        // filter or keyword that are not in the loaded list.
        if (checkedIds.isEmpty()) {
            binding.groupCategory.visibility = View.GONE
        } else {
            binding.apply {
                groupCategory.visibility = View.VISIBLE
                (groupCategory as TextView).text = "已选${checkedIds.size}人"
            }
        }
    }
}
