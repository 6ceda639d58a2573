/*
 * Shows one customer's detail page. getLayoutContent builds the binding from the inflated layout,
 * initViewBeforeDataIntent wires a three-page ViewPager to a tab indicator and the header buttons,
 * and onResume reloads the data each time the page resumes. onResume sends two independent
 * requests, one for the customer and one for the customer's SMS summary, and each success callback
 * fills the header and pushes the customer into the page fragments. The results are kept in
 * customerInfo and smsDetails, which checkAndSend, onDelClick and
 * CustomerDetailsTransClickObserver read later; both are lateinit, so any unguarded read before
 * its request succeeds throws. Most header actions pass a team-permission check and a requireVip
 * check before acting.
 */
package com.selmetia.selmetia.pages.customer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.graphics.Color
import android.text.Html
import android.text.format.DateFormat
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.api.server.SMS
import com.selmetia.selmetia.app.common.TextEditorActivity
import com.selmetia.selmetia.app.workbench.score.ScoreCustomerDetailActivity
import com.selmetia.selmetia.app.workbench.score.IndicatorNavigatorAdapter
import com.selmetia.selmetia.app.workbench.sms.SMSDetailsActivity
import com.selmetia.selmetia.app.workbench.sms.SMSPreviewDialog
import com.selmetia.selmetia.app.workbench.user.DomainActivityObserver
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.ActivityOrderEditBinding
import com.selmetia.selmetia.pages.customer.dialog.VipLevelDescDialog
import com.selmetia.selmetia.pages.customer.fragment.CustomerDetailsBalanceFragment
import com.selmetia.selmetia.pages.customer.fragment.CustomerDetailsInfoFragment
import com.selmetia.selmetia.pages.customer.fragment.CustomerDetailsOrderFragment
import com.selmetia.selmetia.pages.customer.fragment.CustomerOrdersObserver
import com.selmetia.selmetia.pages.customer.fragment.CustomerPhoneClickListener
import com.selmetia.selmetia.pages.customer.fragment.CustomerDetailsWxClickAction
import com.selmetia.selmetia.pages.message.kll.KllActivityDialogParcel
import com.selmetia.selmetia.app.common.ui.adapter.WorkPageAdapter
import com.selmetia.selmetia.pages.order.detail.dialog.OrderQRCodeShareDialogLambda5
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.PBTextView
import com.selmetia.selmetia.view.layout.PBLinearLayout

import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Objects

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.dranetix.openid.a

//客户详情
class CustomerDetailsActivity : SelmeTiaActivity() {
    /**
     * Assigned only in getLayoutContent; every other method here reads it, so that method must
     * have run first.
     */
    lateinit var binding: ActivityOrderEditBinding

    /**
     * Set by each successful details load in onResume; onDelClick checks isInitialized first
     * because the load is asynchronous.
     */
    lateinit var customerInfo: Customer.CustomerInfo

    /**
     * Set by the SMS load in onResume; checkAndSend reads it without a guard, and its two trigger
     * views are set VISIBLE only in that same callback.
     */
    lateinit var smsDetails: SMS.SMSForCustomer
    /**
     * Page order here must match the tab order of IndicatorNavigatorAdapter; index 2 is the
     * balance page that the balance and expired-member taps jump to.
     */
    val detailFragment=CustomerDetailsInfoFragment()
    val orderFragment=CustomerDetailsOrderFragment()
    val balanceFragment=CustomerDetailsBalanceFragment()

