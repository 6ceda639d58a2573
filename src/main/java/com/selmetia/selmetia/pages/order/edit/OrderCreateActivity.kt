package com.selmetia.selmetia.pages.order.edit

import component.ui.widget.toolbar.`ToolbarView$Menu`
import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.api.server.Team
import com.selmetia.selmetia.app.team.SimpleTextEditorWatcher
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.ActivityOrderCreateBinding
import com.selmetia.selmetia.pages.order.edit.adapter.OrderExternalTradeConsumeAdapterItem
import com.selmetia.selmetia.pages.order.edit.enums.PayType
import com.selmetia.selmetia.pages.order.edit.map.CustomerPhoneUserMap
import com.selmetia.selmetia.pages.series.dialog.SeriesSelectorDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.tools.network.api.schedule.ApiSchedule
import com.selmetia.selmetia.tools.permission.PermissionTool
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.PBTextView
import component.network.data.ApiResponse
import component.ui.app.fragment.BaseDialogFragment
import component.ui.module.image.RoundImageView
import component.ui.util.IcoMoon
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import component.utilities.date.CalendarUtil
import component.utilities.ext.loadIcon
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.utf8.UTF8
import java.util.Calendar
import kotlinx.coroutines.launch
import org.dranetix.openid.a

/**
 * 录单：拍摄日期与时间（或档期待定）、客户（手机号查找、已有客户或通讯录）、套系与价格定金、
 * 执行人、渠道、纪念日、外部消费，保存后打开新订单详情。
 */
class OrderCreateActivity : SelmeTiaActivity(), DataIntent.Listener {


    lateinit var binding: ActivityOrderCreateBinding
    lateinit var parcel: Parcel
    lateinit var form: Form

    /**
     * 渠道选择返回
     */
    var launcher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(PickContactPhoneContract<Intent, Any?>(3), OrderCreateCallback(this, 0))

    /**
     * 通讯录选择返回
     */
    val pickContactPhoneLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(PickContactPhoneContract<Unit, Any?>(0), OrderCreateCallback(this, 1))

    /**
     * 手机号 -> 已有客户，失去焦点时用于提示
     */
    val customerPhoneUserMap = CustomerPhoneUserMap()

    var seriesSpecInfo: SeriesSelectorDialog.SpecInfo? = null

    /**
     * 勾选档期待定前显示的日期与时间，取消勾选时恢复
     */
    var lastSelectedDate: String = ""
    var lastSelectedTime: String = ""

    /**
     * 纪念日是否在本页编辑过（保存时提示将提前一天短信提醒）
     */
    var isEditSpecialDate = false

    var mSubmitting = false
    var mSubmitItem: View? = null

    /**
     * Bumped by every schedule check, so an older result does not replace a newer one.
     */
    var scheduleStatusGeneration = 0

