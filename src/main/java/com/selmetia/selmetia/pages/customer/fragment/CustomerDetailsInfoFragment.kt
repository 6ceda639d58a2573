/*
 * Shows one customer's profile fields in a scrolling page and lets the user edit each one, sending
 * every change to the server as a small map holding customer_id and the changed field.
 * onCreateView looks up each required child view and builds the binding. onViewCreated attaches
 * click listeners that open text editors, list dialogs, a city picker, a date picker or a
 * channel-picking screen, and each of these ends in saveInfo. initInfo copies fields of mCustomer
 * into the bound views. Every request reads customerId, which is 0 until it is assigned.
 */
package com.selmetia.selmetia.pages.customer.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.math.MathUtils
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.app.common.TextEditorActivity
import com.selmetia.selmetia.app.common.`TextEditorActivity$Parcel`
import com.selmetia.selmetia.base.js.OrderDetailObserver
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonCitySelectDialog
import com.selmetia.selmetia.common.dialog.CommonInputDialog
import com.selmetia.selmetia.databinding.ItemOrderCenterBinding
import com.selmetia.selmetia.pages.customer.CustomerChannelsManageActivity
import com.selmetia.selmetia.pages.customer.CustomerDetailsActivity
import com.selmetia.selmetia.pages.customer.dialog.CustomerDuplicationTransferDialog
import com.selmetia.selmetia.pages.order.edit.PickContactPhoneContract
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.image.ImageLoader
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseDialogFragment
import component.ui.module.image.RoundImageView
import component.ui.util.IcoMoon
import component.ui.widget.picker.DatePicker
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import component.utilities.date.CalendarUtil
import component.utilities.date.DateUtils2
import component.utilities.ext.getChanelUrl
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.a
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import kotlin.text.setYearMonthDay

/**
 * Holds the current customer in mCustomer and its id in customerId. Both are read by every edit
 * handler and by initInfo.
 */
class CustomerDetailsInfoFragment : Fragment() {

    /**
     * Assigned in onCreateView only after all required child views are found. Every listener and
     * initInfo read it, so nothing may touch it before the view exists.
     */
    lateinit var binding: ItemOrderCenterBinding

    /**
     * Registered in onViewCreated and launched by the channel row's click handler.
     */
    lateinit var launcher: ActivityResultLauncher<Intent>

    var customerId = 0

    /**
     * Starts as an empty CustomerInfo and is only read in this class. The save paths here never
     * write to it.
     */
    var mCustomer = Customer.CustomerInfo()

    /**
     * Builds the request body for one field change, for example gettingMap("gender", 2) gives
     * {customer_id=<customerId>, gender=2}. Each call returns a fresh map, so no two requests
     * share one.
     */
    fun gettingMap(key: String, value: Serializable): HashMap<String, Any?> {
        val result = HashMap<String, Any?>()
        result["customer_id"] = customerId
        result[key] = value
        return result
    }

