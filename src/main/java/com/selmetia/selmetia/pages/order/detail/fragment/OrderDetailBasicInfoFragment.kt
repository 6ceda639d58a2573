/*
 * Shows the basic block of an order detail screen: the customer's avatar or initial, the order
 * name, the series cover and specifications, the price and deposit amounts with their tags,
 * group-buy progress or the applied discount, and the customer's channel icon. getLayoutContent
 * inflates the layout and builds the binding. initBaseData registers the channel-picker launcher
 * and wires the click handlers. refreshData fills every view from an OrderDto.OrderDetail and
 * stores it in detailInfo, which the handlers read at tap time. For group-buy orders, refreshData
 * fetches the group state and may start a countdown, which both refreshData and onDestroyView stop
 * through mGroupBuyTimer and mCountdownCancel.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import com.selmetia.selmetia.app.workbench.groupbuy.GroupBuyOrderListActivity
import component.utilities.misc.`CountDownUtil$Time`
import component.utilities.misc.`CountDownUtil$OnCountDownListener`
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.app.common.TextEditorActivity
import com.selmetia.selmetia.app.common.`TextEditorActivity$Parcel`
import com.selmetia.selmetia.app.setting.act.ConfirmDialogParcel
import com.selmetia.selmetia.app.workbench.series.SeriesDetailsActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.ActivityCustomerCreatorBinding
import com.selmetia.selmetia.pages.customer.CustomerChannelsManageActivity
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.pages.order.detail.dialog.OrderDetailBackPayWayDialog
import com.selmetia.selmetia.pages.order.detail.dialog.OrderDetailUserCardDialog
import com.selmetia.selmetia.pages.order.detail.dialog.OrderPaymentDetailsDialog
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailPayHelper
import com.selmetia.selmetia.pages.order.edit.PickContactPhoneContract
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.view.AvatarsGroup
import com.selmetia.selmetia.view.PBTextView
import com.qiniu.android.utils.Wait
import component.network.data.ApiResponse
import component.ui.module.image.RoundImageView
import component.utilities.android.DataIntent
import component.utilities.ext.getChanelUrl
import component.utilities.ext.loadAvatar
import component.utilities.ext.loadIcon
import component.utilities.ext.loadImageUrl
import component.utilities.misc.CountDownUtil
import component.utilities.text.StringEditor
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Click handlers read the order from detailInfo when tapped and do nothing while it is null, so
 * taps before the first refreshData are ignored.
 */
class OrderDetailBasicInfoFragment : AbsOrderDetailFragment() {

    /**
     * Assigned in getLayoutContent; reading it before then throws
     * UninitializedPropertyAccessException, so initBaseData and refreshData must run after the
     * layout exists.
     */
    lateinit var binding: ActivityCustomerCreatorBinding

    /**
     * Registered in initBaseData and launched by the channel view's tap, so its result reaches the
     * picker callback registered there.
     */
    lateinit var launcher: ActivityResultLauncher<Intent>

    /**
     * Countdown for a group buy in progress; replaced each time refreshData sees group status 1,
     * and cancelled on every refresh and when the view is destroyed.
     */
    var mGroupBuyTimer: CountDownUtil? = null
    /**
     * Set true before each cancel so onTick stops writing to the status view even if the old timer
     * still calls back; set false only just before a new timer is created.
     */
    var mCountdownCancel = false

    /**
     * Backgrounds for the initial-letter placeholder; refreshData picks one of these four when the
     * customer has no avatar URL.
     */
    val nameColorList =
        intArrayOf(
            R.drawable.bg_schedule_order_name_1,
            R.drawable.bg_schedule_order_name_2,
            R.drawable.bg_schedule_order_name_3,
            R.drawable.bg_schedule_order_name_4
        )

