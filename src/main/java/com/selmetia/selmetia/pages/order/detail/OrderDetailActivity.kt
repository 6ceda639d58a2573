package com.selmetia.selmetia.pages.order.detail

import android.content.Context
import android.view.View
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.app.workbench.order.OrderStatusLogActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.ActivityWalletBinding
import com.selmetia.selmetia.pages.order.detail.dialog.OrderPrintOptionDialog
import com.selmetia.selmetia.pages.order.detail.fragment.AbsOrderDetailFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailAgreementFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailBasicInfoFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailBottomBarFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailDecorateFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailEvaluateFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailExecutorFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailIncomeFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailMiscInfoFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailPhotoFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailRemarksFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailRestDayFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailStatusFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailTopBarFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailTopStatusProgressFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailTopStatusTipsFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailUnlockBarFragment
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailWorkFragment
import com.selmetia.selmetia.pages.order.detail.dialog.OrderQRCodeShareDialog
import com.selmetia.selmetia.pages.order.edit.OrderEditActivity
import com.selmetia.selmetia.pages.order.edit.OrderEditActivityParcel
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.pages.order.detail.dialog.OrderPrintUnitSymbolSettingDialogInfo
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import component.network.data.ApiResponse

/**
 * 订单详情
 */
class OrderDetailActivity : SelmeTiaActivity(), DataIntent.Listener {

    class Parcel(
        /**订单详情id*/
        val id: Int
    )

    companion object {
        /**
         * 打开订单详情
         */
        @JvmStatic
        fun start(context: Context, id: Int) {
            context.startActivity(DataIntent.post(context, OrderDetailActivity::class.java, Parcel(id)))
        }
    }

    /**
     * Pairs a section with the container whose id is the target of transaction.add.
     */
    class FragmentInfo(
        val value: AbsOrderDetailFragment,
        val view: FragmentContainerView
    )

    private lateinit var parcel: Parcel

    private var isFirstResume: Boolean = true
    private var isInit: Boolean = false
    private lateinit var mDetailInfo: OrderDto.OrderDetail

    /**
     * Keyed by fragment class, so each section has a single instance. Insertion order is kept, so
     * fragments are added to the transaction in the order they are registered below.
     */
    val fragmentMap = LinkedHashMap<Class<*>, FragmentInfo>()

    private lateinit var binding: ActivityWalletBinding

    /**
     * 订单详情，未加载时返回 null
     */
    fun getDetailInfo(): OrderDto.OrderDetail? {
        // Reading an unset lateinit would throw, so callers get null until the first load
        // succeeds.
        if (!::mDetailInfo.isInitialized) return null
        return mDetailInfo
    }

    /**
     * 订单详情（属性写法），未加载时为 null
     */
    val detailInfo: OrderDto.OrderDetail?
        @JvmName("detailInfoOrNull") get() = getDetailInfo()

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun getLayoutContent(): View {
        // A view missing from the layout fails right away with its resource name, instead of
        // surfacing later as a null view.
        val rootView = layoutInflater.inflate(R.layout.activity_order_detail, null, false)

        // 查找必需的子视图，缺失时抛出异常
        fun <T : View> findRequiredView(id: Int): T =
            MathUtils.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        binding = ActivityWalletBinding(
            rootView as ConstraintLayout,
            findRequiredView<FragmentContainerView>(R.id.fragment_agreement),
            findRequiredView<FragmentContainerView>(R.id.fragment_basic_info),
            findRequiredView<FragmentContainerView>(R.id.fragment_bottom_bar),
            findRequiredView<FragmentContainerView>(R.id.fragment_decorate),
            findRequiredView<FragmentContainerView>(R.id.fragment_evaluate),
            findRequiredView<FragmentContainerView>(R.id.fragment_executor),
            findRequiredView<FragmentContainerView>(R.id.fragment_income),
            findRequiredView<FragmentContainerView>(R.id.fragment_misc_info),
            findRequiredView<FragmentContainerView>(R.id.fragment_photo),
            findRequiredView<FragmentContainerView>(R.id.fragment_remarks),
            findRequiredView<FragmentContainerView>(R.id.fragment_rest_day),
            findRequiredView<FragmentContainerView>(R.id.fragment_status),
            findRequiredView<FragmentContainerView>(R.id.fragment_top_bar),
            findRequiredView<FragmentContainerView>(R.id.fragment_top_progress),
            findRequiredView<FragmentContainerView>(R.id.fragment_top_status_tips),
            findRequiredView<FragmentContainerView>(R.id.fragment_unlock_bar),
            findRequiredView<FragmentContainerView>(R.id.fragment_work),
            findRequiredView<ScrollView>(R.id.sv_content),
            findRequiredView<SmartRefreshLayout>(R.id.swipeRefreshLayout),
            findRequiredView<View>(R.id.v_click_mask)
        )
        return rootView
    }

