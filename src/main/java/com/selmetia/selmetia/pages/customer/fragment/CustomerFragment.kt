/*
 * Shows the paged customer list inside CustomerManagementActivity, requesting each page with the
 * keyword typed in the activity, the selected channel and the sort order. Each response also
 * updates the activity's tab badges and the birthday/anniversary banner. A sort dropdown, built
 * once and reused, writes sortType through CustomerItemSelectAction, which then refreshes the
 * list. A separate request fills the duplicate-customer banner. The parcel delivered through
 * DataIntent supplies the item click callback and must arrive before the adapter is built.
 */
package com.selmetia.selmetia.pages.customer.fragment

import android.content.Intent
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.math.MathUtils
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.base.fragment.ListFragment
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.workbench.customer.CustomerSpecialManageActivity
import com.selmetia.selmetia.common.dialog.CommonDropdownPopupDialog
import com.selmetia.selmetia.common.dialog.adapter.CommonDropdownDefaultAdapter.Item
import com.selmetia.selmetia.databinding.FragmentCustomerBinding
import com.selmetia.selmetia.pages.customer.CustomerDuplicationActivity
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity
import com.selmetia.selmetia.pages.customer.adapter.CustomerAdapter
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto.CustomerInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import component.network.data.ApiResponse
import component.network.ext.getOrNull
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import kotlin.io.domain
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.MagicIndicator

class CustomerFragment : ListFragment<CustomerInfo, CustomerAdapter>(), DataIntent.Listener {
    lateinit var binding: FragmentCustomerBinding

    /**
     * Carries the item click callback delivered through DataIntent; initAdapter passes it to
     * CustomerAdapter.
     */
    class Parcel(
        val onItemClicked: (position: Int, item: CustomerInfo) -> Unit,
    )

    lateinit var parcel: Parcel
    /**
     * Channel id sent as channelId with every page request; it is read when doRequest runs, so a
     * change takes effect on the next refresh.
     */
    var currentChannelId : Int? = null

    /**
     * Sort code sent with every request: null for creation time, 1 for consumption count and 2 for
     * stored balance, matching the data values in sortList.
     */
    var sortType : Int? = null
    /**
     * Dropdown entries; their data values are compared with sortType to mark the selected entry
     * each time the dropdown is opened.
     */
    val sortList = let {
        val list = arrayListOf<Item>()
        list.add(Item(title = "按创建时间", data = null))
        list.add(Item(title = "按消费次数", data = 1))
        list.add(Item(title = "按储值余额", data = 2))
        list
    }
    /**
     * Created on the first tap of the sort label and reused afterwards, so its adapter and popup
     * carry over between openings.
     */
    var sortDialog : CommonDropdownPopupDialog? = null
    fun getCustomerActivity() = requireActivity() as CustomerManagementActivity

    override fun getLayoutContent(): View {
        binding = FragmentCustomerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.rvCustomer as RecyclerView
    }

    override fun getSmartRefreshView(): SmartRefreshLayout {
        return binding.srlCustomer as SmartRefreshLayout
    }

    override fun initAdapter(): CustomerAdapter {
        return CustomerAdapter(parcel.onItemClicked)
    }