    /**
     * Inflates without a parent, looks up every child and passes them to the binding constructor.
     * The root must be a LinearLayoutCompat, or the cast below throws ClassCastException.
     */
    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.fragment_order_detail_basic_info, null, false)

        // Every child view is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val agGroupBuyAvatar = requireChild<AvatarsGroup>(R.id.ag_group_buy_avatar)
        val ivAvatar = requireChild<AppCompatImageView>(R.id.iv_avatar)
        val ivChannel = requireChild<RoundImageView>(R.id.iv_channel)
        val ivEditOrderName = requireChild<RoundImageView>(R.id.iv_edit_order_name)
        val ivGroupBuyState = requireChild<AppCompatImageView>(R.id.iv_group_buy_state)
        val ivInfo = requireChild<PBTextView>(R.id.iv_info)
        val ivSeriesPhoto = requireChild<AppCompatImageView>(R.id.iv_series_photo)
        val llGroupBuyInfo = requireChild<LinearLayoutCompat>(R.id.ll_group_buy_info)
        // These lookups keep only the check: the view is not passed to the binding, but a layout
        // without it still fails here.
        requireChild<LinearLayoutCompat>(R.id.ll_order_name_edit)
        requireChild<LinearLayoutCompat>(R.id.ll_series_info)
        requireChild<LinearLayoutCompat>(R.id.rl_order_name)
        requireChild<FrameLayout>(R.id.temp_1)
        val tvAvatar = requireChild<AppCompatTextView>(R.id.tv_avatar)
        val tvBackPay = requireChild<AppCompatTextView>(R.id.tv_back_pay)
        val tvBackPayTips = requireChild<AppCompatTextView>(R.id.tv_back_pay_tips)
        requireChild<AppCompatTextView>(R.id.tv_back_pay_title)
        val tvCouponInfo = requireChild<AppCompatTextView>(R.id.tv_coupon_info)
        val tvCustomerName = requireChild<AppCompatTextView>(R.id.tv_customer_name)
        val tvDeposit = requireChild<AppCompatTextView>(R.id.tv_deposit)
        val tvDepositStatus = requireChild<AppCompatTextView>(R.id.tv_deposit_status)
        requireChild<AppCompatTextView>(R.id.tv_deposit_title)
        val tvGroupBuyInfo = requireChild<AppCompatTextView>(R.id.tv_group_buy_info)
        val tvGroupBuyState = requireChild<PBTextView>(R.id.tv_group_buy_state)
        val tvOriginalPrice = requireChild<AppCompatTextView>(R.id.tv_original_price)
        val tvPrice = requireChild<AppCompatTextView>(R.id.tv_price)
        val tvSeries = requireChild<AppCompatTextView>(R.id.tv_series)
        val tvSeriesSpecification = requireChild<AppCompatTextView>(R.id.tv_series_specification)

        val root = view as LinearLayoutCompat
        // The argument order must match the binding constructor; swapping two views of the same
        // type would still compile but wire the wrong view.
        binding = ActivityCustomerCreatorBinding(
            root,
            agGroupBuyAvatar, ivAvatar, ivChannel, ivEditOrderName, ivGroupBuyState,
            ivInfo, ivSeriesPhoto, llGroupBuyInfo, tvAvatar, tvBackPay,
            tvBackPayTips, tvCouponInfo, tvCustomerName, tvDeposit, tvDepositStatus,
            tvGroupBuyInfo, tvGroupBuyState, tvOriginalPrice, tvPrice, tvSeries,
            tvSeriesSpecification
        )
        return root
    }

    /**
     * Runs once the binding exists. It registers the result launcher and attaches all click
     * handlers, each of which reads detailInfo when tapped rather than capturing it now.
     */
    override fun initBaseData() {

        // Receives the chosen channel from the channels screen. The icon is shown at once, and
        // then the customer's channel is saved on the server.
        launcher = registerForActivityResult(PickContactPhoneContract<Intent, ActivityResult>(3.toByte())) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data ?: return@registerForActivityResult
                try {
                    // A result without an "id" extra sends -1 as the channel id.
                    val channelId = data.getIntExtra("id", -1)
                    val channelName = data.getStringExtra("name")
                    val channelIcon = data.getStringExtra("icon_url")
                    (binding.llDeliveryAddress as RoundImageView).loadIcon(channelIcon, "")

                    // The icon is already drawn above; without order data there is no customer to
                    // update, so the save is skipped.
                    val mOrderInfo = detailInfo ?: return@registerForActivityResult
                    // The request runs in the fragment's lifecycleScope, so it is cancelled when
                    // that lifecycle is destroyed.
                    lifecycleScope.launch {
                        val apiCustomerService =
                            RequestTool.create(ApiCustomerService::class.java)

                        val param = ApiCustomerService.ModifyInfoParam(
                            mOrderInfo.customerInfo!!.id,
                            channelId
                        )
                        when (val result = apiCustomerService.modifyInfo(param)) {
                            is ApiResponse.Ok -> {
                                result.data
                                // A successful change redraws from the order data; any other
                                // result also redraws, putting the saved channel's icon back.
                                redrawChannel()
                            }
                            else -> redrawChannel()
                        }
                    }

                } catch (e: NullPointerException) {
                }
            }

        }


        // When checkIsNoToast returns true for the customer-module config the tap is ignored.
        // Otherwise an analytics event carrying the order id is sent and the customer card dialog
        // opens.
        binding.tvChannels.setOnClickListener {
            if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().CUSTOMER_MODULE)) {
                return@setOnClickListener
            }
            val info = detailInfo ?: return@setOnClickListener
            val customerInfo = info.customerInfo ?: return@setOnClickListener
            Fi.with("【订单详情】点击客户信息").data(
                mapOf(
                    "order_id" to info.id.toString()
                )
            ).commit()
            val detailActivity = getDetailActivity()
            val dialog = OrderDetailUserCardDialog()
            // Data reaches the dialog through DataIntent.post instead of arguments and is posted
            // before show; every dialog in this class follows the same order.
            DataIntent.post(
                dialog, OrderDetailUserCardDialog.Parcel(
                    detailActivity,
                    info
                )
            )
            dialog.show(detailActivity.supportFragmentManager, "")
        }

        binding.llLocation.setOnClickListener {
            // Opens the series page; seriesId is asserted non-null.
            detailInfo?.let { SeriesDetailsActivity.start(requireContext(), it.seriesId!!) }
        }
        // Opens the shared text editor to rename the order, seeded with the current title text and
        // with limit 30 and type 1.
        binding.llGender.setOnClickListener {
            detailInfo?.let { detailInfo ->
                TextEditorActivity.start(
                    requireContext(),
                    object : `TextEditorActivity$Parcel`("修改订单名称", "请输入订单名称", binding.tvGender.text) {
                        override fun title(): CharSequence = "修改订单名称"

                        override fun hint(): CharSequence = "请输入订单名称"

                        override fun text(): CharSequence = binding.tvGender.text

                        override fun limit(): Int = 30

                        override fun type(): Int= 1

                        override fun notice(): String = "请输入订单名称"

                        // Empty input returns the prompt text to the editor. Any other input
                        // starts the rename request and returns null at once, before the server
                        // answers; the title view changes only in onSuccess.
                        override fun commit(editable: Editable): String? {
                            if (editable.toString().isEmpty()) {
                                return "请输入订单名称"
                            }

                            API.ask(Order::class.java).modifyName(detailInfo.id!!, editable.toString())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : APIObserver<Any>() {
                                    override fun onSuccess(data: Any) {
                                        binding.tvGender.text = editable
                                    }
                                })
                            return null
                        }
                    }
                )
            }

        }
        // Without customer-module permission, an info dialog explains the missing right and the
        // picker is not opened. With it, the channels screen opens through launcher, so its result
        // reaches the callback above.
        binding.llDeliveryAddress.setOnClickListener {
            if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().CUSTOMER_MODULE)) {
                val text = "缺少「客户管理」权限，无法修改渠道，请联系主账号开启对应权限。"
                val supportFragmentManager = getDetailActivity().supportFragmentManager
                val dialog = CommonDialog()
                DataIntent.post(
                    dialog,
                    CommonDialog.Parcel(text, "知道了", null)
                )
                dialog.show(supportFragmentManager, "")
                return@setOnClickListener
            }
            launcher.launch(
                Intent(requireContext(), CustomerChannelsManageActivity::class.java)
            )
        }

        // Final-payment tag tap, ignored when checkIsNoToast returns true for ORDER_BUTTON_FINAL.
        // Text containing 未结算 on an order with state below 3100 opens the back-pay dialog; at 3100
        // or above, nothing happens.
        binding.llSpecial.setOnClickListener {
            if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_FINAL)) {
                return@setOnClickListener
            }
            val mOrderInfo = detailInfo ?: return@setOnClickListener
            // The tag text set by refreshData from finalTag decides which path runs.
            if ((binding.llSpecial as AppCompatTextView).text.toString().contains("未结算")) {
                if (mOrderInfo.state!! < 3100) {
                    val supportFragmentManager = getDetailActivity().supportFragmentManager
                    val dialog = OrderDetailBackPayWayDialog()
                    DataIntent.post(
                        dialog,
                        OrderDetailBackPayWayDialog.Parcel(Wait(this@OrderDetailBasicInfoFragment, 1.toByte()))
                    )
                    dialog.show(supportFragmentManager, "")
                }
            } else {
                // Settled path: without a payment table nothing opens; otherwise the final
                // payment's details are gathered for the dialog.
                val orderPaymentTable = mOrderInfo.orderPaymentTable ?: return@setOnClickListener
                val supportFragmentManager = getDetailActivity().supportFragmentManager
                val finalInfo = orderPaymentTable.finalInfo!!
                val payType = finalInfo.payType!!
                // Type 2 with amount price minus deposit, e.g. 500.0 − 200.0 = 300.0; every field
                // read here is asserted non-null. The Runnable handed to the dialog calls this
                // fragment's onResume.
                val parcel = OrderPaymentDetailsDialog.Parcel(
                    mOrderInfo.id!!, 2, mOrderInfo.price!! - mOrderInfo.deposit!!,
                    OrderPaymentDetailsDialog.PaymentInfo(
                        finalInfo.moneyState!!,
                        payType,
                        finalInfo.payTime!!,
                        finalInfo.cancelBy!!,
                        finalInfo.cancelTime!!,
                        finalInfo.refundType!!,
                        finalInfo.refundBy!!,
                        finalInfo.payWay!!,
                    ),
                    Runnable { onResume() }
                )
                // An empty payType opens no dialog, even though the parcel has already been built.
                if (payType.isNotEmpty()) {
                    val dialog = OrderPaymentDetailsDialog()
                    DataIntent.post(dialog, parcel)
                    dialog.show(supportFragmentManager, "")
                }
            }

        }
        // Deposit tag tap, mirroring the final-payment handler. Unsettled text with state below
        // 3100 opens the payment helper's pay dialog; otherwise the deposit details open with type
        // 1 and an amount equal to the deposit.
        binding.tvLocation.setOnClickListener {
            if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_RECEIPT)) {
                return@setOnClickListener
            }

            val mOrderInfo = detailInfo ?: return@setOnClickListener
            if (binding.tvLocation.text.toString().contains("未结算")) {
                if (mOrderInfo.state!! < 3100) {
                    OrderDetailPayHelper((requireActivity() as OrderDetailActivity)).openPayDialog()
                }
            } else {
                val orderPaymentTable = mOrderInfo.orderPaymentTable ?: return@setOnClickListener
                // Uses the hosting activity's fragment manager through requireActivity, while the
                // final-payment handler uses getDetailActivity.
                val supportFragmentManager = requireActivity().supportFragmentManager
                val depositInfo = orderPaymentTable.depositInfo!!
                val payType = depositInfo.payType!!
                val parcel = OrderPaymentDetailsDialog.Parcel(
                    mOrderInfo.id!!,
                    1,
                    mOrderInfo.deposit!!,
                    OrderPaymentDetailsDialog.PaymentInfo(
                        depositInfo.moneyState!!,
                        payType,
                        depositInfo.payTime!!,
                        depositInfo.cancelBy!!,
                        depositInfo.cancelTime!!,
                        depositInfo.refundType!!,
                        depositInfo.refundBy!!,
                        depositInfo.payWay!!,
                    ),
                    Runnable { onResume() }
                )
                if (payType.isNotEmpty()) {
                    val dialog = OrderPaymentDetailsDialog()
                    DataIntent.post(dialog, parcel)
                    dialog.show(supportFragmentManager, "")
                }
            }

        }

        // The price, deposit and remaining-amount views share one listener, so a tap on any of
        // them calls editOrder.
        val listener = View.OnClickListener {
            editOrder()
        }
        binding.tvRemark.setOnClickListener(listener)
        binding.tvLevel.setOnClickListener(listener)
        binding.llRemarks.setOnClickListener(listener)

    }

    /**
     * Stops the group-buy countdown along with the view; the flag also makes any later onTick
     * return at once.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mCountdownCancel = true
        mGroupBuyTimer?.timer?.cancel()
    }

    /**
     * Shows the customer's channel icon, or hides the view when there is no channel. A null or
     * empty iconUrl keeps the view visible with whatever image it already had, such as the one the
     * picker callback loaded.
     */
    fun redrawChannel() {
        val customerInfo = detailInfo?.customerInfo ?: return
        val channel = customerInfo.channel
        if (channel == null) {
            binding.llDeliveryAddress.visibility = View.GONE
            return
        } else {
            binding.llDeliveryAddress.visibility = View.VISIBLE
        }
        val iconUrl = channel.iconUrl
        if (!iconUrl.isNullOrEmpty()) {
            (binding.llDeliveryAddress as RoundImageView).loadIcon(getChanelUrl(iconUrl), "")
        }
    }

    /**
     * Called with fresh order data. It stores the data in detailInfo first, so the click handlers
     * and callbacks read the same order, then fills the views in sequence.
     */
    override fun refreshData(data: OrderDto.OrderDetail) {
        detailInfo = data
        // The order name falls back to the customer's name when it is null.
        binding.tvGender.text = data.orderName ?: data.customerInfo?.name
        // A missing price or deposit counts as 0.0. The remaining amount is price minus deposit,
        // e.g. 100.0 − 30.0 = 70.0, shown as ¥ plus the formatWithoutTrailingZero text, or as --
        // without the ORDER_HIDE_PRICE permission.
        val price = data.price ?: 0.0
        val deposit = data.deposit ?: 0.0
        (binding.llRemarks as AppCompatTextView).text = if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE)) String.format("¥%s", (price - deposit).formatWithoutTrailingZero()) else "--"
        // The deposit tag view is shown only for a non-empty tag; its text is also what the
        // deposit tap handler tests for 未结算.
        val deposit_tag = data.depositTag
        if (deposit_tag.isNullOrEmpty()) {
            binding.tvLocation.visibility = View.GONE
        } else {
            binding.tvLocation.visibility = View.VISIBLE
        }
        binding.tvLocation.text = data.depositTag
        binding.tvRemark.text =
            if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE)) {
                String.format(Locale.getDefault(), "¥%s", price.formatWithoutTrailingZero())
            } else {
                "--"
            }
        binding.tvLevel.text =
            if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE)) {
                String.format(Locale.getDefault(), "¥%s", deposit.formatWithoutTrailingZero())
            } else {
                "--"
            }
        // The final tag follows the same rule, and its text drives the final-payment tap handler.
        if (data.finalTag.isNullOrEmpty()) {
            binding.llSpecial.visibility = View.GONE
        } else {
            binding.llSpecial.visibility = View.VISIBLE
        }
        (binding.llSpecial as AppCompatTextView).text = data.finalTag
        binding.tvSpecial.text = data.seriesName
        (binding.llLocation as AppCompatImageView).loadImageUrl(
            data.coverUrl ?: data.seriesCoverUrl ?: "",
            ImageUrlPreset.ORDER_SERIES_COVER
        )

        // Any countdown from an earlier refresh is stopped before the group state is fetched
        // again, so an old timer does not keep writing to the status line.
        mCountdownCancel = true
        mGroupBuyTimer?.timer?.cancel()
        // Local copy for smart casts; it is the same object as data, because detailInfo was
        // assigned at the top of this method.
        val detailInfo = detailInfo
        // Group-buy orders show group progress here; other orders show the discount line instead.
        if (data.groupBuyId != null) {
            if (detailInfo != null) {
                // The group state arrives on the main thread later. The callback uses the order
                // captured at request time, not whatever a later refresh sets.
                API.ask(Series::class.java).getGroupStateForOrder(detailInfo.groupBuyId!!)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : APIObserver<Series.GroupBuyStatusForOrder>() {
                        override fun onSuccess(data: Series.GroupBuyStatusForOrder) {
                            // The group row and status line become visible whenever the request
                            // succeeds, before the status decides their text.
                            binding.llName.visibility = View.VISIBLE
                            binding.tvName.visibility = View.VISIBLE
                            // Only a group with at least one order leads to the group's order
                            // list.
                            binding.llName.setOnClickListener {
                                val list = data
                                if (list.orders.isEmpty()) {
                                    return@setOnClickListener
                                }
                                val groupBuyId = data.id
                                // The group's order list takes the group buy id as the "groupId" extra.
                                startActivity(Intent(requireContext(), GroupBuyOrderListActivity::class.java).putExtra("groupId", groupBuyId))
                            }
                            // States 3202 and 3203 get a fixed status text and hide the avatar
                            // group; no countdown is started for them.
                            if (detailInfo.state == 3202 || detailInfo.state == 3203) {
                                binding.tvName.text = "超时未支付取消"
                                binding.ivChannels.visibility = View.GONE
                                binding.llLevel.visibility = View.VISIBLE
                                binding.tvDeliveryAddress.visibility = View.GONE
                            } else {
                                binding.llLevel.visibility = View.GONE
                                binding.tvDeliveryAddress.visibility = View.VISIBLE
                                // 客户信息
                                val avatarData = ArrayList<AvatarsGroup.Account>()
                                // Avatars come from the group's orders, skipping customers whose
                                // is_virtual is 1.
                                for (order in data.orders) {
                                    val customer = order.tb_customer
                                    if (customer.is_virtual != 1) {
                                        avatarData.add(
                                            AvatarsGroup.Account(
                                                customer.avatar_url,
                                                customer.nickname,
                                                0,
                                                0
                                            )
                                        )
                                    }
                                }
                                (binding.ivChannels as AvatarsGroup).setAvatars(avatarData)
                                // status
                                when (data.group_buy_status) {
                                    1 -> {  // 拼团中
                                        // count down
                                        mGroupBuyTimer?.timer?.cancel()
                                        mCountdownCancel = false
                                        // The remaining time is the group end time minus the
                                        // current clock in milliseconds. Each tick shows the
                                        // missing-member count and the days, hours, minutes and
                                        // seconds; onFinish hides the status line.
                                        mGroupBuyTimer = CountDownUtil.create(
                                            data.group_end_time - System.currentTimeMillis(),
                                            object : `CountDownUtil$OnCountDownListener` {
                                                override fun onTick(time: `CountDownUtil$Time`) {
                                                    // Ticks arriving after a cancel are dropped through
                                                    // the flag.
                                                    if (mCountdownCancel) return
                                                    val countDown =
                                                        java.lang.String.format(
                                                            "还差%d人成团，剩余时间 <font color='#F47175'>%s天%s:%s:%s</font>",
                                                            data.virtual_order_num,
                                                            time.day,
                                                            time.hour,
                                                            time.minute,
                                                            time.second
                                                        )
                                                    binding.tvName.text = Html.fromHtml(countDown)
                                                }

                                                override fun onFinish() {
                                                    binding.tvName.visibility = View.GONE
                                                }
                                            })
                                        mGroupBuyTimer?.start()
                                    }

                                    2 -> {  // 拼团成功
                                        binding.tvName.text =
                                            java.lang.String.format("%s人团 | 拼团成功", data.people_limit)
                                    }

                                    // The failure text depends on the deposit record: moneyState 1
                                    // adds the 资金原路返回 note, while any other state, or no deposit
                                    // record at all, gets the plain failure text.
                                    3 -> {  // 拼团失败
                                        val orderPaymentTable = detailInfo.orderPaymentTable
                                        val deposit = orderPaymentTable?.depositInfo
                                        if (deposit != null) {
                                            if (deposit.moneyState == 1) {
                                                binding.tvName.text =
                                                    java.lang.String.format(
                                                        "%s人团 | 拼团失败，资金原路返回",
                                                        data.people_limit
                                                    )
                                            } else {
                                                binding.tvName.text =
                                                    java.lang.String.format(
                                                        "%s人团 | 拼团失败",
                                                        data.people_limit
                                                    )
                                            }
                                        } else {
                                            binding.tvName.text =
                                                java.lang.String.format(
                                                    "%s人团 | 拼团失败",
                                                    data.people_limit
                                                )
                                        }

                                    }
                                }
                            }
                        }
                    })
            }
        } else if (detailInfo != null) {
            // Only the first present discount source is shown, checked in the order coupon,
            // member, then promo code; with none, the discount line is hidden.
            val couponLog = detailInfo.couponLog
            val memberLog = detailInfo.memberLog
            val promoCode = detailInfo.promoCode
            if (couponLog != null) {
                // 优惠券
                val text =
                    when (couponLog.discountType) {
                        // discountType 1 shows amount as money with two decimals; every other type
                        // shows amount as a 折 value with one decimal.
                        1 ->
                            Html.fromHtml(
                                String.format(
                                    "已使用优惠券抵扣  <font color='#F47175'>¥%.2f</font>",
                                    couponLog.amount
                                )
                            )
                        else ->
                            Html.fromHtml(
                                String.format(
                                    "已使用优惠券折扣  <font color='#F47175'>%.1f折</font>",
                                    couponLog.amount
                                )
                            )
                    }
                (binding.llWx as AppCompatTextView).text = text
                binding.llWx.visibility = View.VISIBLE
                // The original price text appears only with the ORDER_HIDE_PRICE permission;
                // without it the view is still made visible, but its text is empty.
                binding.tvPhone.text =
                    if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE))
                        String.format("¥%.2f", detailInfo.originalPrice)
                    else
                        ""
                binding.tvPhone.visibility = View.VISIBLE
            } else if (memberLog != null) {
                // 会员
                val text =
                    Html.fromHtml(
                        String.format(
                            "已享会员折扣  <font color='#F47175'>%.1f折</font>",
                            memberLog.discountRate!! * 10.0
                        )
                    )
                (binding.llWx as AppCompatTextView).text = text
                // The member rate is multiplied by 10 for the 折 text, e.g. a discountRate of 0.85
                // shows 8.5折.
                binding.llWx.visibility = View.VISIBLE
                binding.tvPhone.text =
                    if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE))
                        String.format("¥%.2f", detailInfo.originalPrice)
                    else
                        ""
                binding.tvPhone.visibility = View.VISIBLE
            } else if (promoCode != null) {
                // 优惠码
                val text =
                    when (promoCode.discountType) {
                        // Promo code text uses the same type split as coupons and adds the code as
                        // its source.
                        1 ->
                            Html.fromHtml(
                                String.format(
                                    "已使用优惠码抵扣  <font color='#F47175'>¥%.2f</font>  (来源 <font color='#80D8FF'>%s</font> )",
                                    promoCode.amount,
                                    promoCode.code
                                )
                            )
                        else ->
                            Html.fromHtml(
                                String.format(
                                    "已享优惠码折扣  <font color='#F47175'>%.1f折</font>  (来源 <font color='#80D8FF'>%s</font> )",
                                    promoCode.amount,
                                    promoCode.code
                                )
                            )
                    }
                (binding.llWx as AppCompatTextView).text = text
                binding.llWx.visibility = View.VISIBLE
                binding.tvPhone.text =
                    if (BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE))
                        String.format("¥%.2f", detailInfo.originalPrice)
                    else
                        ""
                binding.tvPhone.visibility = View.VISIBLE
            } else {
                binding.llWx.visibility = View.GONE
            }
        }

        // Redrawn on every refresh, so the channel icon follows the latest customer data.
        redrawChannel()
        val specificationItemBeans = data.seriesSpecificationItems
        // Each item name is passed through getOmissionText with 4 and followed by a space; a null
        // name adds only the space, so the text always ends with a trailing space.
        if (specificationItemBeans != null && specificationItemBeans.isNotEmpty()) {
            binding.tvWx.visibility = View.VISIBLE
            var text = ""
            for (specificationItemBean in specificationItemBeans) {
                val itemName = specificationItemBean.name
                text += (if (itemName != null) StringEditor.getOmissionText(4, itemName, "") else "") + " "
            }
            binding.tvWx.text = text
        } else {
            binding.tvWx.visibility = View.GONE
        }
        val customerInfoBean = data.customerInfo
        // A customer with an avatar URL shows the image and hides the letter placeholder;
        // otherwise the placeholder shows instead.
        if ((customerInfoBean != null) && !customerInfoBean.avatarUrl.isNullOrEmpty()) {
            (binding.llChannels as AppCompatImageView).loadAvatar(customerInfoBean.avatarUrl, customerInfoBean.name)
            binding.llChannels.visibility = View.VISIBLE
            binding.llPhone.visibility = View.INVISIBLE
        } else {
            binding.llChannels.visibility = View.INVISIBLE
            // Math.random() * 3.0 rounded gives an index from 0 to 3, e.g. 0.6 → 1.8 → 2; indexes
            // 0 and 3 come up half as often as 1 and 2.
            binding.llPhone.visibility = View.VISIBLE
            // Random background out of the four name colours
            binding.llPhone.setBackgroundResource(nameColorList[Math.round(Math.random() * 3.0).toInt()])
            // The placeholder shows the first character of the name; a missing customer or an
            // empty name leaves it with empty text.
            val name = customerInfoBean?.name
            if (customerInfoBean != null && !name.isNullOrEmpty()) {
                (binding.llPhone as AppCompatTextView).text = name.substring(0, 1)
            } else {
                (binding.llPhone as AppCompatTextView).text = ""
            }
        }
    }

}
