/*
 * Edits one customer's fields and saves them, either as a new customer or, when a Parcel arrives
 * through DataIntent, as an update to that customer. Each row opens an editor, dialog or picker,
 * and its callback writes one m-prefixed field and its label. The channel row goes through
 * launcher, and CustomerCreatorCallbacks writes the result back and redraws it. The save menu item
 * first looks up a non-blank phone and only then calls checkAndSave, which builds the request map.
 * With parcel set, that map goes to modifyV2 and the updated info goes to Parcel.onSelected;
 * otherwise it goes to addV3 with CustomerSaveConsumer.
 */
package com.selmetia.selmetia.pages.customer

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.BundleCompat
import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.app.common.TextEditorActivity
import com.selmetia.selmetia.app.common.`TextEditorActivity$Parcel`
import com.selmetia.selmetia.app.team.CustomerSaveConsumer
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonCitySelectDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonInputDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.ActivityCustomerCreatorBinding
import com.selmetia.selmetia.pages.order.edit.PickContactPhoneContract
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity92
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.qiniu.android.utils.MD5
import component.ui.util.IcoMoon
import component.ui.widget.picker.DatePicker
import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar
import kotlin.text.setYearMonthDay
import org.dranetix.openid.a
import org.dranetix.com.meizu.flyme.openidsdk.ValueData

class CustomerCreatorActivity : SelmeTiaActivity(), DataIntent.Listener {

    /**
     * Carried by Parcel.mode; nothing in this screen branches on it.
     */
    enum class MODE {
        CREATE,
        EDIT,
        ORDER_EDIT
    }

    /**
     * Opens the screen on an existing customer (the order details' user card edits its customer
     * this way): the fields start from [info], saving sends them through modifyV2 with its id and
     * then hands the saved customer to onSelected, which does nothing by default.
     */
    abstract class Parcel(val mode: MODE, val info: CustomerDto.CustomerInfo) {
        open fun onSelected(userCardInfo: CustomerDto.CustomerInfo) {}
    }

    /**
     * Null when the screen creates a new customer.
     */
    var parcel: Parcel? = null

    lateinit var binding : ActivityCustomerCreatorBinding
    lateinit var launcher : ActivityResultLauncher<Intent>

    /**
     * Null means no gender was chosen, and then none is shown or sent; 1 is labelled 男 and 2 is
     * labelled 女.
     */
    var mGender = null as Int?
    var mLevelId = 0
    /**
     * Filled from intent extras; checkAndSave sends at most one of the two wx ids.
     */
    var mWxAppCustomerId = 0
    var mWxCustomerId = 0
    var mName = ""
    var mPhone = ""
    var mLocation = ""
    var mDeliveryAddress = ""
    var mRemarks = ""
    var mWx = ""
    /**
     * Starts with a blank a, so checkAndSave leaves special_date out until showDatePick fills a
     * (the title), c (the millis) and b (the calendar type).
     */
    val mCustomerSpecialDate = ValueData(1.toByte()).apply {
        a = ""
        c = 0L
        b = 0
    }

    /**
     * -1 means no channel; both redrawChannel and checkAndSave test for it.
     */
    var channelId = -1
    var channelName = ""
    var channelIconUrl = ""

    override fun getLayoutRes(): Int {
        return -1
    }

    /**
     * Assigns binding as a side effect, so binding is usable only after this has run.
     */
    override fun getLayoutContent(): View {
        return ActivityCustomerCreatorBinding.inflate(layoutInflater).also { binding = it }.root
    }