    override fun getActivityTitle() = "新增档期"

    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View {
        val root = layoutInflater.inflate(R.layout.activity_order_create, null, false) as ConstraintLayout
        binding = ActivityOrderCreateBinding(
            root,
            root.findViewById<CheckBox>(R.id.cb_unknown_date),
            root.findViewById<AppCompatEditText>(R.id.et_customer_name),
            root.findViewById<AppCompatEditText>(R.id.et_customer_phone),
            root.findViewById<AppCompatEditText>(R.id.et_deposit),
            root.findViewById<AppCompatEditText>(R.id.et_location),
            root.findViewById<AppCompatEditText>(R.id.et_order_name),
            root.findViewById<AppCompatEditText>(R.id.et_price),
            root.findViewById<AppCompatEditText>(R.id.et_remark),
            root.findViewById<AppCompatImageView>(R.id.iv_add_customer_name),
            root.findViewById<PBImageView>(R.id.iv_avatar0),
            root.findViewById<PBImageView>(R.id.iv_avatar1),
            root.findViewById<PBImageView>(R.id.iv_avatar2),
            root.findViewById<RoundImageView>(R.id.iv_channel_icon),
            root.findViewById<AppCompatImageView>(R.id.iv_clock),
            root.findViewById<AppCompatImageView>(R.id.iv_customer_name),
            root.findViewById<AppCompatImageView>(R.id.iv_customer_phone),
            root.findViewById<AppCompatImageView>(R.id.iv_location),
            root.findViewById<AppCompatImageView>(R.id.iv_predetermined_sets),
            root.findViewById<AppCompatImageView>(R.id.iv_remark),
            root.findViewById<LinearLayoutCompat>(R.id.ll_channel),
            root.findViewById<LinearLayoutCompat>(R.id.ll_choose_price),
            root.findViewById<LinearLayoutCompat>(R.id.ll_external_trade),
            root.findViewById<LinearLayoutCompat>(R.id.ll_more_executor),
            root.findViewById<LinearLayoutCompat>(R.id.ll_predetermined_sets),
            root.findViewById<PBTextView>(R.id.tv_channel_name),
            root.findViewById<AppCompatTextView>(R.id.tv_deposit_unit),
            root.findViewById<PBTextView>(R.id.tv_external_trade_amount),
            root.findViewById<AppCompatTextView>(R.id.tv_external_trade_title),
            root.findViewById<AppCompatTextView>(R.id.tv_predetermined_sets),
            root.findViewById<AppCompatTextView>(R.id.tv_predetermined_sets_spec),
            root.findViewById<AppCompatTextView>(R.id.tv_price_unit),
            root.findViewById<AppCompatTextView>(R.id.tv_schedule_full_tip),
            root.findViewById<AppCompatTextView>(R.id.tv_special_date),
            root.findViewById<AppCompatTextView>(R.id.tv_special_name),
            root.findViewById<AppCompatTextView>(R.id.tv_take_date),
            root.findViewById<AppCompatTextView>(R.id.tv_take_time)
        )
        return root
    }

    override fun onDataReceived(data: Any?) {
        // Without a pay type there is nothing to create, so the screen closes.
        parcel = data as Parcel? ?: return finish()
    }

