package com.selmetia.selmetia.pages.order.edit

import component.ui.widget.toolbar.`ToolbarView$Menu`
import android.view.View
import android.view.ViewGroup
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.ActivityOrderEditBinding
import com.selmetia.selmetia.pages.series.dialog.SeriesSelectorDialog
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.tools.network.api.series.dto.SeriesDto
import component.ui.app.fragment.BaseDialogFragment
import component.ui.widget.item.setting.impl.ImageTextArrowItemView
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import component.utilities.date.CalendarUtil
import component.utilities.ext.format2F
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.utf8.UTF8
import java.util.Calendar
import java.util.Locale

/**
 * 修改订单：拍摄日期时间地点、套系（保留或放弃优惠）、价格定金尾款、精修片与加片费、逾期设置。
 * 改动先记在 modifyOrderParams，保存时一次提交。
 */
class OrderEditActivity : SelmeTiaActivity(), DataIntent.Listener {

    /**
     * Modified needs only a confirmation; RequiredModified (date, time, place, series or price)
     * also checks the schedule and offers to notify the customer.
     */
    enum class EditStatus {
        None, Modified, RequiredModified
    }

    lateinit var binding: ActivityOrderEditBinding
    lateinit var parcel: OrderEditActivityParcel
    lateinit var modifyOrderParams: ApiOrderService.ModifyOrderParams

    val detailInfo: OrderDto.OrderDetail
        get() = parcel.detailInfo

    var editStatus = EditStatus.None
        private set

    var seriesSpecInfo: SeriesSelectorDialog.SpecInfo? = null

    /**
     * 外部消费记录（在消费页直接保存到订单）
     */
    var externalTrades: List<OrderDto.OrderExternalTrade> = emptyList()

    /**
     * Which amounts may still change: series, price, deposit, final payment. A paid final payment
     * locks them all; a deposit paid online locks the deposit.
     */
    val pricePermission: BooleanArray
        get() {
            val finalPaid = detailInfo.finalAmountState == 1
            val depositOnline = detailInfo.isDepositOnline == true
            return booleanArrayOf(!finalPaid, !finalPaid, !finalPaid && !depositOnline, !finalPaid)
        }

    val price: Double
        get() = modifyOrderParams.price ?: detailInfo.price ?: 0.0

    val deposit: Double
        get() = modifyOrderParams.deposit ?: detailInfo.deposit ?: 0.0

    val priceDecorate: Double
        get() = modifyOrderParams.priceDecorate ?: detailInfo.priceDecorate ?: 0.0

    val decorateNum: Int
        get() = modifyOrderParams.decorateNum ?: detailInfo.decorateNum ?: 0

    val seriesDiscountItems: List<SeriesDto.Discount>
        get() = modifyOrderParams.seriesDiscountItems ?: detailInfo.seriesDiscountItems ?: emptyList()

    val overdueDays: Int
        get() = modifyOrderParams.overdueNoticeDays ?: detailInfo.overdueNoticeDays ?: 0

    val selectedOverdueDays: Int
        get() = modifyOrderParams.orderSelectOverdueDays ?: detailInfo.orderSelectOverdueDays ?: 0

    val executeAddress: String?
        get() = modifyOrderParams.executeAddress ?: detailInfo.executeAddress

    val isUndetermined: Boolean
        get() = (modifyOrderParams.isUndetermined ?: detailInfo.isUndetermined) == 1

    /**
     * The shoot time being edited: the staged one, else the order's, else now.
     */
    val requireExecuteTime: Calendar
        get() {
            val calendar = Calendar.getInstance()
            val staged = modifyOrderParams.executeTime
            if (staged != null) {
                calendar.timeInMillis = staged
            } else {
                detailInfo.executeTime?.let { CalendarUtil.parse(it) }?.let { calendar.time = it }
            }
            return calendar
        }

    override fun getActivityTitle() = "修改订单"

    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View {
        val root = layoutInflater.inflate(R.layout.activity_order_edit_setting, null, false) as ViewGroup
        binding = ActivityOrderEditBinding(
            root,
            root.findViewById(R.id.group_overdue),
            root.findViewById(R.id.group_setting_shoot),
            root.findViewById(R.id.item_decorate_discount),
            root.findViewById(R.id.item_overdue),
            root.findViewById(R.id.item_select_overdue),
            root.findViewById(R.id.item_setting_date),
            root.findViewById(R.id.item_setting_decorate),
            root.findViewById(R.id.item_setting_decorate_num),
            root.findViewById(R.id.item_setting_decorate_price),
            root.findViewById(R.id.item_setting_deposit),
            root.findViewById(R.id.item_setting_external_consume),
            root.findViewById(R.id.item_setting_location),
            root.findViewById(R.id.item_setting_payment_final),
            root.findViewById(R.id.item_setting_price),
            root.findViewById(R.id.item_setting_select_setting),
            root.findViewById(R.id.item_setting_series),
            root.findViewById(R.id.item_setting_time),
            root.findViewById(R.id.ll_video_tip)
        )
        return root
    }