    /**
     * Ignores anything that is not a Parcel, so the screen stays in create mode. Null strings
     * become "". mWx, the special date and the wx ids are left alone, and the name and phone
     * overwrite any values taken from the initial extras.
     */
    override fun onDataReceived(data: Any?) {
        val p = data as? Parcel ?: return
        parcel = p
        val info = p.info
        mName = info.name ?: ""
        mPhone = info.phone ?: ""
        // Any other code, such as 0 or 3, becomes null, so the gender label keeps its text and no
        // gender is sent.
        mGender = info.gender?.takeIf { it == 1 || it == 2 }
        mLocation = info.location ?: ""
        mDeliveryAddress = info.deliveryAddress ?: ""
        mRemarks = info.remarks ?: ""
        mLevelId = info.memberLevelId ?: 0
        // Without a channel, the fields keep -1 and "", and redrawChannel then shows the
        // placeholder.
        info.channel?.let {
            channelId = it.id ?: -1
            channelName = it.name ?: ""
            channelIconUrl = it.iconUrl ?: ""
        }
        binding.tvName.text = mName
        binding.tvPhone.text = mPhone
        mGender?.let { binding.tvGender.text = if (it == 1) "男" else "女" }
        binding.tvLocation.text = mLocation
        binding.tvDeliveryAddress.text = mDeliveryAddress
        // The level label changes only when both memberLevel and its name are non-null, while
        // mLevelId falls back to 0.
        info.memberLevel?.name?.let { binding.tvLevel.text = it }
        redrawChannel()
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        // OPTION_ITEM_1 is the id that onOptionsItemSelected treats as save.
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存")
    }