    override fun initBaseData() {
        if (!::parcel.isInitialized) return
        // A shoot time defaults to the next whole hour of the chosen day (or today).
        val now = Calendar.getInstance()
        val dateTime = Calendar.getInstance()
        parcel.calendar?.let { dateTime.set(it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH)) }
        dateTime.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY))
        dateTime.set(Calendar.MINUTE, 0)
        dateTime.set(Calendar.SECOND, 0)
        dateTime.set(Calendar.MILLISECOND, 0)
        dateTime.add(Calendar.HOUR_OF_DAY, 1)
        form = Form(dateTime, parcel.type, externalTrade = emptyList())

        val unit = Session.sSession.userInfo.dic_currency_unit?.unit_symbol ?: "¥"
        binding.tvPriceUnit.text = unit
        binding.tvDepositUnit.text = unit
        // Only a deposit order asks for the deposit paid.
        val depositVisibility = if (parcel.type == PayType.DEPOSIT) View.VISIBLE else View.GONE
        binding.etDeposit.visibility = depositVisibility
        binding.tvDepositUnit.visibility = depositVisibility
        binding.llChoosePrice.visibility = View.GONE
        binding.tvSpecialName.visibility = View.GONE
        binding.tvSpecialDate.hint = "+ 添加客户生日，纪念日"
        binding.tvScheduleFullTip.visibility = View.GONE
        binding.tvExternalTradeTitle.visibility = View.GONE
        binding.tvExternalTradeAmount.visibility = View.GONE

        binding.tvTakeTime.setOnClickListener(OrderCreateActivityClickListener(this, 0))
        binding.llMoreExecutor.setOnClickListener(OrderCreateActivityClickListener(this, 1))
        binding.tvSpecialName.setOnClickListener(OrderCreateActivityClickListener(this, 2))
        binding.tvSpecialDate.setOnClickListener(OrderCreateActivityClickListener(this, 3))
        binding.llExternalTrade.setOnClickListener(OrderCreateActivityClickListener(this, 4))
        binding.ivAddCustomerName.setOnClickListener(OrderCreateActivityClickListener(this, 5))
        binding.llPredeterminedSets.setOnClickListener(OrderCreateActivityClickListener(this, 6))
        binding.llChannel.setOnClickListener(OrderCreateActivityClickListener(this, 7))
        binding.cbUnknownDate.setOnClickListener(OrderCreateActivityClickListener(this, 8))
        binding.tvTakeDate.setOnClickListener(OrderCreateActivityClickListener(this, 9))

        binding.etCustomerName.addTextChangedListener(AddEditorIconColorWatcher(binding.ivCustomerName, this, R.drawable.icon_edit_order_tele_red, R.drawable.icon_edit_order_tele_grey))
        binding.etCustomerPhone.addTextChangedListener(AddEditorIconColorWatcher(binding.ivCustomerPhone, this, R.drawable.icon_edit_order_tele_red, R.drawable.icon_edit_order_tele_grey))
        binding.etLocation.addTextChangedListener(AddEditorIconColorWatcher(binding.ivLocation, this, R.drawable.icon_edit_order_location_red, R.drawable.icon_edit_order_location_grey))
        binding.etRemark.addTextChangedListener(AddEditorIconColorWatcher(binding.ivRemark, this, R.drawable.icon_edit_order_remark_red, R.drawable.icon_edit_order_remark_grey))
        binding.etPrice.addTextChangedListener(SimpleTextEditorWatcher(this, SimpleTextEditorWatcher.ORDER_INPUT_PRICE))
        binding.etDeposit.addTextChangedListener(SimpleTextEditorWatcher(this, SimpleTextEditorWatcher.ORDER_INPUT_PRICE))
        binding.etCustomerPhone.onFocusChangeListener = CustomerPhoneFocusListener(this)

        val back = OrderCreateBackPressedHandler(this, 0)
        onBackPressedDispatcher.addCallback(this) { back(this) }

        // A team account starts with itself as the executor.
        if (BuiltinTeamSession.isEnable()) {
            API.ask(Team::class.java).getAccountDetail()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InitDefaultExecutorObserver(this))
        }
        redrawDateAndTime()
        redrawExecutors()
        refreshScheduleStatus(false)
        lifecycleScope.launch { refreshOnStart(this@OrderCreateActivity) }
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存")
    }

    override fun onOptionsItemSelected(itemId: Int) {
        super.onOptionsItemSelected(itemId)
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            mSubmitItem = findViewById(R.id.toolbar_item_right_1)
            checkAndSave()
        }
    }

    /**
     * 保存前检查：客户姓名、手机号；手机号对应多个已有客户时先选择客户
     */
    private fun checkAndSave() {
        if (mSubmitting) return
        val name = binding.etCustomerName.text.toString()
        val phone = binding.etCustomerPhone.text.toString()
        if (TextUtils.isEmpty(name)) {
            a.show("请输入客户姓名")
            return
        }
        if (form.specialDate != null && isEditSpecialDate && form.specialDate!!.time.isNullOrEmpty()) {
            a.show("未选择日期，请选择日期")
            return
        }
        // A phone that belongs to several customers is matched to one of them first.
        val users = customerPhoneUserMap.phoneUserMap[phone]
        if (phone.isNotEmpty() && phone != form.customerPhone && users != null && users.size > 1) {
            IcoMoon.show(this, CheckAndSaveCustomerSelected(this), phone)
            return
        }
        showSaveDialog()
    }

    fun showSaveDialog() {
        // A price in another currency is converted to RMB; the notice can be turned off.
        val cny = Session.sSession.userInfo.dic_currency_unit?.let { Session.sSession.userInfo.isUnitSymbolCNY } ?: true
        val classId = when {
            !cny && !UTF8.get("DIC_CURRENCY_UNIT_KEY", false) -> 0
            form.specialDate != null && isEditSpecialDate -> 3
            else -> 2
        }
        val fragment: BaseDialogFragment = CommonDialog()
        DataIntent.post(fragment, OrderCreateSaveDialog(this, classId.toByte()))
        fragment.show(supportFragmentManager, "")
    }

    /**
     * 组装参数并提交
     */
    fun requestSave() {
        if (mSubmitting) return
        mSubmitting = true
        mSubmitItem?.isEnabled = false
        val undetermined = binding.cbUnknownDate.isChecked
        val params = ApiOrderService.ScheduleOrderParams()
        params.scheduleOrderState = when (form.type) {
            PayType.NONE -> 10
            PayType.DEPOSIT -> 1
            PayType.FULL -> 2
        }
        form.specialDate?.let {
            // A special date picked on this screen has no id yet.
            params.sid = it.id
            params.dateName = it.name
            params.dateTime = it.timestamp
            params.dateType = if (it.type == SpecialDateType.Chinese) 1 else 0
        }
        params.isUndetermined = if (undetermined) 1 else 0
        if (!undetermined) {
            params.executeTime = form.dateTime.timeInMillis
            params.stringDate = CalendarUtil.convertString(form.dateTime.time, "yyyy-MM-dd", CalendarUtil.DEFAULT_LOCALE)
        }
        if (form.channelId > 0) params.channelId = form.channelId
        params.executeAddress = binding.etLocation.text.toString()
        params.executeRemarks = binding.etRemark.text.toString()
        if (form.seriesId > 0) params.seriesId = form.seriesId
        params.specItemId = seriesSpecInfo?.spec_item_id
        params.price = form.price
        params.deposit = if (form.type == PayType.DEPOSIT) form.deposit else null
        params.orderName = binding.etOrderName.text.toString()
        val name = binding.etCustomerName.text.toString()
        val phone = binding.etCustomerPhone.text.toString()
        params.name = name
        params.phone = phone
        // The chosen customer is sent only while the phone still matches the one picked.
        if (form.customerId > 0 && phone == (form.customerPhone ?: "")) params.customerId = form.customerId
        params.accountIds = form.executors?.map { it.id }?.toSet()
        params.externalTrades = form.externalTrade.map { OrderDto.OrderExternalTrade(it.id, it.amount, it.title, it.date) }
        val generation = ++scheduleStatusGeneration
        lifecycleScope.launch { sendScheduleOrder(params, generation) }
    }

    /**
     * 保存成功：申请日历权限写入提醒，然后打开订单详情
     */
    fun saveReminderAndView(data: OrderDto.OrderDetail) {
        PermissionTool.requestPermissions(this, SaveReminderPermissionListener(this, data),
            listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR))
    }

    /**
     * 当日档期是否已满：所有场次都已锁定或约满
     */
    suspend fun loadScheduleIsFull(date: Calendar): Boolean {
        val response = RequestTool.create(ApiSchedule::class.java)
            .getAvailableMomentsByDay(ApiSchedule.AvailableMomentsByDayParam(date.timeInMillis))
        val moments = (response as? ApiResponse.Ok)?.data ?: return false
        return moments.isNotEmpty() && moments.all { it.isLocked == 1 || (it.orderCount ?: 0) >= (it.openNum ?: 0) }
    }

    fun updateScheduleFullTip(isFull: Boolean) {
        binding.tvScheduleFullTip.visibility = if (isFull && !binding.cbUnknownDate.isChecked) View.VISIBLE else View.GONE
        binding.tvScheduleFullTip.text = "当日档期已满"
    }

    /**
     * 重新检查当前日期的档期状态
     */
    fun refreshScheduleStatus(shouldChangeActiveDateRange: Boolean) {
        val generation = ++scheduleStatusGeneration
        if (binding.cbUnknownDate.isChecked) {
            updateScheduleFullTip(false)
            return
        }
        val date = form.dateTime.clone() as Calendar
        val stringDate = CalendarUtil.convertString(date.time, "yyyy-MM-dd", CalendarUtil.DEFAULT_LOCALE)
        lifecycleScope.launch { refreshScheduleStatus(date, generation, stringDate) }
    }

    fun redrawDateAndTime() {
        val thisYear = Calendar.getInstance()
        // The year is shown only for a later year.
        binding.tvTakeDate.text = if (form.dateTime.get(Calendar.YEAR) > thisYear.get(Calendar.YEAR))
            CalendarUtil.convertString(form.dateTime.time, "yyyy年MM月dd日", CalendarUtil.DEFAULT_LOCALE)
        else CalendarUtil.convertString(form.dateTime.time, "MM月dd日 EEEE", CalendarUtil.DEFAULT_LOCALE)
        binding.tvTakeTime.text = CalendarUtil.convertString(form.dateTime.time, "HH:mm", CalendarUtil.DEFAULT_LOCALE)
        lastSelectedDate = binding.tvTakeDate.text.toString()
        lastSelectedTime = binding.tvTakeTime.text.toString()
    }

    /**
     * 执行人头像组，最多显示三个
     */
    fun redrawExecutors() {
        val avatars = listOf(binding.ivAvatar0, binding.ivAvatar1, binding.ivAvatar2)
        val executors = form.executors ?: emptyList<ExecutorUserInfo>()
        avatars.forEachIndexed { index, view ->
            val executor = executors.getOrNull(index)
            if (executor == null) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.avatar(executor.avatarUrl, executor.name)
            }
        }
    }

    fun redrawChannel(id: Int, name: String, logo: String) {
        form.channelId = id
        binding.tvChannelName.text = name
        binding.ivChannelIcon.visibility = if (logo.isEmpty()) View.GONE else View.VISIBLE
        binding.ivChannelIcon.loadIcon(logo, name)
    }

    /**
     * 选择纪念日名称；日期未选时接着打开日期选择
     */
    fun onSelectSpecialDate(name: String): Boolean {
        if (name.isEmpty()) {
            a.show("请输入日期项名称")
            return false
        }
        val current = form.specialDate
        if (current == null) {
            form.specialDate = SpecialDateInfo(null, name, SpecialDateType.Gregorian, null, 0L)
        } else {
            current.name = name
        }
        isEditSpecialDate = true
        binding.tvSpecialName.visibility = View.VISIBLE
        binding.tvSpecialName.text = name
        if (form.specialDate!!.time == null) {
            binding.tvSpecialDate.text = "编辑日期"
            binding.tvSpecialDate.post(OrderEditActionRunnable(this, 2))
        }
        return true
    }

    /**
     * 按手机号找到的已有客户：填入姓名、客户与渠道
     */
    fun onFindUserByPhone(customer: Customer.CustomerByPhone) {
        binding.etCustomerName.setText(customer.name)
        if (binding.etOrderName.text.toString().isEmpty()) binding.etOrderName.setText(customer.name)
        binding.etCustomerPhone.setText(customer.phone)
        form.customerId = customer.id
        form.customerPhone = customer.phone
        customer.channel?.let {
            if (it.id > 0) redrawChannel(it.id, it.name ?: "", it.icon_url ?: "")
        }
    }


    /**
     * Equality and hashing use all four fields, so a change of color alone makes it a different
     * value.
     */
    data class ExecutorUserInfo(val id: Int, val name: String, val avatarUrl: String, val color: String)

    class Parcel {
        lateinit var type: PayType
        var calendar: Calendar? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Parcel) return false
            return type == other.type && calendar == other.calendar
        }

        /**
         * hashCode and equals both read the lateinit type, so they throw until type is set. A null
         * calendar adds 0 to the hash.
         */
        override fun hashCode(): Int = type.hashCode() * 31 + (calendar?.hashCode() ?: 0)

        override fun toString(): String = "Parcel(type=$type, calendar=$calendar)"
    }

    /**
     * 表单内容
     */
    data class Form(
        val dateTime: Calendar,
        val type: PayType,
        var price: Double = 0.0,
        var deposit: Double = 0.0,
        var seriesId: Int = -1,
        var channelId: Int = -1,
        var customerId: Int = -1,
        var customerPhone: String? = null,
        var specialDate: SpecialDateInfo? = null,
        var executors: MutableList<ExecutorUserInfo>? = null,
        var externalTrade: List<OrderExternalTradeConsumeAdapterItem>
    )

    data class SpecialDateInfo(
        val id: Int?,
        var name: String?,//纪念日
        var type: SpecialDateType?,//公历
        var time: String?,
        var timestamp: Long
    )

    /**
     * Gregorian matches dateType 0 (or null); any other dateType becomes Chinese.
     */
    enum class SpecialDateType {
        Gregorian, Chinese;

        companion object
    }
}