    /**
     * Runs only after the requireVip check passes, then branches on send_type: 0 builds the record
     * locally, 1 and 2 first fetch the logged record by log_id, and any other value does nothing.
     */
    fun checkAndSend() {
        if (!BundleCompat.requireVip(
                this, supportFragmentManager, VipRequireType.Custom, Entrance.Other
            )
        ) {
            return
        }

        when (smsDetails.send_type) {
            // 0：组装短信记录后打开短信详情页
            0 -> {
                // The fields pass through a SpecialDateCustomer into an SMSRecord, whose date_time
                // comes from specialDate, and that record is handed to SMSDetailsActivity.
                val record = Customer.SpecialDateCustomer()
                record.id = smsDetails.customer_id
                record.name = smsDetails.customer_name
                record.phone = smsDetails.phone
                record.last_send_time = smsDetails.last_send_time
                record.specialDate = smsDetails.specialDate

                val recordItem = SMS.SMSRecord()
                recordItem.customer_id = record.id
                recordItem.customer_name = record.name
                recordItem.phone = record.phone
                recordItem.last_send_time = record.last_send_time
                recordItem.date_time = record.specialDate.date_time

                startActivity(
                    DataIntent.post(this@CustomerDetailsActivity,
                        SMSDetailsActivity::class.java,
                        recordItem)
                )
            }

            // 1：短信详情页；2：短信预览弹窗
            1, 2 -> {
                API.ask(SMS::class.java)
                    .getSMSDetails(smsDetails.log_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : APIObserver<SMS.SMSRecord>() {
                        override fun onSuccess(record: SMS.SMSRecord) {
                            // send_type is read again when the response arrives, from whatever
                            // smsDetails holds then, so a reload in onResume between request and
                            // response can change the branch taken.
                            if (smsDetails.send_type == 1) {
                                startActivity(
                                    DataIntent.post(this@CustomerDetailsActivity,
                                        SMSDetailsActivity::class.java,
                                        record)
                                )
                            }

                            if (smsDetails.send_type == 2) {
                                DataIntent.post(SMSPreviewDialog(), record)
                                    .show(supportFragmentManager, "")
                            }
                        }
                    })
            }
        }
    }