    /**
     * A non-null value that is not a Parcel throws ClassCastException here; only null finishes the
     * activity. Returning skips any work after the assignment, so parcel stays uninitialized.
     */
    override fun onDataReceived(data: Any?) {
        parcel = data as Parcel? ?: kotlin.run {
            finish()
            return
        }
    }

    override fun initViewBeforeDataIntent() {
        // Guards against a repeated call, which would register and add every fragment a second
        // time.
        if (isInit) return
        (binding.tvWithdrawProgress as SmartRefreshLayout).setOnRefreshListener { refreshOrderDetail() }
        // 遮罩拦截点击
        (binding.tvWxCommission as View).setOnClickListener { }

        fragmentMap[OrderDetailTopStatusTipsFragment::class.java] = FragmentInfo(
            OrderDetailTopStatusTipsFragment(),
            binding.tvWalletBalance as FragmentContainerView
        )
        fragmentMap[OrderDetailTopStatusProgressFragment::class.java] = FragmentInfo(
            OrderDetailTopStatusProgressFragment(),
            binding.tvTipsDetail as FragmentContainerView
        )
        fragmentMap[OrderDetailRestDayFragment::class.java] = FragmentInfo(
            OrderDetailRestDayFragment(),
            binding.tvLineRevenue as FragmentContainerView
        )
        fragmentMap[OrderDetailBasicInfoFragment::class.java] = FragmentInfo(
            OrderDetailBasicInfoFragment(),
            binding.groupTrades as FragmentContainerView
        )
        fragmentMap[OrderDetailExecutorFragment::class.java] = FragmentInfo(
            OrderDetailExecutorFragment(),
            binding.ivWalletSettingWarning as FragmentContainerView
        )
        fragmentMap[OrderDetailMiscInfoFragment::class.java] = FragmentInfo(
            OrderDetailMiscInfoFragment(),
            binding.tvAccountTips as FragmentContainerView
        )
        fragmentMap[OrderDetailDecorateFragment::class.java] = FragmentInfo(
            OrderDetailDecorateFragment(),
            binding.groupWithdrawSetting as FragmentContainerView
        )
        fragmentMap[OrderDetailIncomeFragment::class.java] = FragmentInfo(
            OrderDetailIncomeFragment(),
            binding.llTrades as FragmentContainerView
        )
        fragmentMap[OrderDetailRemarksFragment::class.java] = FragmentInfo(
            OrderDetailRemarksFragment(),
            binding.tvIsSetWithdraw as FragmentContainerView
        )
        fragmentMap[OrderDetailStatusFragment::class.java] = FragmentInfo(
            OrderDetailStatusFragment(),
            binding.tvTip as FragmentContainerView
        )
        fragmentMap[OrderDetailPhotoFragment::class.java] = FragmentInfo(
            OrderDetailPhotoFragment(),
            binding.tvComplaintNum as FragmentContainerView
        )
        fragmentMap[OrderDetailWorkFragment::class.java] = FragmentInfo(
            OrderDetailWorkFragment(),
            binding.tvWithdrawDetail as FragmentContainerView
        )
        fragmentMap[OrderDetailEvaluateFragment::class.java] = FragmentInfo(
            OrderDetailEvaluateFragment(),
            binding.groupWithdrawals as FragmentContainerView
        )
        fragmentMap[OrderDetailAgreementFragment::class.java] = FragmentInfo(
            OrderDetailAgreementFragment(),
            binding.clTipsTop as FragmentContainerView
        )
        fragmentMap[OrderDetailUnlockBarFragment::class.java] = FragmentInfo(
            OrderDetailUnlockBarFragment(),
            binding.tvWalletTitle as FragmentContainerView
        )
        fragmentMap[OrderDetailBottomBarFragment::class.java] = FragmentInfo(
            OrderDetailBottomBarFragment(),
            binding.groupWithdrawPaymentSetting as FragmentContainerView
        )
        fragmentMap[OrderDetailTopBarFragment::class.java] = FragmentInfo(
            OrderDetailTopBarFragment(),
            binding.tvTipsContent as FragmentContainerView
        )

        // One transaction adds all sections together. commit() is asynchronous, so the fragments
        // may not be attached yet when this method returns.
        val transaction = supportFragmentManager.beginTransaction()
        fragmentMap.values.forEach {
            transaction.add(it.view.id, it.value)
        }
        transaction.commit()
        // Set only after the transaction is committed; refreshOrderDetail does nothing until then.
        isInit = true
    }

