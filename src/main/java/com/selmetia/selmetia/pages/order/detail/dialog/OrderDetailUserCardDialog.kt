/*
 * Shows a centered card dialog with the customer attached to an order and the actions that can be
 * taken on that customer. onDataReceived stores the Parcel of host activity and order detail, or
 * dismisses if none arrives. getLayoutContent inflates the layout, checks that every needed child
 * exists and builds binding from it. initBaseData then reads parcel and binding to fill each
 * field, greying a placeholder where data is empty, and wires edit, customer change, bind or
 * unbind, call and copy. Most actions hand off to another activity, dialog or share call and then
 * dismiss this dialog.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.tracing.Trace
import component.utilities.text.StringEditor
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.base.js.ShareResultListener
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.FragmentSetSeriesTipBinding
import com.selmetia.selmetia.pages.customer.CustomerCreatorActivity
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity
import com.selmetia.selmetia.pages.customer.CustomerManagementActivityParcel
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.tools.ToastTools
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.HttpRxObserver
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.ui.module.image.RoundImageView
import component.utilities.android.DataIntent
import component.utilities.ext.getChanelUrl
import component.utilities.ext.loadIcon
import io.reactivex.android.schedulers.AndroidSchedulers

@Configuration
class OrderDetailUserCardDialog : BaseCenterDialogFragment(), DataIntent.Listener {

    /**
     * Assigned only in onDataReceived; initBaseData and every click handler read it, so touching
     * it before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var parcel: Parcel

    /**
     * detailActivity hosts the follow-up screens and receives onCustomerChanged; detailInfo
     * supplies the customer, bind state, order id and share data.
     */
    data class Parcel(
        val detailActivity: OrderDetailActivity,
        val detailInfo: OrderDto.OrderDetail
    )

    lateinit var binding: FragmentSetSeriesTipBinding

    /**
     * Returns the inflated root only when all lookups succeed; otherwise it throws rather than
     * returning a partly bound view.
     */
    override fun getLayoutContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_order_detail_user_card, container, false)
        // Every required child view must exist; the id looked up last is reported when one is missing
        var id = R.id.image
        // return@run leaves only this block, so a failed lookup falls through to the throw below
        // with id still naming that view, while full success leaves the whole method at the return
        // root line.
        run {
            // This view and the other unassigned lookups are checked for presence only and are not
            // handed to the binding.
            MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
            id = R.id.iv_channel
            val ivChannel = MathUtils.findChildViewById(view, id) as RoundImageView? ?: return@run
            id = R.id.iv_copy_phone
            val ivCopyPhone = MathUtils.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.iv_customer_name
            MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
            id = R.id.iv_phone
            val ivPhone = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
            id = R.id.tv_address
            val tvAddress = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = R.id.tv_channel
            val tvChannel = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = R.id.tv_customer_name
            val tvCustomerName = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = R.id.tv_edit
            val tvEdit = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
            id = R.id.tv_exchange
            val tvExchange = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
            id = R.id.tv_location
            val tvLocation = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = R.id.tv_name
            val tvName = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = R.id.tv_phone
            val tvPhone = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = R.id.tv_remark
            val tvRemark = MathUtils.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = R.id.tv_unbind
            val tvUnbind = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
            id = R.id.v_divider_1
            MathUtils.findChildViewById(view, id) as View? ?: return@run
            // The cast assumes the layout root is a LinearLayoutCompat; any other root type throws
            // ClassCastException here.
            val root = view as LinearLayoutCompat
            binding = FragmentSetSeriesTipBinding(
                root,
                ivChannel, ivCopyPhone, ivPhone, tvAddress, tvChannel,
                tvCustomerName, tvEdit, tvExchange, tvLocation, tvName,
                tvPhone, tvRemark, tvUnbind
            )
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun obtainAnimations(): Int? {
        // Style resource applied as the dialog's enter and exit animation.
        return R.style.animations_dialog_normal
    }

    override fun obtainClickRootDismiss(): Boolean {
        // Returning true asks the base dialog to dismiss when its root is clicked.
        return true

    }

    override fun initBaseData() {

        val orderCardInfo = parcel.detailInfo

        // Without a customer there is nothing to show, so the dialog closes before any binding
        // field is filled.
        if (orderCardInfo.customerInfo == null) {
            dismiss()
            return
        }

        // The team config flag is passed to checkGone together with the view whose click opens
        // onEdit, so the config decides whether editing is offered.
        val availability = BuiltinTeamSession
            .getConfig()
            .CUSTOMER_BUTTON_MODIFY
        BuiltinTeamHelper.checkGone(availability, binding.btnTravel as PBTextView)
        val customerInfo = orderCardInfo.customerInfo
        (binding.btnPhotoBook as AppCompatTextView).run {

            val name = customerInfo.name
            if (!name.isNullOrEmpty()) {
                text = customerInfo.name
            } else {
                text = "未填写"
                setTextColor(requireContext().getColor(R.color.textGrey))
            }
        }
        (binding.etContent as AppCompatTextView).run {
            val name = customerInfo.nickname
            // hasBind == true treats a null flag as unbound; a bound customer with a nickname
            // shows it trimmed and passed to getOmissionText with length 6, otherwise the hint is
            // shown.
            if (!name.isNullOrEmpty() && parcel.detailInfo.hasBind == true) {
                hint = ""
                text = StringEditor.getOmissionText(6, name.trim(), "")
            } else {
                text = ""
                hint = "未绑定"

            }
        }
        // The same view is reused below as the bind or unbind trigger; for example hasBind null or
        // false gives the bind label and the share branch.
        val bindText = if (parcel.detailInfo.hasBind == true) {
            "解绑"
        } else {
            "绑定"
        }
        (binding.tvFinish as PBTextView).text = bindText
        (binding.groupCategory as AppCompatTextView).run {
            val phone = customerInfo.phone
            // With a phone number, tapping the number or the separate call view both lead to
            // onPhoneClick, and the copy icon is shown and copies the number; with none, no click
            // listeners are set and the copy icon is removed from layout.
            if (!phone.isNullOrEmpty()) {
                text = customerInfo.phone
                setOnClickListener {
                    onPhoneClick()
                }
                (binding.btnLover as PBTextView).setOnClickListener {
                    onPhoneClick()

                }
                (binding.ibTip as ImageView).visibility = View.VISIBLE
                (binding.ibTip as ImageView).setOnClickListener {
                    ToastTools.showClipper(customerInfo.phone)
                }
            } else {
                text = "未填写"
                setTextColor(requireContext().getColor(R.color.textGrey))
                (binding.btnLover as PBTextView).setTextColor(requireContext().getColor(R.color.textGrey))
                (binding.ibTip as ImageView).visibility = View.GONE
            }
        }
        (binding.btnWeddingDress as AppCompatTextView).run {

            val location = customerInfo.location
            if (!location.isNullOrEmpty()) {
                text = customerInfo.location
            } else {
                text = "未填写"
                setTextColor(requireContext().getColor(R.color.textGrey))
            }
        }
        (binding.btnOther as AppCompatTextView).run {

            val deliveryAddress = customerInfo.deliveryAddress
            if (!deliveryAddress.isNullOrEmpty()) {
                text = customerInfo.deliveryAddress
            } else {
                text = "未填写"
                setTextColor(requireContext().getColor(R.color.textGrey))
            }
        }

        (binding.imgBtnBack as AppCompatTextView).run {

            val remarks = customerInfo.remarks
            if (!remarks.isNullOrEmpty()) {
                // Long remarks go through getOmissionText with limit 90 so the card height stays
                // bounded.
                text = StringEditor.getOmissionText(90, customerInfo.remarks, "")
            } else {
                text = "未填写"
                setTextColor(requireContext().getColor(R.color.textGrey))
            }
        }
        // A present channel with an empty name leaves the label's layout text untouched, and the
        // icon loads only when iconUrl is non-empty; only a missing channel gets the grey
        // placeholder.
        if (customerInfo.channel != null) {
            customerInfo.channel.name.takeUnless {
                it.isNullOrEmpty()
            }?.let {
                (binding.btnParenting as AppCompatTextView).text = it
            }
            customerInfo.channel.iconUrl.takeUnless {
                it.isNullOrEmpty()
            }?.let {
                (binding.btnCreative as RoundImageView).loadIcon(getChanelUrl(it), customerInfo.channel.name)
            }

        } else {
            (binding.btnParenting as AppCompatTextView).text = "无渠道来源"
            (binding.btnParenting as AppCompatTextView).setTextColor(requireContext().getColor(R.color.textGrey))
        }


        (binding.btnTravel as PBTextView).setOnClickListener {
            onEdit()
        }
        (binding.btnWedding as PBTextView).setOnClickListener {
            // Opens customer management in ORDER_EXCHANGED mode; the picked customer is forwarded
            // to the host activity's onCustomerChanged, while this dialog dismisses right after
            // launching.
            parcel.detailActivity.startActivity(
                DataIntent.post(
                    parcel.detailActivity,
                    CustomerManagementActivity::class.java,
                    object : CustomerManagementActivityParcel(
                        CustomerManagementActivity.MODE.ORDER_EXCHANGED
                    ) {
                        override fun onSelected(userCardInfo: CustomerDto.CustomerInfo) {
                            parcel.detailActivity.onCustomerChanged(userCardInfo)
                        }
                    })
            )
            dismiss()

        }
        (binding.tvFinish as PBTextView).setOnClickListener {
            // A bound order first asks for confirmation, and only a positive answer sends
            // unbindOrder for this order id; a null id throws at that point.
            if (parcel.detailInfo.hasBind == true) {
                val fragmentManager = parcel.detailActivity.supportFragmentManager

                val commonDialog = CommonDialog()
                DataIntent.post(commonDialog, object : CommonDialog.Parcel(
                    "是否确认解绑？"
                ) {
                    override fun onPositive() {
                        API.ask(Order::class.java)
                            .unbindOrder(parcel.detailInfo.id!!)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(HttpRxObserver(parcel.detailActivity) {
                                dismiss()
                            })
                    }
                })
                // The confirmation dialog is shown on the host activity's fragment manager with an
                // empty tag.
                commonDialog.show(fragmentManager, "")
            } else {
                //分享小程序
                val url =
                    "https://open.weixin.qq.com/connect/oauth2/authorize?appid=WECHAT_APP_ID&redirect_uri=https%3A%2F%2Fcustomer.shop.example%2Forder%2Fadd%2F${parcel.detailInfo.id!!}" +
                            "&response_type=code&scope=snsapi_userinfo&state=1#wechat_redirect"
                val orderCustomer = parcel.detailInfo.customerInfo!!
                // The share uses the customer name as title, a line built from the order owner's
                // username, the cover image, and a page path carrying orderId; a null userInfo
                // throws before sharing.
                Toaster.shareMin(
                    activity,
                    orderCustomer.name,
                    "来自${parcel.detailInfo.userInfo!!.username}的订单",
                    parcel.detailInfo.coverUrl,
                    "pages/order/details?orderId=${parcel.detailInfo.id}",
                    url,
                    object : ShareResultListener(null, 1) {},
                )
                dismiss()
            }

        }
    }

    override fun onDataReceived(data: Any?) {
        // A null payload dismisses and returns with parcel unassigned; a non-null payload of
        // another type makes the cast throw ClassCastException.
        parcel = data as Parcel? ?: run {
            dismiss()
            return
        }
    }

    fun onPhoneClick() {
        // The phone is read again from parcel here, so an empty or missing number makes the click
        // do nothing and keeps the dialog open.
        val phone = parcel.detailInfo.customerInfo?.phone
        if (!phone.isNullOrEmpty()) {
            val parentFragmentManager = requireActivity().supportFragmentManager
            // The call helper receives the activity's fragment manager and context and is
            // responsible for the actual dialing.
            MathUtils.callPhone(
                parentFragmentManager,
                requireContext(),
                parcel.detailInfo.customerInfo?.phone!!
            )
            dismiss()
        }
    }

    private fun onEdit() {
        // Opens the customer editor in ORDER_EDIT mode with the current customer; the non-null
        // assertion relies on initBaseData having dismissed when no customer existed.
        startActivity(
            DataIntent.post(
                parcel.detailActivity,
                CustomerCreatorActivity::class.java,
                object : CustomerCreatorActivity.Parcel(
                    CustomerCreatorActivity.MODE.ORDER_EDIT,
                    parcel.detailInfo.customerInfo!!
                ) {
                    // Only defers to the parent callback, so nothing here passes the edited
                    // customer back to the order screen.
                    override fun onSelected(userCardInfo: CustomerDto.CustomerInfo) {
                        super.onSelected(userCardInfo)
                    }
                })
        )
        dismiss()
    }
}