    override fun initDataLazy() {
        super.initDataLazy()

        binding.tvChannel.setOnClickListener {
            (getCustomerActivity().binding.ivClose as DrawerLayout).openDrawer(Gravity.RIGHT)
        }

        binding.llDuplication.setOnClickListener {
            val activity = getCustomerActivity()
            activity.startActivity(Intent(activity, CustomerDuplicationActivity::class.java))
        }

        // Tracks whether llTips is currently slid out, so each animation starts only once per
        // direction instead of on every scroll callback.
        var isTipsHide = false
        (binding.rvCustomer as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Movements between -10 and 10 px leave the banner as it is, so small jitters do
                // not toggle it.
                if (dy > 10) {  // 向下滚动
                    if (!isTipsHide)
                    {
                        // Moves the banner 90 dp down from its resting place; scrolling back up
                        // returns it to translation 0.
                        binding.llTips.animate()
                            .translationY(DisplayUtils.dp2px(90f).toFloat())
                            .start()
                        isTipsHide = true
                    }
                } else if (dy < -10) { // 向上滚动
                    if (isTipsHide)
                    {
                        binding.llTips.animate()
                            .translationY(DisplayUtils.dp2px(0f).toFloat())
                            .start()
                        isTipsHide = false
                    }
                }
            }
        })

        binding.tvSort.setOnClickListener {
            if (sortDialog == null)
            {
                sortDialog = CommonDropdownPopupDialog(
                    getCustomerActivity(),
                    binding.tvSort,
                    CustomerItemSelectAction(this),
                    CustomerDropdownDismissAction(this),
                )
                sortDialog?.recyclerView?.setPadding(0, DisplayUtils.dp2px(15f), 0, 0)
            }
            // Example: with sortType null, the first entry (data null) is marked selected and the
            // others are not, because null == null holds.
            for (temp in sortList)
            {
                temp.isSelected = (temp.data as Int?) == sortType
            }
            sortDialog!!.adapter.submitList(sortList)

            // Tapping the label while the popup is open closes it instead of showing it again.
            if (sortDialog!!.popupWindow.isShowing)
            {
                sortDialog!!.dismiss()
            }else
            {
                MathUtils.playRotationAnimator(binding.ivSortArrow)
                sortDialog!!.popupWindow.showAsDropDown(sortDialog!!.anchorView)
            }
        }

        // Closing the top tips sets the companion flag, so later fragment instances also start
        // with the tips hidden.
        binding.ivTopTips.setOnClickListener {
            binding.llTopTips.visibility = View.GONE
            isClosedTips = true
        }
        val adapter = CustomerAdapter(parcel.onItemClicked)
        if (isClosedTips)
        {
            binding.llTopTips.visibility = View.GONE
        }else
        {
            binding.llTopTips.visibility = View.VISIBLE
            binding.tvTopTips.text = Html.fromHtml("您可以为客户设置会员卡，支持在线折扣，会员储值系统，会员等级与有效期限。<font color='#70D0CF'>查看教程</font>")
            binding.tvTopTips.setOnClickListener {
                WebViewActivity.start(requireActivity(), "$domain/post/?article_id=152")
            }
        }

        lifecycleScope.launch {
            refreshDuplicationData()
        }
    }

    override fun onDataReceived(data: Any) {
        // data as Parcel? throws if any other type is delivered; parcel is lateinit, so building
        // the adapter before this runs throws.
        this.parcel = data as Parcel? ?: Parcel(){ _, _ -> }
    }

    override suspend fun doRequest(page: Int, size: Int): List<CustomerInfo>? {
        val apiService = RequestTool.create(ApiCustomerService::class.java)
        val newClass = currentChannelId
        val iType = sortType

        // Empty or missing text becomes null, so an empty keyword is never sent.
        val key = (getCustomerActivity().binding.tvAppendContent as AppCompatEditText).text?.toString().let {
            if (it.isNullOrEmpty()) null else it
        }

        val response = apiService.getList(params = ApiCustomerService.GetListParam(
            pageNum = page,
            pageSize = size,
            keyword = key,
            channelId = newClass,
            sort = iType
        ))

        // A failed response yields null and skips all of the badge and banner updates below.
        val data = response.getOrNull() ?: return null

        getCustomerActivity().apply {
            // Missing counts show as 0. Index 0 of the activity's indicator titles gets the total
            // customer count and index 1 the member count, then the navigator redraws.
            val customerNum = data.customerCount ?: 0
            val vipNum = data.memberCustomerCount ?: 0

            indicatorTitles[0].badgeText = customerNum
            indicatorTitles[1].badgeText = vipNum
            (binding.tvTitle as MagicIndicator).navigator.notifyDataSetChanged()

        }

        val tips = data.specialDateCount ?: 0

        // The click listener is set again on every page response; the banner text shows the count
        // from the latest response.
        binding.llTips.setOnClickListener {
            val activity = getCustomerActivity()
            activity.startActivity(Intent(activity, CustomerSpecialManageActivity::class.java))
        }

        binding.tvTipsContent.text = "${tips}个客户的生日/纪念日要到了，打个招呼吧"
        // The number badge is shown only for a positive count: 3 shows "3", while 0 hides it.
        if (tips > 0)
        {
            binding.tvTipsNumber.visibility = View.VISIBLE
            (binding.tvTipsNumber as TextView).text = tips.toString()
        }else
        {
            binding.tvTipsNumber.visibility = View.GONE
        }

        return data.customerList
    }

    /**
     * Hides the first-load placeholder in both cases, then shows either the empty view or the
     * refresh layout, never both.
     */
    override fun onEmpty(empty: Boolean) {
        binding.llFirstLoading.visibility = View.GONE
        if (empty)
        {
            binding.llEmpty.visibility = View.VISIBLE
            binding.srlCustomer.visibility = View.GONE
        }else
        {
            binding.llEmpty.visibility = View.GONE
            binding.srlCustomer.visibility = View.VISIBLE
        }
    }

    suspend fun refreshDuplicationData() {
        //获取重复客户的数量
        val apiService = RequestTool.create(ApiCustomerService::class.java)
        val response = apiService.getDuplicateList()
        // Any response other than Ok returns early and leaves the banner and its count unchanged.
        if (response !is ApiResponse.Ok) return
        val list = response.data

        // With duplicates, the banner takes the top spot and clRoot's top padding drops to 0.
        // Without them, clRoot gets 10 dp of top padding instead.
        if (list.isNotEmpty())
        {
            binding.llDuplication.visibility = View.VISIBLE
            binding.clRoot.setPadding(binding.clRoot.paddingLeft,0,binding.clRoot.paddingRight,binding.clRoot.paddingBottom)
        }else
        {
            binding.llDuplication.visibility = View.GONE
            binding.clRoot.setPadding(binding.clRoot.paddingLeft,DisplayUtils.dp2px(10f),binding.clRoot.paddingRight,binding.clRoot.paddingBottom)
        }
        (binding.tvDuplication as TextView).text = list.size.toString()
    }

    /**
     * Scrolls to the top and reloads; pass isClassify = true to skip the duplicate-count request.
     */
    fun refreshList(isClassify : Boolean = false) {
        (binding.rvCustomer as RecyclerView).scrollToPosition(0)
        refresh()
        if (!isClassify) lifecycleScope.launch {
            refreshDuplicationData()
        }
    }

    companion object{
        /**
         * Lives in the companion, so it is shared by every CustomerFragment and persists across
         * fragment recreation for as long as the process lives.
         */
        var isClosedTips = false
    }
}