    override fun initViewBeforeDataIntent() {

        // Missing extras give "" and 0, which checkAndSave treats as absent.
        mName = intent.getStringExtra("initial_name") ?: ""
        mPhone = intent.getStringExtra("initial_phone") ?: ""
        mWxCustomerId = intent.getIntExtra("wx_customer_id", 0)
        mWxAppCustomerId = intent.getIntExtra("wxapp_customer_id", 0)

        binding.tvName.text = mName
        binding.tvPhone.text = mPhone

        binding.llLevel.setOnClickListener {
            // The level screen opens only when requireVip returns true, and its listener stores
            // the chosen level_id and name.
            if (BundleCompat.requireVip(this, supportFragmentManager, VipRequireType.Custom, Entrance.Other)) {
                startActivity(DataIntent.post(
                    this,
                    CustomerLevelSettingActivity::class.java,
                    CustomerLevelSettingActivity.OnLevelSelectedListener {
                        mLevelId = it.level_id
                        binding.tvLevel.text = it.name
                    }
                ))
            }
        }

        binding.llName.setOnClickListener {
            TextEditorActivity.start(
                this,
                object: `TextEditorActivity$Parcel`(
                    "编辑姓名",
                    "请输入姓名",
                    mName,
                ){
                    // Names are capped at 30 characters.
                    override fun limit(): Int = 30
                    override fun type(): Int = InputType.TYPE_CLASS_TEXT
                    override fun commit(content: Editable?): String? {
                        // For empty input, the return leaves commit with the prompt text before
                        // mName is assigned, so the old name stays; non-empty input is stored,
                        // shown, and answered with null.
                        mName = if (content.isNullOrEmpty()) return "请输入姓名"
                        else content.toString()
                        binding.tvName.text = mName
                        return null
                    }
                }
            )
        }

        binding.llGender.setOnClickListener {
            val dialog = CommonBottomListDialog()
            DataIntent.post(dialog, object: CommonBottomListDialog.Parcel(*arrayOf("男", "女")){
                override fun onClick(position: Int) {
                    // Position 0 (男) maps to 1 and position 1 (女) maps to 2, the same codes that
                    // onDataReceived accepts.
                    mGender = if (position == 0) 1 else 2
                    binding.tvGender.text = if (mGender == 1) "男" else "女"
                }
            })
            dialog.show(supportFragmentManager, "")
        }

        binding.llWx.setOnClickListener {
            TextEditorActivity.start(
                this,
                object : `TextEditorActivity$Parcel`(
                    "编辑微信号",
                    "请输入微信号",
                    mWx,
                ) {
                    override fun type(): Int = InputType.TYPE_CLASS_TEXT
                    override fun commit(content: Editable?): String? {
                        // Same pattern as the name editor, with no length limit set.
                        mWx = if (content.isNullOrEmpty()) return "请输入微信号"
                        else content.toString()
                        binding.tvWx.text = mWx
                        return null
                    }
                }
            )
        }

        binding.llPhone.setOnClickListener {
            TextEditorActivity.start(
                this,
                object : `TextEditorActivity$Parcel`(
                    "编辑手机号",
                    "请输入手机号",
                    mPhone,
                ) {
                    // Numeric keyboard only; the only check here is that the input is not empty.
                    override fun type(): Int = InputType.TYPE_CLASS_NUMBER
                    override fun commit(content: Editable?): String? {
                        mPhone = if (content.isNullOrEmpty()) return "请输入手机号"
                        else content.toString()
                        binding.tvPhone.text = mPhone
                        return null
                    }
                }
            )
        }


        binding.llLocation.setOnClickListener {
            CommonCitySelectDialog.show(this) { province, city, area ->
                mLocation = CommonCitySelectDialog.Util.formatLocation(province, city, area)
                binding.tvLocation.text = mLocation
            }
        }

        binding.llDeliveryAddress.setOnClickListener {
            TextEditorActivity.start(
                this,
                object : `TextEditorActivity$Parcel`(
                    "编辑收货地址",
                    "请输入收货地址",
                    mDeliveryAddress
                ){
                    // There is no empty check, so clearing the text empties the address, and
                    // checkAndSave then leaves delivery_address out.
                    override fun commit(content: Editable?): String? {
                        mDeliveryAddress = content.toString()
                        binding.tvDeliveryAddress.text = mDeliveryAddress
                        return null
                    }
                }
            )
        }

        binding.llRemarks.setOnClickListener {
            TextEditorActivity.start(
                this,
                `CustomerCreatorActivity$onRemarkClick$1`(this)
            )
        }

        binding.llSpecial.setOnClickListener {
            val dialog = CommonBottomListDialog()
            DataIntent.post(dialog, object: CommonBottomListDialog.Parcel(*arrayOf("生日", "纪念日", "自定义")){
                override fun onClick(position: Int) {
                    // Positions 0 and 1 open the picker with a fixed title; position 2 first asks
                    // for a name, and CustomerCreatorCallbacks.afterTextInput passes that name to
                    // showDatePick.
                    when(position){
                        0 -> showDatePick("生日")
                        1 -> showDatePick("纪念日")
                        2 -> {
                            val builder = CommonInputDialog.Builder()
                            builder.title = "自定义日期项"
                            builder.hint = "请输入日期项名"
                            // Custom date names are capped at 6 characters.
                            builder.limit = 6
                            builder.positiveListener = CustomerCreatorCallbacks(this@CustomerCreatorActivity)
                            val inputDialog = CommonInputDialog()
                            val bundle = Bundle()
                            // The dialog receives its layout through arguments under the key
                            // "layout".
                            bundle.putInt("layout", R.layout.dialog_common_input)
                            inputDialog.arguments = bundle
                            DataIntent.post(inputDialog, builder)
                            inputDialog.show(supportFragmentManager, "")
                        }
                    }
                }
            })
            dialog.show(supportFragmentManager, "")
        }

        binding.llChannels.setOnClickListener {
            // The result arrives at CustomerCreatorCallbacks.onActivityResult through launcher.
            launcher.launch(Intent(this, CustomerChannelsManageActivity::class.java))
        }

        // AndroidX needs registerForActivityResult to be called before the activity starts. The
        // channels listener above reads launcher only when tapped, which happens after this
        // assignment.
        launcher = registerForActivityResult(
            PickContactPhoneContract(3.toByte()),
            CustomerCreatorCallbacks(this)
        )

    }

