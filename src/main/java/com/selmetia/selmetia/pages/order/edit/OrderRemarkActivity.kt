package com.selmetia.selmetia.pages.order.edit

import component.ui.widget.toolbar.`ToolbarView$Menu`
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.view.indicator.CommonAbsNavigatorAdapter
import com.selmetia.selmetia.databinding.ActivityOrderRemarkBinding
import com.selmetia.selmetia.pages.order.edit.fragment.OrderRemarkSubscribeFragment
import com.selmetia.selmetia.pages.order.edit.fragment.OrderRemarkWorkerFragment
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.network.data.ApiResponse
import component.network.ext.getOrNull
import component.ui.app.common.viewpager.CommonIndicatorViewPagerChangeListener
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.dranetix.openid.ToastHelper

class OrderRemarkActivity : SelmeTiaActivity(), DataIntent.Listener {
    private val indicatorTitles = arrayListOf("预约备注","员工备注")

    lateinit var binding: ActivityOrderRemarkBinding
    private lateinit var parcel: Parcel
    private var workerFragment: OrderRemarkWorkerFragment? = null
    private var subscribeFragment: OrderRemarkSubscribeFragment? = null

    fun getRemarkInfoThen(block: (RemarkInfo) -> Unit) {
        lifecycleScope.launch {
            val progressDialog = CommonProgressDialog().apply {
                defFragmentManager = supportFragmentManager
                defCancelable = true
            }
            val service = progressDialog.createService<ApiOrderService>(true, false)
            val response = service.getOrderDetail(CommonParams.Id(parcel.orderId)).getOrNull()
            // On a failed fetch the screen closes and block is never called, so callers only ever
            // receive complete data.
            if (response == null) {
                ToastHelper.show("获取订单信息失败").also {
                    finish()
                }
                return@launch
            }
            progressDialog.dismiss()
            val customer = response.customerInfo!!
            // The response must carry customerInfo, its id and seriesId, or the !! calls throw.
            // Missing remark strings and lists become empty values.
            val data = RemarkInfo(
                orderId = parcel.orderId,
                customerId = customer.id!!,
                imageSource = response.imgSource,
                seriesId = response.seriesId!!,
                customerInfoRemark = customer.getCustomerInfoRemark(),
                customerInfoTitle = customer.getCustomerInfoTitle(),
                customerRemarks = response.customerRemarks.orEmpty(),
                executeRemarks = response.executeRemark.orEmpty(),
                publicRemarks = response.publicRemarks.orEmpty(),
                executeRemarkImg = response.executeRemarkImages ?: arrayListOf(),
                inviteType = response.survey?.isOpenQuestion?.let {
                   // Only the presence of survey?.isOpenQuestion matters, not its value. With it,
                   // 3003 or below gives 1 and above gives 0. Without it, above 3003 gives -1,
                   // otherwise -2. So 3003 with the flag gives 1, and 3004 without it gives -1.
                   if(response.state!! <= 3003) {
                       1
                   } else {
                       0
                   }
                } ?: if(response.state!! > 3003) {
                    -1
                } else {
                    -2
                },
                showSurveySetting = parcel.showSurveySetting,
                seriesCover = response.seriesCoverUrl.orEmpty(),
                surveyAnswers = response.surveyAnswerArray ?: arrayListOf(),
            )
            block(data)
        }
    }

    override fun getActivityTitle(): String {
        return "编辑备注"
    }

    override fun getLayoutRes(): Int {
        // -1 is not a resource id; the view comes from the binding in getLayoutContent.
        return -1
    }

    override fun getLayoutContent(): View {
        // binding must be set before initBaseData and the title click handlers use
        // binding.viewpager.
        binding = ActivityOrderRemarkBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initBaseData() {
        // Back closes the screen without saving.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
        val titles = CommonNavigator(this)
        titles.isAdjustMode = true
        titles.adapter = IndicatorAdapter(this)
        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                // Must match IndicatorAdapter.getCount and the size of indicatorTitles, which the
                // title views index by position.
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                return when(position) {
                    0 -> {
                        val fragment = OrderRemarkSubscribeFragment()
                        // These references are set only when the adapter builds the page, and stay
                        // null until then.
                        subscribeFragment = fragment
                        fragment
                    }
                    1 -> {
                        val fragment = OrderRemarkWorkerFragment()
                        workerFragment = fragment
                        fragment
                    }
                    else -> Fragment()
                }
            }
        }