    override fun onDataReceived(data: Any?) {
        // Without the order there is nothing to edit.
        parcel = data as OrderEditActivityParcel? ?: return finish()
    }

    override fun initBaseData() {
        if (!::parcel.isInitialized) return
        modifyOrderParams = ApiOrderService.ModifyOrderParams(id = detailInfo.id!!)
        externalTrades = detailInfo.externalList ?: emptyList()
        item(binding.itemSettingDate).setTitle("拍摄日期")
        item(binding.itemSettingTime).setTitle("拍摄时间")
        item(binding.itemSettingLocation).setTitle("拍摄地点")
        item(binding.itemSettingSeries).setTitle("套系")
        item(binding.itemSettingPrice).setTitle("价格")
        item(binding.itemSettingDeposit).setTitle("定金")
        item(binding.itemSettingPaymentFinal).setTitle("尾款")
        item(binding.itemSettingExternalConsume).setTitle("外部消费")
        item(binding.itemSettingDecorateNum).setTitle("提供精修片")
        item(binding.itemSettingDecoratePrice).setTitle("加片费")
        item(binding.itemDecorateDiscount).setTitle("加片优惠")
        item(binding.itemSettingDecorate).setTitle("精修设置")
        item(binding.itemSettingSelectSetting).setTitle("选片设置")
        item(binding.itemSelectOverdue).setTitle("客户选片检查")
        item(binding.itemOverdue).setTitle("修片逾期设置")

        binding.itemSettingTime.setOnClickListener(OrderEditClickListener(this, 0))
        binding.itemSettingExternalConsume.setOnClickListener(OrderEditClickListener(this, 1))
        binding.itemSettingPrice.setOnClickListener(OrderEditClickListener(this, 2))
        binding.itemSettingDeposit.setOnClickListener(OrderEditClickListener(this, 3))
        binding.itemSettingPaymentFinal.setOnClickListener(OrderEditClickListener(this, 4))
        binding.itemSettingDecorateNum.setOnClickListener(OrderEditClickListener(this, 5))
        binding.itemSettingDecoratePrice.setOnClickListener(OrderEditClickListener(this, 6))
        binding.itemSettingDecorate.setOnClickListener(OrderEditClickListener(this, 7))
        binding.itemDecorateDiscount.setOnClickListener(OrderEditClickListener(this, 8))
        binding.itemSettingSelectSetting.setOnClickListener(OrderEditClickListener(this, 9))
        binding.itemSelectOverdue.setOnClickListener(OrderEditClickListener(this, 10))
        binding.itemOverdue.setOnClickListener(OrderEditClickListener(this, 11))
        binding.itemSettingDate.setOnClickListener(OrderEditClickListener(this, 12))
        binding.itemSettingLocation.setOnClickListener(OrderEditClickListener(this, 13))
        binding.itemSettingSeries.setOnClickListener(OrderEditClickListener(this, 14))

        binding.groupSettingShoot.visibility = if (isHideShotInfo()) View.GONE else View.VISIBLE
        loadInfo()
    }

    private fun item(view: View) = view as ImageTextArrowItemView

    /**
     * Orders without a shoot (series type 2) have no date, time or place to edit.
     */
    fun isHideShotInfo(): Boolean = detailInfo.seriesType == 2

    fun updateEditStatus(status: EditStatus) {
        if (status.ordinal > editStatus.ordinal) editStatus = status
        binding.llVideoTip.visibility = if (editStatus == EditStatus.RequiredModified) View.VISIBLE else View.GONE
    }

