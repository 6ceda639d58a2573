package com.selmetia.selmetia.pages.customer

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.doAfterTextChanged
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.workbench.score.IndicatorNavigatorAdapter
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.view.indicator.title.CommonBadgeNumberPagerTitleView
import com.selmetia.selmetia.common.view.viewpager.CommonViewPagerAdapter
import com.selmetia.selmetia.databinding.DialogNormalBinding
import com.selmetia.selmetia.pages.customer.fragment.CustomerChannelSelectFragment
import com.selmetia.selmetia.pages.customer.fragment.CustomerFragment
import com.selmetia.selmetia.pages.customer.fragment.CustomerVipFragment
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import component.utilities.android.DataIntent
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 客户管理
 * Two tabs (all customers, member customers) over one search box, with the channel filter in an
 * end drawer. The mode in the parcel decides what tapping a customer does: NORMAL opens its
 * details, SELECT hands it to the parcel, ORDER_EXCHANGED asks first and then hands it over.
 */
class CustomerManagementActivity : SelmeTiaActivity(), DataIntent.Listener {

    enum class MODE {
        NORMAL,
        SELECT,
        ORDER_EXCHANGED
    }

    // region viewBinding
    /**
     * Slots: ivClose the drawer, tvAppendContent the search box, tvTitle the indicator,
     * vDivider1 the pager, cbCheckbox the add button, tvNegative the channel drawer.
     */
    lateinit var binding: DialogNormalBinding
    // endregion

    // region data
    lateinit var parcel: CustomerManagementActivityParcel
    lateinit var customerFragment: CustomerFragment
    lateinit var vipFragment: CustomerVipFragment
    val channelFragment = CustomerChannelSelectFragment()
    val pageFragments = arrayListOf<Fragment>()

    /**
     * Read by IndicatorNavigatorAdapter(classId 2); CustomerFragment writes the badge counts.
     */
    @JvmField
    val indicatorTitles = arrayListOf(
        CommonBadgeNumberPagerTitleView.DATA().also { it.title = "全部客户" },
        CommonBadgeNumberPagerTitleView.DATA().also { it.title = "会员客户" },
    )
    // endregion

    override fun getActivityTitle(): String {
        return "客户管理"
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_customer_management, null, false)
        val drawer = view as DrawerLayout
        binding = DialogNormalBinding(
            view.findViewById<AppCompatTextView>(R.id.tv_add),
            drawer,
            view.findViewById<AppCompatEditText>(R.id.edt_search),
            drawer,
            view.findViewById<FrameLayout>(R.id.fl_channel),
            drawer,
            view.findViewById<MagicIndicator>(R.id.indicator),
            view.findViewById<ViewPager>(R.id.view_pager)
        )
        return drawer
    }

    override fun onDataReceived(data: Any?) {
        // Without a parcel the screen works as the plain customer list.
        parcel = data as CustomerManagementActivityParcel? ?: CustomerManagementActivityIntentParcel(MODE.NORMAL)
        // Only the plain list offers to add a customer.
        binding.cbCheckbox.visibility = if (parcel.selectedMode == MODE.NORMAL) View.VISIBLE else View.GONE
    }

    override fun initViewBeforeDataIntent() {
        customerFragment = DataIntent.post(CustomerFragment(), CustomerFragment.Parcel { _, item ->
            onItemClicked(item, binding.vDivider1 as View)
        })
        vipFragment = DataIntent.post(CustomerVipFragment(), CustomerVipFragment.Parcel { _, item ->
            onItemClicked(item, binding.vDivider1 as View)
        })
        pageFragments.add(customerFragment)
        pageFragments.add(vipFragment)

        val pager = binding.vDivider1 as ViewPager
        val pagerAdapter = CommonViewPagerAdapter(supportFragmentManager)
        for (i in pageFragments.indices) {
            pagerAdapter.addFragment(pageFragments[i], indicatorTitles[i].title)
        }
        pager.adapter = pagerAdapter

        val indicator = binding.tvTitle as MagicIndicator
        val navigator = CommonNavigator(this)
        navigator.isAdjustMode = true
        navigator.adapter = IndicatorNavigatorAdapter(this, 2.toByte())
        indicator.navigator = navigator
        ViewPagerHelper.bind(indicator, pager)

        supportFragmentManager.beginTransaction()
            .add((binding.tvNegative as FrameLayout).id, channelFragment)
            .commit()

        binding.cbCheckbox.setOnClickListener(CustomerManagementActivityClickListener(this, 1))

        // Both lists reload from the first page whenever the keyword changes.
        (binding.tvAppendContent as AppCompatEditText).doAfterTextChanged {
            customerFragment.refreshList(true)
            vipFragment.refreshList(true)
        }

        onBackPressedDispatcher.addCallback(this) {
            CustomerLevelEditActivityLambda3(this@CustomerManagementActivity, 2).invoke(this)
        }
    }

    /**
     * Called from the channel drawer's confirm button: id -1 ("全部") clears the filter.
     */
    fun onChannelSelected(channelId: Int?) {
        customerFragment.currentChannelId = if (channelId == null || channelId == -1) null else channelId
        customerFragment.refreshList(true)
        (binding.ivClose as DrawerLayout).closeDrawer(binding.tvNegative as View)
    }

    fun onItemClicked(info: CustomerDto.CustomerInfo, view: View) {
        when (parcel.selectedMode) {
            MODE.NORMAL -> {
                startActivity(Intent(this, CustomerDetailsActivity::class.java).putExtra("id", info.id ?: 0))
            }
            MODE.SELECT -> {
                parcel.onSelected(info)
                finish()
            }
            MODE.ORDER_EXCHANGED -> {
                DataIntent.post(
                    CommonDialog(),
                    CustomerManagementActivityOnItemClickedParcel(this, info, "是否将订单客户更换为“${info.name ?: ""}”？")
                ).show(supportFragmentManager, "")
            }
        }
    }

    companion object {
        @JvmStatic
        fun intent(context: Context, mode: MODE): Intent {
            return DataIntent.post(context, CustomerManagementActivity::class.java, CustomerManagementActivityIntentParcel(mode))
        }
    }
}
