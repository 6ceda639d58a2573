/*
 * Hosts two agreement pages in a pager under a title indicator and a share button, for the order
 * whose id arrives through DataIntent. initBaseData builds one fragment per agreement type and
 * wires the indicator, the pager and the share dialog. It then calls loadData, which fetches the
 * order detail once. Each fragment reads detailInfo back from this activity when refreshData runs.
 * The fragment list is handed to the pager as is, so the instances loadData refreshes are the ones
 * on screen.
 */
package com.selmetia.selmetia.pages.order.agreement

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.emoji2.text.MetadataRepo
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.view.indicator.CommonAbsNavigatorAdapter
import com.selmetia.selmetia.pages.order.agreement.dialog.OrderAgreementShareDialog
import com.selmetia.selmetia.pages.order.detail.dialog.OrderQRCodeShareDialogLambda5
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.network.ext.getOrNull
import component.ui.app.common.viewpager.CommonIndicatorViewPagerChangeListener
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 订单协议：服务协议与肖像授权两页，可分享给客户签署。
 *
 * binding: mEmojiCharArray the tab indicator, mRootNode the share button, mTypeface the pager.
 */
class OrderAgreementDetailActivity : SelmeTiaActivity(), DataIntent.Listener {

    /**
     * Sent by the opener through DataIntent; only the order id is carried, and the rest is fetched
     * in loadData.
     */
    class Parcel(val orderId: Int)

    lateinit var binding: MetadataRepo
    lateinit var parcel: Parcel
    /**
     * Null until loadData's request returns, and null again if it yields nothing; the fragments
     * then show nothing.
     */
    var detailInfo: OrderDto.OrderDetail? = null

    /**
     * Tab labels in the same order as the Type entries, so titles[i] labels fragments[i].
     */
    private val titles = arrayOf("服务协议", "肖像授权")
    private val fragments = ArrayList<OrderAgreementDetailFragment>()

    override fun getActivityTitle() = "订单协议"

    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View {
        val root = layoutInflater.inflate(R.layout.activity_order_agreement_detail, null, false)
        binding = MetadataRepo(
            root as LinearLayout,
            root.findViewById<MagicIndicator>(R.id.tab_layout),
            root.findViewById<TextView>(R.id.tv_share_agreement),
            root.findViewById<ViewPager2>(R.id.vp_agreement)
        )
        return root
    }

    override fun onDataReceived(data: Any?) {
        // A null payload closes the screen and leaves parcel unset, which initBaseData checks for.
        parcel = data as Parcel? ?: return finish()
    }

    override fun initBaseData() {
        // Skips all setup when no parcel arrived.
        if (!::parcel.isInitialized) return
        // Clearing first keeps a repeated call from doubling the pages.
        fragments.clear()
        OrderAgreementDetailFragment.Type.entries.forEach { type ->
            fragments.add(OrderAgreementDetailFragment().also { DataIntent.post(it, com.selmetia.selmetia.pages.order.agreement.Parcel(type)) })
        }
        val pager = binding.mTypeface as ViewPager2
        val indicator = binding.mEmojiCharArray as MagicIndicator
        val themeColor = getColor(R.color.colorPrimary)
        indicator.navigator = CommonNavigator(this).apply {
            // Adjust mode makes the two titles share the bar's width instead of scrolling.
            isAdjustMode = true
            adapter = object : CommonAbsNavigatorAdapter() {
                override fun getCount(): Int = titles.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                    SimplePagerTitleView(this@OrderAgreementDetailActivity).apply {
                        normalColor = Color.GRAY
                        selectedColor = themeColor
                        text = titles[index]
                        setOnClickListener(OrderQRCodeShareDialogLambda5(this@OrderAgreementDetailActivity, index, 15))
                    }
            }
        }
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            // Returns the stored instance rather than a new one, so loadData's refreshData calls
            // reach the page the pager shows.
            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        // Page changes are forwarded to the indicator so the highlighted title follows the pager.
        pager.registerOnPageChangeCallback(CommonIndicatorViewPagerChangeListener(indicator))
        (binding.mRootNode as TextView).setOnClickListener {
            val fragment: BaseDialogFragment = OrderAgreementShareDialog()
            // Only the order id is posted to the share dialog; detailInfo is not passed.
            DataIntent.post(fragment, OrderAgreementShareDialog.Parcel(parcel.orderId))
            fragment.show(supportFragmentManager, "")
        }
        // Started last. Fragments whose views don't exist yet when the request returns skip
        // refreshData and pick the data up in their own initBaseData.
        loadData()
    }

    /**
     * 协议内容与签署状态来自订单详情
     */
    private fun loadData() {
        val progressDialog = CommonProgressDialog().apply {
            defFragmentManager = supportFragmentManager
            // Lets the user dismiss the spinner; the request coroutine is not tied to the dialog
            // and keeps running.
            defCancelable = true
            show(true, false)
        }
        // lifecycleScope cancels the request if the activity is destroyed first.
        lifecycleScope.launch {
            detailInfo = RequestTool.create(ApiOrderService::class.java)
                .getOrderDetail(CommonParams.Id(parcel.orderId)).getOrNull()
            // After the request returns, the spinner closes and every fragment refreshes; with a
            // null detail they keep showing nothing.
            progressDialog.dismiss()
            fragments.forEach { it.refreshData() }
        }
    }
}