    /**
     * viewId is updated before each lookup, so when a lookup returns null the return@bind jumps to
     * the throw with the name of the first missing ID. For example, a layout lacking tv_name
     * passes iv_avatar through tv_more and then fails naming tv_name. tv_tips_content and
     * v_divider are checked for presence but not passed to the binding.
     */
    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_customer_details, null, false)
        // 依次查找子视图，缺少任一视图时报出其 ID
        var viewId = R.id.iv_avatar
        run bind@{
            val ivAvatar = MathUtils.findChildViewById<PBImageView>(view, viewId) ?: return@bind
            viewId = R.id.iv_close
            val ivClose = MathUtils.findChildViewById<ImageView>(view, viewId) ?: return@bind
            viewId = R.id.iv_vip_level
            val ivVipLevel = MathUtils.findChildViewById<ImageView>(view, viewId) ?: return@bind
            viewId = R.id.ll_duplication
            val llDuplication = MathUtils.findChildViewById<PBLinearLayout>(view, viewId) ?: return@bind
            viewId = R.id.ll_tips
            val llTips = MathUtils.findChildViewById<PBLinearLayout>(view, viewId) ?: return@bind
            viewId = R.id.magic_indicator
            val magicIndicator = MathUtils.findChildViewById<MagicIndicator>(view, viewId) ?: return@bind
            viewId = R.id.tv_back
            val tvBack = MathUtils.findChildViewById<PBTextView>(view, viewId) ?: return@bind
            viewId = R.id.tv_balance
            val tvBalance = MathUtils.findChildViewById<TextView>(view, viewId) ?: return@bind
            viewId = R.id.tv_balance_pre
            val tvBalancePre = MathUtils.findChildViewById<TextView>(view, viewId) ?: return@bind
            viewId = R.id.tv_duplication
            val tvDuplication = MathUtils.findChildViewById<PBTextView>(view, viewId) ?: return@bind
            viewId = R.id.tv_duplication_btn
            val tvDuplicationBtn = MathUtils.findChildViewById<PBTextView>(view, viewId) ?: return@bind
            viewId = R.id.tv_more
            val tvMore = MathUtils.findChildViewById<PBTextView>(view, viewId) ?: return@bind
            viewId = R.id.tv_name
            val tvName = MathUtils.findChildViewById<TextView>(view, viewId) ?: return@bind
            viewId = R.id.tv_score
            val tvScore = MathUtils.findChildViewById<TextView>(view, viewId) ?: return@bind
            viewId = R.id.tv_score_pre
            val tvScorePre = MathUtils.findChildViewById<TextView>(view, viewId) ?: return@bind
            viewId = R.id.tv_send
            val tvSend = MathUtils.findChildViewById<TextView>(view, viewId) ?: return@bind
            viewId = R.id.tv_tips_content
            MathUtils.findChildViewById<TextView>(view, viewId) ?: return@bind
            viewId = R.id.tv_vip_level
            val tvVipLevel = MathUtils.findChildViewById<TextView>(view, viewId) ?: return@bind
            viewId = R.id.v_divider
            MathUtils.findChildViewById<View>(view, viewId) ?: return@bind
            viewId = R.id.view_pager
            val viewPager = MathUtils.findChildViewById<ViewPager>(view, viewId) ?: return@bind

            // The cast assumes the layout's top view is a CoordinatorLayout; any other root throws
            // ClassCastException here.
            val root = view as CoordinatorLayout
            binding = ActivityOrderEditBinding(
                root, ivAvatar, ivClose, ivVipLevel, llDuplication, llTips,
                magicIndicator, tvBack, tvBalance, tvBalancePre, tvDuplication,
                tvDuplicationBtn, tvMore, tvName, tvScore, tvScorePre,
                tvSend, tvVipLevel, viewPager
            )
            // Returning from inside run exits getLayoutContent with the root, so the throw below
            // is reached only through a return@bind.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
    }

    override fun getLayoutRes(): Int = -1

    /**
     * Reads binding, so getLayoutContent must already have assigned it; reading the lateinit
     * before that throws.
     */
    override fun initViewBeforeDataIntent() {
        // Shared-element transitions match views by transition name, so options passed to start
        // can animate into the view with this name.
        binding.groupOverdue.transitionName = "customerAvatar"
        //Vp下边的集合
        val list = arrayOf<Fragment>(detailFragment,orderFragment,balanceFragment)
        // The array order fixes the page indices used elsewhere, with the balance page at index 2.
        // An offscreen limit of list.size, 3, keeps every page retained rather than destroyed when
        // off screen, which onResume relies on when it writes into balanceFragment.binding while
        // another page is showing.
        val pagerAdapter = WorkPageAdapter(Objects.requireNonNull(supportFragmentManager), 0, 2).apply { mPagers = list }
        (binding.llVideoTip as ViewPager).adapter = pagerAdapter
        //setOffscreenPageLimit
        (binding.llVideoTip as ViewPager).offscreenPageLimit = list.size

        var commonNavigator = CommonNavigator(this)
        // The navigator supplies the tabs, and ViewPagerHelper.bind below makes the indicator
        // follow the pager's scrolling and selection.
        commonNavigator.adapter = IndicatorNavigatorAdapter(this,1)
        (binding.itemSettingDate as MagicIndicator).navigator = commonNavigator

        //MagicIndicator和ViewPager联动
        ViewPagerHelper.bind(binding.itemSettingDate as MagicIndicator, binding.llVideoTip as ViewPager)

        // The back control closes the page; the two SMS controls below both go through
        // checkAndSend.
        binding.itemSettingDecorate.setOnClickListener {
            this@CustomerDetailsActivity.finish()
        }
        binding.itemSettingSeries.setOnClickListener {
            checkAndSend()
        }
        binding.itemSelectOverdue.setOnClickListener {
            checkAndSend()
        }
        // Opens a bottom list with a transfer/merge entry and a delete entry; the dialog receives
        // this activity through its parcel.
        binding.itemSettingLocation.setOnClickListener {
            val buttons = arrayOf("转移/合并", "删除客户")
            val items = KllActivityDialogParcel(this@CustomerDetailsActivity, buttons, 4)
            DataIntent.post(CommonBottomListDialog(), items).show(supportFragmentManager, "")
        }
    }

    /**
     * Guards run in order: data loaded, team permission, then a confirmation dialog. Only the
     * dialog's positive button sends the remove request, and its result goes to a
     * DomainActivityObserver built with this activity.
     */
    fun onDelClick() {
        // customerInfo.id is needed below, so a tap before the first details load succeeds stops
        // here with a message.
        if (!::customerInfo.isInitialized) {
            a.show("数据加载中，请稍候重试")
            return
        }

        if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().CUSTOMER_BUTTON_DELETE)){
            a.showWarn("该功能暂未对子账号开放")
            return
        }

        val parcel = object : CommonDialog.Parcel("是否删除该用户？") {
            override fun onPositive() {
                API.ask(Customer::class.java)
                    .remove(customerInfo.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DomainActivityObserver(this@CustomerDetailsActivity))
            }
        }
        DataIntent.post(CommonDialog(), parcel).show(supportFragmentManager, "")
    }

    /**
     * Runs on every resume, so returning from any page opened here reloads the customer and the
     * SMS summary; CustomerDetailsTransClickObserver also calls it directly to reload. The two
     * requests are independent and may finish in either order.
     */
    override fun onResume() {
        super.onResume()

        // A missing id extra yields 0, which is still sent to both requests.
        val customerId = intent.getIntExtra("id", 0)
        val customer = API.ask(Customer::class.java)
        customer.getDetails(customerId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<Customer.CustomerInfo>() {
                override fun onSuccess(it: Customer.CustomerInfo) {
                    customerInfo = it
                    (binding.groupOverdue as PBImageView).avatar(it.avatar_url, it.name)
                    (binding.itemSettingPaymentFinal as TextView).text = it.name

                    (binding.itemSettingDecorateNum as TextView).text = "%.2f".format(it.wallet_balance)
                    // Example: duplicate_count 0 with a non-empty phone hides the row;
                    // duplicate_count 2, or an empty phone, shows it.
                    binding.itemOverdue.visibility =
                        if (it.duplicate_count > 0 || it.phone.isEmpty()) VISIBLE else GONE
                    (binding.itemSettingDeposit as TextView).text = if (it.phone.isNotBlank()) {
                        // The lambda names its parameter view, so it inside still means the loaded
                        // CustomerInfo, whose phone goes to the duplicate list as the "phone"
                        // extra.
                        binding.itemSettingExternalConsume.setOnClickListener { view ->
                            val phone = it.phone.toString()
                            val intent = Intent(this@CustomerDetailsActivity, CustomerDuplicationByPhoneActivity::class.java)
                            intent.putExtra("phone", phone)
                            startActivity(intent)
                        }
                        Html.fromHtml("手机号码与<font color=#>${it.duplicate_count}</font> 人重复")
                    }else{
                        // This tap reads detailFragment.mCustomer, which is assigned further down
                        // in the same callback, so by the time a user taps it holds this customer.
                        binding.itemSettingExternalConsume.setOnClickListener {
                            TextEditorActivity.start(
                                detailFragment.context,
                                CustomerDetailsWxClickAction(detailFragment, detailFragment.mCustomer.phone, 3)
                            )
                        }
                        Html.fromHtml("未绑定手机号")
                    }
                    //这里钱包余额可以点击
                    binding.itemSettingDecoratePrice.setOnClickListener {
                        (binding.llVideoTip as ViewPager).setCurrentItem(2)
                    }
                    // Both balance views jump to page 2, the balance fragment.
                    binding.itemSettingDecorateNum.setOnClickListener {
                        (binding.llVideoTip as ViewPager).setCurrentItem(2)
                    }

                    (binding.itemSettingPrice as TextView).text = if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().MARKET_CREDIT_MODULE)) "${it.score}" else "--"

                    // The parameter is _, so it is the CustomerInfo; its id opens the score page
                    // only after the credit-module permission and the requireVip check both pass.
                    // Without that permission the score text above also shows -- instead of the
                    // number.
                    binding.itemSettingPrice.setOnClickListener { _ ->
                        if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().MARKET_CREDIT_MODULE)){
                            a.showWarn("该功能暂未对子账号开放")
                            return@setOnClickListener
                        }
                        if (!BundleCompat.requireVip(this@CustomerDetailsActivity, supportFragmentManager, VipRequireType.Custom, Entrance.Other)) {
                            return@setOnClickListener
                        }

                        ScoreCustomerDetailActivity.start(this@CustomerDetailsActivity, it.id)
                    }
                    // Same permission gate, VIP gate and target as the score tap above, bound to a
                    // second view.
                    binding.itemSettingSelectSetting.setOnClickListener { _ ->
                        if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().MARKET_CREDIT_MODULE)){
                            a.showWarn("该功能暂未对子账号开放")
                            return@setOnClickListener
                        }
                        if (!BundleCompat.requireVip(this@CustomerDetailsActivity, supportFragmentManager, VipRequireType.Custom, Entrance.Other)) {
                            return@setOnClickListener
                        }
                        ScoreCustomerDetailActivity.start(this@CustomerDetailsActivity, it.id)
                    }
                    // Three states follow. A blank level name gets the default icon, empty text
                    // and a tap handed to balanceFragment.onLevelClick. A non-empty expire time
                    // whose distance is negative gets the expired icon, grey text and a jump to
                    // page 2. Otherwise the level's name, colour and icon are shown and a tap
                    // opens the level description.
                    if(it.member_level.name.isBlank()){
                        (binding.itemDecorateDiscount as ImageView).setImageResource(R.drawable.ic_diamond_8)
                        (binding.itemSettingTime as TextView).text = ""
                        binding.itemSettingTime.setOnClickListener {
                            balanceFragment.onLevelClick()
                        }
                    }else {
                        //判断会员过期时间，如果过期了，则会价格的会员标识为灰色--

                        if (DateUtils2.distance(DateUtils2.parse("${it.member_expire_time}"), DateUtils2.Unit.SECOND) < 0 &&
                            it.member_expire_time.isNotEmpty()
                        ){
                            (binding.itemDecorateDiscount as ImageView).setImageResource(R.drawable.ic_diamond_expire)
                            (binding.itemSettingTime as TextView).text = "会员已过期"
                            (binding.itemSettingTime as TextView).setTextColor(Color.parseColor("#AAAAAA"))
                            binding.itemSettingTime.setOnClickListener {
                                (binding.llVideoTip as ViewPager).setCurrentItem(2)
                            }
                        }else{
                            (binding.itemSettingTime as TextView).text = "${it.member_level.name}"
                            (binding.itemSettingTime as TextView).setTextColor(Color.parseColor("#${it.member_level.main_color}"))
                            // main_color gets # prepended before Color.parseColor, so FF8800
                            // becomes #FF8800; text parseColor cannot read throws
                            // IllegalArgumentException.
                            ImageRequest(Glide.with(binding.itemDecorateDiscount).load(it.member_level.icon_url))
                                .into(binding.itemDecorateDiscount as ImageView)
                            // The parameter is _, so it is the CustomerInfo; the dialog receives
                            // the level's name and description through a
                            // VipLevelDescDialog.Parcel.
                            binding.itemSettingTime.setOnClickListener { _ ->
                                if (it.member_level.name.isNotEmpty()) {
                                    val member_level = it.member_level
                                    VipLevelDescDialog().apply {
                                        DataIntent.post(this,VipLevelDescDialog.Parcel(member_level.name,member_level.description))
                                    }.show(this@CustomerDetailsActivity.supportFragmentManager, "")
                                }
                            }
                        }
                    }

                    // Each page fragment gets the same CustomerInfo, and the detail page has its
                    // fields set before initInfo runs. The order page is filled by a separate
                    // orders request for the same id, sent after every successful details load.
                    detailFragment.mCustomer = it
                    detailFragment.customerId = it.id
                    detailFragment.initInfo()
                    //orders
                    API.ask(Customer::class.java).orders(it.id).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CustomerOrdersObserver(orderFragment))

                    balanceFragment.mCustomer = it
                    balanceFragment.customerId = it.id
                    //会员判断
                    (balanceFragment.binding.tvCloseDisplay as TextView).text = "${it.member_level.name}"
                    // The level icon and its layout show only for a non-blank level name, with
                    // layoutDisplay copying ivDisplay's visibility. Below,
                    // is_member_expire_time_show equal to 1 shows the expiry: an empty
                    // member_expire_time reads 永久有效, and any other value is parsed and shown as
                    // yyyy-MM-dd; any other flag value shows 不显示.
                    balanceFragment.binding.ivDisplay.visibility = if(balanceFragment.mCustomer.member_level.name.isNotBlank()) VISIBLE else GONE
                    balanceFragment.binding.layoutDisplay.visibility = balanceFragment.binding.ivDisplay.visibility
                    //是否显示会员时间，1表示显示，其他表示不显示
                    if(balanceFragment.mCustomer.is_member_expire_time_show == 1){
                        (balanceFragment.binding.rvClassify as TextView).text = if(balanceFragment.mCustomer.member_expire_time.isEmpty()) {
                            "永久有效"
                        } else {
                            "${
                                DateFormat.format(
                                    "yyyy-MM-dd",
                                    DateUtils2.parse(balanceFragment.mCustomer.member_expire_time)
                                )
                            }"
                        }
                    }else{
                        (balanceFragment.binding.rvClassify as TextView).text = "不显示"
                    }
                    val customerId = it.id
                    // The balance is shown with two decimals here as in the header, so 12.5
                    // becomes 12.50.
                    val balance = it.wallet_balance.toDouble()
                    val tagTel = it.phone.toString()
                    (balanceFragment.binding.tabUsing as TextView).text = "%.2f".format(balance)
                    // The two CustomerPhoneClickListeners share the phone and id and differ only
                    // in their target view and final flag.
                    balanceFragment.binding.vpUsing.setOnClickListener(CustomerPhoneClickListener(balanceFragment,tagTel,balanceFragment.binding.vpUsing as PBTextView,customerId,false))
                    balanceFragment.binding.tabClassify.setOnClickListener(CustomerPhoneClickListener(balanceFragment,tagTel,balanceFragment.binding.tabClassify as PBTextView,customerId,true))
                    balanceFragment.binding.llUsingSkill.setOnClickListener(OrderQRCodeShareDialogLambda5(balanceFragment,customerId,7))
                }
            })

        API.ask(SMS::class.java)
            .getCustomerSMSDetails(customerId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<SMS.SMSForCustomer>() {
                override fun onSuccess(it: SMS.SMSForCustomer) {
                    smsDetails = it

                    // The send control is set VISIBLE only once smsDetails holds a value, since
                    // checkAndSend reads it unguarded.
                    binding.itemSettingSeries.visibility = VISIBLE

                    // The second send entry shows only on a special date; a tap on
                    // groupSettingShoot hides it until the next resume recomputes it.
                    binding.itemSelectOverdue.visibility = if (smsDetails.is_special_date) VISIBLE else GONE
                    binding.groupSettingShoot.setOnClickListener {
                        binding.itemSelectOverdue.visibility = GONE
                    }
                }
            })
    }

    companion object {
        /**
         * Opens the details of one customer; the page reads the id from the "id" extra.
         */
        @JvmStatic
        fun start(context: Context, id: Int, options: Bundle?) {
            // options is passed straight to startActivity and may be null, as
            // CustomerDetailsTransClickObserver passes.
            context.startActivity(Intent(context, CustomerDetailsActivity::class.java).putExtra("id", id), options)
        }
    }
}