    override fun onOptionsItemSelected(itemId: Int) {
        when (itemId){
            // A blank phone skips the lookup and saves directly.
            SelmeTiaConstantActivity.OPTION_ITEM_1 -> if (mPhone.isNotBlank()){
                // 填写了手机号时先查询是否已被其他客户使用，未被使用才保存
                val phone = mPhone
                API.ask(Customer::class.java)
                    .getListByPhone(phone, 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : APIObserver<Any>() {
                        override fun onSuccess(data: Any) {
                            data as List<*>
                            // No match saves at once. One match saves if it is the customer being
                            // edited, else offers the existing customer. More than one match only
                            // offers to go elsewhere and never saves.
                            when(data.size){
                                0 -> checkAndSave()
                                // Ids are compared through toString. While editing customer 12, a
                                // single match with id 12 saves, and a match with id 40 opens the
                                // dialog. In create mode, parcel is null, so any single match
                                // opens the dialog.
                                1 -> if (parcel != null && (data[0] as Customer.CustomerByPhone).id.toString() == parcel?.info?.id.toString()) checkAndSave() else {
                                    val dialog = CommonDialog()
                                    DataIntent.post(
                                        dialog,
                                        object : CommonDialog.Parcel(
                                            "手机号已被客户「${(data[0] as Customer.CustomerByPhone).name}」使用，是否前往查看？"
                                        ){
                                            override fun onNegative() {
                                                // Declining only shows a message and saves nothing.
                                                a.show("手机号已存在")
                                            }
                                            override fun onPositive() {
                                                // Accepting calls setReal on the matched id, then
                                                // MD5.start with that id, and finishes this screen
                                                // without saving.
                                                API
                                                    .ask(Customer::class.java)
                                                    .setReal((data[0] as Customer.CustomerByPhone).id)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(object : APIObserver<Any>() {
                                                        override fun onSuccess(result: Any) {
                                                            MD5.start(
                                                                this@CustomerCreatorActivity,
                                                                (data[0] as Customer.CustomerByPhone).id,
                                                                null
                                                            )
                                                            finish()
                                                        }
                                                    })
                                            }
                                        }
                                    )
                                    dialog.show(supportFragmentManager, "")
                                }
                                else -> {
                                    // Shows, for example with 3 matches,
                                    // "该手机号存在3个联系人，是否前往客户中心处理？", with SeriesManageActivity92
                                    // holding the phone.
                                    val dialog = CommonDialog()
                                    DataIntent.post(
                                        dialog,
                                        SeriesManageActivity92(
                                            this@CustomerCreatorActivity,
                                            phone,
                                            "该手机号存在${data.size}个联系人，是否前往客户中心处理？"
                                        )
                                    )
                                    dialog.show(supportFragmentManager, "")
                                }
                            }
                        }
                    })

            } else checkAndSave()
        }
        // Runs for every item, while the save lookup is still in flight.
        super.onOptionsItemSelected(itemId)
    }