    /**
     * Redraws every item from the order and the staged changes.
     */
    fun loadInfo() {
        redrawScheduleSetting(false)
        item(binding.itemSettingLocation).setDefaultText(executeAddress.takeUnless { it.isNullOrEmpty() } ?: "未填写")
        val seriesName = modifyOrderParams.seriesName ?: detailInfo.seriesName
        val spec = seriesSpecInfo?.let { listOfNotNull(it.name1, it.name2).joinToString(" ") }
        item(binding.itemSettingSeries).setDefaultText(
            if (seriesName.isNullOrEmpty()) "未选择" else if (spec.isNullOrEmpty()) seriesName else "$seriesName（$spec）")
        item(binding.itemSettingPrice).setDefaultText(price.format2F())
        item(binding.itemSettingDeposit).setDefaultText(deposit.format2F())
        item(binding.itemSettingPaymentFinal).setDefaultText((price - deposit).format2F())
        item(binding.itemSettingDecorateNum).setDefaultText("${decorateNum}张")
        item(binding.itemSettingDecoratePrice).setDefaultText(priceDecorate.format2F())
        item(binding.itemDecorateDiscount).setDefaultText(if (seriesDiscountItems.isEmpty()) "无" else "已设置")
        item(binding.itemSelectOverdue).setDefaultText("${selectedOverdueDays}天")
        item(binding.itemOverdue).setDefaultText("${overdueDays}天")
        redrawExternalTrade(externalTrades)
    }

    /**
     * 拍摄日期与时间；日期待定时都显示待定
     */
    fun redrawScheduleSetting(clean: Boolean) {
        if (isUndetermined || clean) {
            item(binding.itemSettingDate).setDefaultText("待定")
            item(binding.itemSettingTime).setDefaultText("待定")
            return
        }
        val time = requireExecuteTime.time
        item(binding.itemSettingDate).setDefaultText(CalendarUtil.convertString(time, "yyyy-MM-dd", Locale.getDefault()))
        item(binding.itemSettingTime).setDefaultText(CalendarUtil.convertString(time, "HH:mm", Locale.getDefault()))
    }

    fun redrawExternalTrade(tradeItems: List<OrderDto.OrderExternalTrade>) {
        externalTrades = tradeItems
        val amount = tradeItems.sumOf { it.amount ?: 0.0 }
        item(binding.itemSettingExternalConsume).setDefaultText(
            if (tradeItems.isEmpty()) "无" else "${tradeItems.size}项 ${amount.format2F()}")
    }

    /**
     * A past shoot date on an order still waiting for its shoot finishes the shoot after saving.
     */
    fun checkAutoTakeFinish(): Boolean =
        !isUndetermined && detailInfo.state == 3003 && requireExecuteTime.before(Calendar.getInstance())

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存")
    }

    override fun onOptionsItemSelected(itemId: Int) {
        super.onOptionsItemSelected(itemId)
        if (itemId != SelmeTiaConstantActivity.OPTION_ITEM_1) return
        if (editStatus == EditStatus.None) {
            finish()
            return
        }
        // An unpaid order cannot move to a past date; the customer is reminded to pay instead.
        val datePicked = modifyOrderParams.executeTime != null
        if (datePicked && !isUndetermined && (detailInfo.state ?: 0) < 3003 && requireExecuteTime.before(Calendar.getInstance())) {
            showDialog(OrderEditCheckParams(this, 0))
            return
        }
        if (editStatus == EditStatus.RequiredModified) {
            val confirm = OrderEditActionRunnable(this, 0)
            if (datePicked && !isUndetermined) {
                API.ask(Order::class.java)
                    .checkScheduleAvailable(detailInfo.scheduleId ?: 0, requireExecuteTime.timeInMillis)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CheckScheduleAvailableObserver(this, confirm))
            } else {
                confirm.run()
            }
        } else {
            showDialog(OrderEditCheckParams(this, 1))
        }
    }

    private fun showDialog(parcel: CommonDialog.Parcel) {
        val fragment: BaseDialogFragment = CommonDialog()
        DataIntent.post(fragment, parcel)
        fragment.show(supportFragmentManager, "")
    }

    /**
     * A price in another currency is converted to RMB; the notice can be turned off.
     */
    fun showSaveDialog() {
        val userInfo = Session.sSession.userInfo
        val cny = userInfo.dic_currency_unit == null || userInfo.isUnitSymbolCNY
        if (!cny && !UTF8.get("DIC_CURRENCY_UNIT_KEY", false)) {
            showDialog(OrderEditCheckParams(this, 2))
        } else {
            requestSave()
        }
    }

    fun requestSave() {
        val progressDialog = CommonProgressDialog().apply {
            defFragmentManager = supportFragmentManager
            defCancelable = true
            show(true, false)
        }
        requestSave(progressDialog)
    }
}