    /**
     * Fills the views purely from mCustomer, so it shows whatever local state that object holds,
     * not the server's reply.
     */
    fun initInfo() {
        (binding.tvOrderDecoratedStatus as PBTextView).text = mCustomer.name
        (binding.tvKind as PBTextView).text = when (mCustomer.gender) {
            1 -> "男"
            2 -> "女"
            else -> ""
        }
        (binding.tvOrderOriginStatus as PBTextView).text = mCustomer.phone
        (binding.vDivider as PBTextView).text = mCustomer.wx
        (binding.ivAgreeState as FrameLayout).visibility = if (mCustomer.has_bind) View.VISIBLE else View.GONE
        (binding.tvTitle as PBTextView).text = mCustomer.nickname
        (binding.tvMark as PBTextView).text = mCustomer.location
        (binding.tvPromotionType as PBTextView).text = mCustomer.delivery_address
        (binding.tvState as PBTextView).text = mCustomer.remarks
        // Only the first special date is shown. When the list is empty, the time view keeps
        // whatever text it already had.
        if (mCustomer.tb_customer_special_dates.isNotEmpty()) {
            val data = mCustomer.tb_customer_special_dates[0]
            // date_time is parsed by DateUtils2 and reformatted as year-month-day. The text
            // becomes name, " · ", the type label, then the date.
            val format = DateFormat.format("yyyy-MM-dd", DateUtils2.parse(data.date_time))
            (binding.tvTime as PBTextView).text = data.date_name + " · " + data.getDateType() + format
        }
        // A channel counts as set only when it exists with a positive id. Otherwise the icon is
        // hidden and the label cleared, so a previous channel does not linger.
        if (mCustomer.channel != null && mCustomer.channel!!.id > 0) {
            (binding.ivChannel as RoundImageView).visibility = View.VISIBLE
            mCustomer.channel?.let {
                // An empty channel name leaves the label's previous text unchanged.
                if (it.name.isNotEmpty())
                    (binding.tvBackPayTips as PBTextView).text = it.name
                // The icon URL is first passed through getChanelUrl, then loaded into the channel
                // image view.
                ImageLoader(Glide.with((binding.ivChannel as RoundImageView).context))
                    .loadIcon(getChanelUrl(it.icon_url), "")
                    .into(binding.ivChannel as RoundImageView)
            }
        } else {
            (binding.ivChannel as RoundImageView).visibility = View.GONE
            (binding.tvBackPayTips as PBTextView).text = ""
        }
    }