    override fun onResume() {
        super.onResume()
        // The first resume loads with a blocking progress dialog and closes the page if loading
        // fails. Later resumes scroll back to the top and start a pull-to-refresh, which ends up
        // in refreshOrderDetail().
        if (isFirstResume) {
            val dialog = CommonProgressDialog()
            dialog.defFragmentManager = supportFragmentManager
            dialog.defCancelable = true
            dialog.setProgressVisible(true)
            dialog.setFullDialog(false)
            dialog.show()
            setClickable(false)
            refreshOrderDetail(
                id = parcel.id,
                onSuccess = {
                    dialog.dismiss()
                    setClickable(true)
                },
                onFailure = {
                    dialog.dismiss()
                    finish()
                }
            )

            // Cleared right after the request is launched, not when it completes, so a resume
            // during the first load takes the auto-refresh path.
            isFirstResume = false
            return
        }
        (binding.tvWithdrawPaymentType as ScrollView).scrollY = 0
        (binding.tvWithdrawProgress as SmartRefreshLayout).autoRefresh()
    }

    /**
     * 刷新订单详情
     */
    fun refreshOrderDetail() {
        // Clicks stay blocked until the request reports back. Both outcomes unblock them, and
        // failure also marks the refresh as failed.
        setClickable(false)
        refreshOrderDetail(
            id = parcel.id,
            onSuccess = {
                (binding.tvWithdrawProgress as SmartRefreshLayout).finishRefresh()
                setClickable(true)
            },
            onFailure = {
                (binding.tvWithdrawProgress as SmartRefreshLayout).finishRefresh(false)
                setClickable(true)
            }
        )
    }

    /**
     * 刷新订单详情
     * @param id 订单ID
     * @param onSuccess 请求成功回调
     * @param onFailure 请求失败回调
     */
    fun refreshOrderDetail(id: Int, onSuccess: () -> Unit, onFailure: () -> Unit) {
        // Before init, this returns without calling onSuccess or onFailure, so the caller's mask
        // and progress dialog stay as they are.
        if (!isInit) return
        // Every section clears its previous state before the new request starts.
        fragmentMap.values.forEach {
            it.value.resetView()
        }
        lifecycleScope.launch {
            refreshOrderDetailAction(
                orderId = id,
                onSuccess = onSuccess,
                onFailure = onFailure
            )
        }
    }

    /**
     * 设置可点击状态
     */
    fun setClickable(clickable: Boolean) {
        (binding.tvWxCommission as View).visibility = if (clickable) View.GONE else View.VISIBLE
    }