    /**
     * Also called by CustomerCreatorAction with classId 0. An empty name stops the save with a
     * message.
     */
    fun checkAndSave(){
        if (mName.isEmpty()){
            a.show("请输入姓名")
            return
        }
        // Only set values go in. For example, name "Li" with blank phone, null gender, level 0,
        // channel -1, wx ids 0 and no special date gives {name=Li}.
        val params = hashMapOf<String, Any>().apply {
            set("name", mName)
            mGender?.let { gender -> set("gender", gender) }
            if (mPhone.isNotBlank()) set("phone", mPhone)
            if (mWx.isNotBlank()) set("wx", mWx)
            if (mLocation.isNotBlank()) set("location", mLocation)
            if (mDeliveryAddress.isNotBlank()) set("delivery_address", mDeliveryAddress)
            if (mRemarks.isNotBlank()) set("remarks", mRemarks)
            if (mLevelId != 0) set("level_id", mLevelId)
            if (channelId != -1) set("channel_id", channelId)
            // wx_customer_id wins when both ids are set. For example, 5 and 7 give only
            // wx_customer_id=5.
            val importMap =
                if (mWxCustomerId > 0) mapOf("wx_customer_id" to mWxCustomerId)
                else if (mWxAppCustomerId > 0) mapOf("wxapp_customer_id" to mWxAppCustomerId)
                else emptyMap()
            putAll(importMap)
            // Sent as a nested map built from a, c and b.
            if (mCustomerSpecialDate.a.isNotBlank()){
                set("special_date", hashMapOf<String, Any>().apply {
                    set("date_name", mCustomerSpecialDate.a)
                    set("date_time", mCustomerSpecialDate.c)
                    set("date_type", mCustomerSpecialDate.b)
                })
            }
        }
        // An existing customer is saved under its id, then handed to the parcel.
        parcel?.let { p ->
            params["id"] = p.info.id ?: 0
            // The id falls back to 0 when info has none.
            API.ask(Customer::class.java)
                .modifyV2(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIObserver<Any>() {
                    override fun onSuccess(data: Any) {
                        // Blank strings become null so the caller sees the same absences that the
                        // request omitted. Fields not listed keep info's values.
                        p.onSelected(p.info.copy(
                            name = mName,
                            gender = mGender,
                            phone = mPhone.ifBlank { null },
                            location = mLocation.ifBlank { null },
                            deliveryAddress = mDeliveryAddress.ifBlank { null },
                            remarks = mRemarks.ifBlank { null },
                            memberLevelId = mLevelId
                        ))
                        finish()
                    }
                })
            // Keeps the edit path from also calling addV3.
            return
        }
        // Create path: the response is handled by CustomerSaveConsumer with this activity.
        API.ask(Customer::class.java)
            .addV3(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CustomerSaveConsumer(this, 26.toByte()))
    }

    /**
     * Called after onDataReceived and after a channel result, and always reads the current channel
     * fields.
     */
    fun redrawChannel(){
        if (channelId != -1){
            binding.tvChannels.text = channelName
            binding.ivChannels.visibility = View.VISIBLE
            // Loads channelIconUrl through Glide, wrapped in ImageRequest.
            ImageRequest(
                Glide
                    .with(this)
                    .load(channelIconUrl)
            )
                .into(binding.ivChannels as ImageView)
        } else{
            binding.tvChannels.text = "请选择"
            binding.ivChannels.visibility = View.GONE
        }
    }

    /**
     * The title becomes the saved date_name; it is a fixed label or the custom name from the input
     * dialog.
     */
    fun showDatePick(title: String){
        val picker = DatePicker(this, 3, -1, 0.toByte())
        // The picker starts on year 1990, month 1, day 1.
        picker.setSelectedItem(1990, 1, 1, 0)
        picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayTypePickListener {
            override fun onDatePicked(_year: String?, _month: String?, _day: String?, type: Int) {
                // If any part is empty, a message is shown and the earlier special date is kept.
                if (_year.isNullOrEmpty() || _month.isNullOrEmpty() || _day.isNullOrEmpty()){

                    a.show("请选择有效的日期")

                } else{

                    val calendar = Calendar.getInstance()
                    // Calendar months are 0-based, so a picked "03" becomes 2.
                    calendar.setYearMonthDay(_year.toInt(), _month.toInt() - 1, _day.toInt())
                    mCustomerSpecialDate.apply {
                        a = title
                        c = calendar.time.time
                        b = type
                    }
                    // Type 0 is labelled 公历 and any other type 农历; the raw type is saved as
                    // date_type.
                    val dateType =
                        if (type == 0) "公历 "
                        else "农历 "
                    // Gives, for example, "生日 · 公历 " followed by the formatYMD text.
                    binding.tvSpecial.text = "$title · $dateType${IcoMoon.formatYMD(calendar.time)}"

                }
            }
        })
        picker.show()
    }

}