    /**
     * Builds the binding by hand: each required child is looked up in a fixed order, and id tracks
     * the current lookup, so a missing view names itself in the exception below.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_customer_details, container, false)
        var id = R.id.fl_wx
        // 逐个查找布局中的必需控件，缺失时跳出并抛出异常
        run lookup@{
            // return@lookup leaves only the run block, not onCreateView, so a failed lookup falls
            // through to the throw after the block.
            val flWx: FrameLayout = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.fl_wx_number
            val flWxNumber: FrameLayout = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.iv_channel
            val ivChannel: RoundImageView = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.ll_channel
            val llChannel: LinearLayout = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.ll_delivery_address
            val llDeliveryAddress: LinearLayout = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.ll_gender
            val llGender: LinearLayout = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.ll_location
            val llLocation: LinearLayout = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.ll_name
            val llName: LinearLayout = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.ll_phone
            val llPhone: LinearLayout = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.ll_remarks
            val llRemarks: LinearLayout = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.ll_special
            val llSpecial: LinearLayout = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.tv_channel
            val tvChannel: PBTextView = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.tv_del
            val tvDel: PBTextView = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.tv_delivery_address
            val tvDeliveryAddress: PBTextView = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.tv_gender
            val tvGender: PBTextView = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.tv_location
            val tvLocation: PBTextView = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.tv_name
            val tvName: PBTextView = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.tv_phone
            val tvPhone: PBTextView = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.tv_remark
            val tvRemark: PBTextView = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.tv_special
            val tvSpecial: PBTextView = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.tv_wx
            val tvWx: PBTextView = MathUtils.findChildViewById(view, id) ?: return@lookup
            id = R.id.tv_wx_number
            val tvWxNumber: PBTextView = MathUtils.findChildViewById(view, id) ?: return@lookup
            // The inflated root is taken to be a NestedScrollView; any other root type fails this
            // cast.
            val root = view as NestedScrollView
            binding = ItemOrderCenterBinding(
                root,
                flWx, flWxNumber, ivChannel, llChannel,
                llDeliveryAddress, llGender, llLocation, llName,
                llPhone, llRemarks, llSpecial, tvChannel,
                tvDel, tvDeliveryAddress, tvGender, tvLocation, tvName,
                tvPhone, tvRemark, tvSpecial, tvWx, tvWxNumber
            )
            // The success path returns from onCreateView here, so the throw below runs only after
            // a failed lookup.
            return root
        }
        // id still holds the ID of the view that was not found. For example, if tv_gender is
        // missing, the message carries tv_gender's resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Relies on binding having been set in onCreateView; every listener wired below reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result handler reads the channel id the picking screen returns under the "id" extra,
        // defaulting to -1 when absent. It saves that id and then redraws from mCustomer.
        launcher = registerForActivityResult(PickContactPhoneContract<Intent, ActivityResult>(3.toByte())) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    try {
                        val channelID = it.getIntExtra("id", -1)
                        saveInfo(gettingMap("channel_id", channelID))
                        initInfo()
                    } catch (e: NullPointerException) {
                        // A NullPointerException thrown while saving or redrawing is swallowed,
                        // and the callback simply ends.
                        return@registerForActivityResult
                    }
                }
            }
        }

        // 编辑姓名
        (binding.ivAvatar2 as LinearLayout).setOnClickListener {
            // Opens the name editor prefilled with the current name, with limit() returning 30.
            // commit returns the prompt string for empty input and saves nothing; otherwise it
            // saves and returns null.
            TextEditorActivity.start(context, object : `TextEditorActivity$Parcel`("编辑姓名", "请输入姓名", mCustomer.name) {
                override fun type(): Int = 1

                override fun limit(): Int = 30

                override fun commit(editable: Editable?): String? {
                    return when {
                        editable == null || editable.isEmpty() -> "请输入姓名"
                        else -> {
                            saveInfo(gettingMap("name", editable.toString()))
                            null
                        }
                    }
                }
            })
        }

        // 编辑性别
        (binding.llTrash as LinearLayout).setOnClickListener {
            // The gender list offers two options; its click handler below turns the chosen
            // position into the stored value.
            val parcel = object : CommonBottomListDialog.Parcel(*arrayOf("男", "女")) {
                override fun onClick(position: Int) {
                    // Position 0 saves gender 1 and any other position saves 2, matching the
                    // labels initInfo shows.
                    saveInfo(gettingMap("gender", if (position == 0) 1 else 2))
                }
            }
            val dialog: BaseDialogFragment = CommonBottomListDialog()
            // The parcel is attached to the dialog through DataIntent before show is called.
            DataIntent.post(dialog, parcel)
            dialog.show(childFragmentManager, "")
        }

        // 编辑手机号
        (binding.ivCover as LinearLayout).setOnClickListener {
            // Phone editor: commit does no local check. The save happens later and asynchronously,
            // after looking up existing customers with the entered number.
            TextEditorActivity.start(context, object : `TextEditorActivity$Parcel`("编辑手机号", "请输入手机号", mCustomer.phone) {
                override fun type(): Int = 2

                override fun commit(editable: Editable?): String? {
                    val phoneNumber = editable.toString()
                    val action = { saveInfo(gettingMap("phone", editable.toString())) }
                    // The lookup result is observed on the main thread because its callback shows
                    // a dialog and may finish the activity.
                    API.ask(Customer::class.java)
                        .getListByPhone(phoneNumber, 1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : APIObserver<List<Customer.CustomerByPhone>>() {

                            override fun onSuccess(data: List<Customer.CustomerByPhone>) {
                                // Saves only when no customer has this number or the number is
                                // unchanged. Otherwise the duplication-transfer dialog is shown,
                                // and its callback finishes the hosting activity without saving.
                                if (data.isEmpty() || phoneNumber == mCustomer.phone) {
                                    action.invoke()
                                } else {
                                    CustomerDuplicationTransferDialog.show(childFragmentManager, mCustomer, data, "手机号已存在") { _, _ ->
                                        requireActivity().finish()
                                    }
                                }
                            }
                        })
                    // Returns null at once, before the lookup above has answered.
                    return null
                }

            })
        }

        // 编辑微信
        (binding.ivAvatar0 as FrameLayout).setOnClickListener {
            // Same flow as the name editor but without a limit override, saving under the "wx"
            // key.
            TextEditorActivity.start(context, object : `TextEditorActivity$Parcel`("编辑微信号", "请输入微信号", mCustomer.wx) {
                override fun type(): Int = 1

                override fun commit(editable: Editable?): String? {
                    return when {
                        editable == null || editable.isEmpty() -> "请输入微信号"
                        else -> {
                            saveInfo(gettingMap("wx", editable.toString()))
                            null
                        }
                    }
                }

            })
        }

        // 拦截点击
        (binding.ivAgreeState as FrameLayout).setOnClickListener { }

        // 编辑所在地
        (binding.ivAvatar1 as LinearLayout).setOnClickListener {
            // The chosen province, city and area are formatted into one string, saved, and written
            // straight into the location view without waiting for the server.
            CommonCitySelectDialog.show(requireActivity() as AppCompatActivity) { province, city, area ->
                val location = CommonCitySelectDialog.Util.formatLocation(province, city, area)
                saveInfo(gettingMap("location", location))
                (binding.tvMark as PBTextView).text = location
            }
        }

        // 修改收货地址
        (binding.llStorageStatus as LinearLayout).setOnClickListener {
            // Saves any text, empty included, under delivery_address; commit never rejects input.
            TextEditorActivity.start(context, object : `TextEditorActivity$Parcel`("编辑收货地址", "请输入收货地址", mCustomer.delivery_address) {
                override fun commit(editable: Editable?): String? {
                    saveInfo(gettingMap("delivery_address", editable.toString()))
                    return null
                }

            })
        }

        // 编辑备注
        (binding.ivCustomerAvatar as LinearLayout).setOnClickListener {
            // Also passes 500 and a height of 300dp converted to pixels to the parcel. Like the
            // address editor, it saves any text without checking.
            TextEditorActivity.start(context, object : `TextEditorActivity$Parcel`("编辑备注", "请输入备注，该备注对用户不可见", mCustomer.remarks, 500, DisplayUtils.dp2px(300F)) {
                override fun realLength(): Boolean = true

                override fun commit(editable: Editable?): String? {
                    saveInfo(gettingMap("remarks", editable.toString()))
                    return null
                }

            })
        }

        // 特殊时间
        (binding.tvCustomerName as LinearLayout).setOnClickListener {
            // The first two options open the date picker named after the chosen label; the third
            // asks for a custom name first.
            val parcel = object : CommonBottomListDialog.Parcel(*arrayOf("生日", "纪念日", "自定义")) {
                override fun onClick(position: Int) {
                    when (position) {
                        0 -> showDatePick("生日")
                        1 -> showDatePick("纪念日")
                        2 -> {
                            val builder = CommonInputDialog.Builder()
                            builder.title = "自定义日期项"
                            builder.hint = "请输入日期项名"
                            // The custom date name input is given a limit of 6 through the
                            // builder.
                            builder.limit = 6
                            builder.positiveListener = object : CommonInputDialog.OnTextInputListener {
                                // An empty name shows a prompt and returns false; otherwise the
                                // date picker opens under that name and true is returned.
                                override fun afterTextInput(name: String): Boolean {
                                    if (name.isEmpty()) {
                                        a.show("请输入日期项名")
                                        return false
                                    }
                                    showDatePick(name)
                                    return true
                                }
                            }
                            val dialog = CommonInputDialog()
                            val bundle = Bundle()
                            // The dialog's layout goes in through its arguments bundle, while the
                            // builder is attached with DataIntent before show.
                            bundle.putInt("layout", R.layout.dialog_common_input)
                            dialog.arguments = bundle
                            DataIntent.post(dialog, builder)
                            dialog.show(childFragmentManager, "")
                        }
                    }
                }
            }
            val dialog: BaseDialogFragment = CommonBottomListDialog()
            DataIntent.post(dialog, parcel)
            dialog.show(childFragmentManager, "")
        }

        // 删除客户
        (binding.tvGroupBuyState as PBTextView).setOnClickListener {
            (activity as CustomerDetailsActivity).onDelClick()
        }
        // Passes the session config's CUSTOMER_BUTTON_DELETE value and the delete button to
        // BuiltinTeamHelper.checkGone. This runs once each time the view is created.
        BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().CUSTOMER_BUTTON_DELETE, binding.tvGroupBuyState as PBTextView)

        // 选择渠道来源
        (binding.llRemark as LinearLayout).setOnClickListener {
            // Launched through launcher, so the chosen channel arrives in the result handler
            // registered at the top of onViewCreated.
            val intent = Intent(requireActivity(), CustomerChannelsManageActivity::class.java)
            launcher.launch(intent)
        }
    }

    /**
     * Every edit funnels through here: the map goes to modifyV2, and the reply is observed on the
     * main thread by an OrderDetailObserver given this fragment and the same map.
     */
    fun saveInfo(data: HashMap<String, Any?>) {
        API.ask(Customer::class.java).modifyV2(data)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OrderDetailObserver(this, data, 12.toByte(), false))
    }

    /**
     * pre is the date name saved along with the picked date and shown in the time view.
     */
    fun showDatePick(pre: String) {
        // Defaults to now when there is no special date or its timestamp fails to parse.
        var calendar = Date(System.currentTimeMillis())
        var dateType = 0
        // Preselects the first existing special date and its date_type, matching the entry
        // initInfo displays.
        if (mCustomer.tb_customer_special_dates.isNotEmpty()) {
            dateType = mCustomer.tb_customer_special_dates[0].date_type
            val calendarTimestamp = mCustomer.tb_customer_special_dates[0].date_time
            CalendarUtil.parse(calendarTimestamp)?.let { calendar = it }
        }
        val asCalendar = IcoMoon.toCalendar(calendar)
        val picker = DatePicker(requireActivity(), 3, -1, 0.toByte())
        // Calendar months are zero-based while the picker receives 1-12, so MONTH 0 is passed as
        // 1.
        picker.setSelectedItem(asCalendar[Calendar.YEAR], asCalendar[Calendar.MONTH] + 1, asCalendar[Calendar.DAY_OF_MONTH], dateType)
        picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayTypePickListener {
            override fun onDatePicked(yearStr: String?, monthStr: String?, dayStr: String?, type: Int?) {
                when {
                    // If any part of the date is missing, a prompt is shown and nothing is saved.
                    yearStr.isNullOrEmpty() || monthStr.isNullOrEmpty() || dayStr.isNullOrEmpty() -> a.show("请选择有效的日期")
                    else -> {
                        val target = Calendar.getInstance()
                        // Converts back to zero-based months: a picked month "3" becomes 2 for the
                        // Calendar.
                        target.setYearMonthDay(yearStr.toInt(), monthStr.toInt() - 1, dayStr.toInt())
                        val result = HashMap<String, Any?>()
                        // The special date id goes into the request only when getSpecialId returns
                        // nonzero; otherwise the map carries no id key.
                        if (mCustomer.getSpecialId() != 0) {
                            result["id"] = mCustomer.getSpecialId()
                        }
                        result["date_name"] = pre
                        result["date_type"] = type
                        // Stored as the target's epoch time in milliseconds.
                        result["date_time"] = target.time.time
                        // The nested HashMap is itself Serializable, so it fits gettingMap's value
                        // parameter as the special_date entry.
                        saveInfo(gettingMap("special_date", result))

                        // Type 0 gets the first label and any other value, null included, gets the
                        // second; only the second label ends with a space.
                        val format = if (type == 0) "公历" else "农历 "
                        (binding.tvTime as PBTextView).text = pre + " · " + format + DateFormat.format("yyyy-MM-dd", target.time.time)
                    }
                }
            }
        })
        // Shown only after the selection and listener are set, so the first pick already reaches
        // the handler.
        picker.show()
    }

}