        binding.viewpager.adapter = adapter
        binding.viewpager.registerOnPageChangeCallback(CommonIndicatorViewPagerChangeListener(binding.indicator))
        binding.indicator.navigator = titles
        // showIndex true opens the worker page (1), otherwise the subscribe page (0). It jumps
        // without animation.
        binding.viewpager.setCurrentItem(parcel.run {
            if(!showIndex) {
                0
            } else {
                1
            }
        },false)
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1,"保存")
    }

    /**
     * parcel is lateinit and is set only here. Null data closes the screen instead.
     */
    override fun onDataReceived(dataAny: Any?) {
        val data = dataAny as Parcel?
        if (data == null) {
            finish()
            return
        }
        parcel = data
    }

    override fun onOptionsItemSelected(item: Int) {
        super.onOptionsItemSelected(item)
        when(item) {
            SelmeTiaConstantActivity.OPTION_ITEM_1 -> {
                // The worker fields are read from workerFragment. If that page was never created,
                // no request is sent, yet the success toast shows and the screen still closes.
                workerFragment?.let {
                    lifecycleScope.launch {
                        val progressDialog = CommonProgressDialog().apply {
                            defFragmentManager = supportFragmentManager
                            defCancelable = true
                        }
                        val service = progressDialog.createService<ApiOrderService>(true, false)
                        val response = service.modifyOrderRemark(ApiOrderService.ModifyOrderRemarkParams(
                            id = parcel.orderId,
                            privateRemarks = workerFragment!!.privateText,
                            privateImages = ArrayList(workerFragment!!.privateImageList.map {
                                it.url
                            }),
                            publicRemarks = workerFragment!!.publicText
                        ))
                        // On failure only the dialog is closed. The screen stays open so the edits
                        // are kept.
                        if(response !is ApiResponse.Ok) {
                            progressDialog.dismiss()
                            return@launch
                        }
                        progressDialog.dismiss()
                        ToastHelper.showSuccess("修改成功")
                        finish()
                    }
                } ?: run {
                    ToastHelper.showSuccess("修改成功")
                    finish()
                }
            }
        }
    }

    private class IndicatorAdapter(
        private val context: OrderRemarkActivity
    ): CommonAbsNavigatorAdapter() {
        override fun getCount(): Int {
            return 2
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return (super.getTitleView(context, index) as SimplePagerTitleView).apply {
                // index is in 0..1 because getCount returns 2, matching indicatorTitles.
                text = this@IndicatorAdapter.context.indicatorTitles[index]
                normalColor = Color.GRAY
                selectedColor = this@IndicatorAdapter.context.getColor(R.color.pb_color_live_green)
                textSize = 13f
                setOnClickListener {
                    this@IndicatorAdapter.context.binding.viewpager.setCurrentItem(index, false)
                }
            }
        }

        override fun getIndicator(context: Context): IPagerIndicator? {
            return (super.getIndicator(context) as LinePagerIndicator).apply {
                setColors(this@IndicatorAdapter.context.getColor(R.color.pb_color_live_green))
                lineHeight = DisplayUtils.dp2px(2f)
            }
        }

    }

    data class Parcel(
        val orderId: Int,
        val showIndex: Boolean,
        val showSurveySetting: Boolean = true,
    )

    data class RemarkInfo(
        val orderId: Int,
        val customerId: Int,
        val imageSource: Int?,
        val seriesId: Int,
        val customerInfoRemark: String?,
        val customerInfoTitle: String,
        val customerRemarks: String,
        val executeRemarks: String,
        val publicRemarks: String,
        val executeRemarkImg: List<String>,
        val inviteType: Int,
        val showSurveySetting: Boolean,
        val seriesCover: String,
        val surveyAnswers: List<OrderDto.SurveyAnswer>,
    )

    companion object {
        /**
         * Null or empty gives "". Otherwise it numbers from 1 with one answer per line and a
         * trailing newline. For example, answers "A" and "B" give "1.A\n2.B\n".
         */
        fun List<OrderDto.SurveyAnswer>?.getFormatText(): String {
            val t = this
            return if(t.isNullOrEmpty()) {
                return ""
            } else {
                val content = StringBuilder()
                t.forEachIndexed { index, bean ->
                    content.appendLine("${index + 1}.${bean.showText}")
                }
                content.toString()
            }
        }

        /**
         * This returns null only when both fields are blank. A non-blank dateRemarks comes first
         * and remarks second, joined by a newline. For example, "x" and "y" give "x\ny", and a
         * blank dateRemarks with "y" gives "y".
         */
        fun CustomerDto.CustomerInfo.getCustomerInfoRemark(): String? {
            return if(remarks.isNullOrBlank() && dateRemarks.isNullOrBlank()) {
                null
            } else {
                var content = dateRemarks.takeUnless { it.isNullOrBlank() }.orEmpty()
                if(!remarks.isNullOrBlank()) {
                    if(content.isNotBlank()) {
                        content += "\n"
                    }
                    content += remarks
                }
                content
            }
        }

        /**
         * Only remarks decides the title. A null receiver counts as blank and gets the first
         * title.
         */
        fun CustomerDto.CustomerInfo?.getCustomerInfoTitle(): String {
            return if(this?.remarks.isNullOrBlank()) {
                "生日/纪念日"
            } else {
                "客户信息"
            }
        }
    }
}