    fun printOrder() {
        // The VIP check runs before the permission checks, so a non-VIP user never sees the
        // permission dialogs.
        if (!BundleCompat.requireVip(this, supportFragmentManager, VipRequireType.Custom, Entrance.Other)) {
            return
        }

        // 权限校验
        if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE)
            && !BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().CUSTOMER_MODULE)
        ) {
            showPermissionTipsDialog("缺少「订单价格」和「客户管理」权限，无法打印订单，请联系主账号开启对应权限。")
            return
        }
        if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE)) {
            showPermissionTipsDialog("缺少「订单价格」权限，无法打印订单，请联系主账号开启对应权限。")
            return
        }
        if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().CUSTOMER_MODULE)) {
            showPermissionTipsDialog("缺少「客户管理」权限，无法打印订单，请联系主账号开启对应权限。")
            return
        }

        val fragmentManager = supportFragmentManager
        // detailInfo is lateinit, so this throws if the order has not loaded yet.
        val printAction = printOrderAction(mDetailInfo)
        val dialog: BaseDialogFragment = OrderPrintOptionDialog()
        DataIntent.post(dialog, printAction)
        dialog.show(fragmentManager, "")
    }

    /**
     * A single confirm button; the third Parcel argument is left null.
     */
    fun showPermissionTipsDialog(content: String) {
        val dialog = CommonDialog()
        DataIntent.post(dialog, CommonDialog.Parcel(content, "知道了", null))
        dialog.show(supportFragmentManager, "")
    }

    fun showOrderLog(type: Int) {
        val info = OrderStatusLogActivity.OrderStatusInfo().apply {
            // Throws NullPointerException if the order has no id.
            order_id = mDetailInfo.id!!.toString()
            uuid = mDetailInfo.serialNum
            order_name = mDetailInfo.customerInfo?.name ?: ""
            // Null log lists become empty lists, and null text fields become empty strings.
            logs = (mDetailInfo.orderChangesLog ?: emptyList()).map { log ->
                OrderStatusLogActivity.OrderStatusLog().apply {
                    showDay = false
                    log.state
                    content = log.content ?: ""
                    time = log.time ?: ""
                    team_account_name = log.teamAccountName ?: ""
                }
            }.let { ArrayList(it) }
            tradeLogs = (mDetailInfo.tradeLogs ?: emptyList()).map { trade ->
                OrderStatusLogActivity.OrderTradeInfo().apply {
                    showDay = false
                    content = trade.content ?: ""
                    time = trade.time ?: ""
                    team_account_name = trade.teamAccountName ?: ""
                }
            }.let { ArrayList(it) }
        }
        val logParcel = OrderStatusLogActivity.Parcel().apply {
            // The type is narrowed to Byte, so values outside -128..127 wrap around; for example,
            // 200 becomes -56.
            this.type = type.toByte()
            this.info = info
        }
        startActivity(DataIntent.post(this, OrderStatusLogActivity::class.java, logParcel))
    }

    fun onCustomerChanged(customer: CustomerDto.CustomerInfo) {
        // Unlike the first load, this dialog is not dismissed here. It is passed on to
        // onCustomerChangedAction together with the customer.
        val dialog = CommonProgressDialog()
        dialog.defFragmentManager = supportFragmentManager
        dialog.defCancelable = true
        dialog.setProgressVisible(true)
        dialog.setFullDialog(false)
        dialog.show()
        lifecycleScope.launch {
            onCustomerChangedAction(customer, dialog)
        }
    }

    /**
     * 请求订单详情，成功后交给每个分区刷新
     */
    private suspend fun refreshOrderDetailAction(
        orderId: Int,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        val response = RequestTool.create(ApiOrderService::class.java).getOrderDetail(CommonParams.Id(orderId))
        if (response !is ApiResponse.Ok) {
            onFailure()
            return
        }
        mDetailInfo = response.data
        fragmentMap.values.forEach {
            it.value.refreshData(response.data)
        }
        onSuccess()
    }

    /**
     * 换绑客户：保存后关闭进度框并刷新详情
     */
    private suspend fun onCustomerChangedAction(customer: CustomerDto.CustomerInfo, dialog: CommonProgressDialog) {
        val response = RequestTool.create(ApiOrderService::class.java).modifyOrder(
            ApiOrderService.ModifyOrderParams(id = mDetailInfo.id!!, customerId = customer.id)
        )
        dialog.dismiss()
        if (response is ApiResponse.Ok) {
            refreshOrderDetail()
        }
    }

    /**
     * 打印选项确认后，按选中的内容和货币请求打印单，并打开它
     */
    fun printOrderAction(detailInfo: OrderDto.OrderDetail) = object : OrderPrintOptionDialog.Parcel(detailInfo) {
        override fun onCommitted(
            fuwuChecked: Boolean,
            tipsChecked: Boolean,
            publicChecked: Boolean,
            abstractChecked: Boolean,
            unitSymbolResult: OrderPrintUnitSymbolSettingDialogInfo
        ) {
            val visibleItems = ArrayList<String>()
            if (fuwuChecked) visibleItems.add(ApiOrderService.VisibleItems.OTHER_PRODUCT.data)
            if (tipsChecked) visibleItems.add(ApiOrderService.VisibleItems.DESCRIPTION.data)
            if (publicChecked) visibleItems.add(ApiOrderService.VisibleItems.PUBLIC_REMARKS.data)
            if (abstractChecked) visibleItems.add(ApiOrderService.VisibleItems.ORDER_ABSTRACT.data)
            val unit = unitSymbolResult.unitSymbolInfoDto
            val unitSetting = ApiOrderService.UnitSetting(
                code = unit.code,
                name = unit.name,
                unitSymbol = unit.unitSymbol,
                deposit = unitSymbolResult.deposit,
                price = unitSymbolResult.price,
                balancePayment = unitSymbolResult.finalPayment,
                otherAmount = unitSymbolResult.otherAmount,
                priceDecorate = unitSymbolResult.priceDecorate
            )
            lifecycleScope.launch {
                val response = RequestTool.create(ApiOrderService::class.java).getPrintSheet(
                    ApiOrderService.PrintSheetParams(detailInfo.id!!, visibleItems, unitSetting)
                )
                val url = (response as? ApiResponse.Ok)?.data ?: return@launch
                WebViewActivity.start(this@OrderDetailActivity, "打印订单", url, false)
            }
        }
    }

    fun onEditOrderClick() {
        // Flags above 3010 make the click do nothing, with no logging and no navigation. 3010
        // itself still opens the editor.
        if (mDetailInfo.state!! > 3010) return

        // The click is logged before the editor opens, and it is keyed by the order id, which must
        // not be null.
        Fi.with("【订单详情】点击修改订单").data(
            mapOf(
                "order_id" to mDetailInfo.id!!.toString()
            )
        ).commit()
        startActivity(DataIntent.post(this, OrderEditActivity::class.java, orderEditAction(mDetailInfo)))
    }

    /**
     * 修改订单页的参数。提醒支付时打开支付二维码分享。
     */
    class OnEditOrderClick(val activity: OrderDetailActivity, detailInfo: OrderDto.OrderDetail) :
        OrderEditActivityParcel(detailInfo) {
        override fun onShowPayEvent() {
            val fragment: BaseDialogFragment = OrderQRCodeShareDialog()
            DataIntent.post(fragment, OrderQRCodeShareDialog.Parcel(detailInfo, 2))
            fragment.show(activity.supportFragmentManager, "")
        }
    }

    fun orderEditAction(detailInfo: OrderDto.OrderDetail) = OnEditOrderClick(this, detailInfo)

    fun onExecuteRemarkClick(type: Int) {
        // Throws NullPointerException if the order has no id.
        startActivity(DataIntent.post(this, OrderRemarkActivity::class.java, OrderRemarkActivity.Parcel(
            mDetailInfo.id!!, type == 1
        )))
    }
}
