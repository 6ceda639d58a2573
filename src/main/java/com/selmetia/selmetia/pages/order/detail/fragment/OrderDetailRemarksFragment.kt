/*
 * Builds the remarks section of an order detail screen and keeps it in step with the loaded order.
 * getLayoutContent inflates the layout, checks each required child view, and stores the views in
 * binding. initBaseData and refreshData both read binding, so they can only run after
 * getLayoutContent. refreshData fills the texts and saves detailInfo. The click handlers in
 * initBaseData read detailInfo later: they open a remark dialog, forward clicks to the host
 * activity, or edit the delivery address through a text input screen and a modify request.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import component.network.ext.getOrNull
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.MainPlazaBinding
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import com.selmetia.selmetia.pages.order.edit.dialog.OrderRemarkDetailsDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper

class OrderDetailRemarksFragment : AbsOrderDetailFragment() {

    /**
     * Assigned only when every lookup in getLayoutContent succeeds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MainPlazaBinding

    override fun getLayoutContent(): View {
        // Inflated with no parent and attachToRoot false, so the root is returned unattached.
        val view = layoutInflater.inflate(R.layout.fragment_order_detail_remarks, null, false)
        // Holds the id of the view being looked up, so a missing one can be reported
        var missingId = R.id.arrow_customer_remarks
        // Each step sets missingId before its lookup, so an early return@lookup leaves missingId
        // naming the first view not found. For example, if rl_delivery_address is absent, every
        // earlier lookup succeeded and the exception below names rl_delivery_address.
        run lookup@{
            // The arrow and title views are only checked for presence; they are not kept in the
            // binding.
            if (MathUtils.findChildViewById(view, missingId) as AppCompatImageView? == null) return@lookup
            missingId = R.id.arrow_delivery_address
            if (MathUtils.findChildViewById(view, missingId) as AppCompatImageView? == null) return@lookup
            missingId = R.id.arrow_execute_remarks
            if (MathUtils.findChildViewById(view, missingId) as AppCompatImageView? == null) return@lookup
            missingId = R.id.arrow_survey
            if (MathUtils.findChildViewById(view, missingId) as AppCompatImageView? == null) return@lookup
            missingId = R.id.rl_customer_remarks
            val rlCustomerRemarks = MathUtils.findChildViewById(view, missingId) as RelativeLayout? ?: return@lookup
            missingId = R.id.rl_delivery_address
            val rlDeliveryAddress = MathUtils.findChildViewById(view, missingId) as RelativeLayout? ?: return@lookup
            missingId = R.id.rl_execute_remarks
            val rlExecuteRemarks = MathUtils.findChildViewById(view, missingId) as RelativeLayout? ?: return@lookup
            missingId = R.id.rl_survey
            val rlSurvey = MathUtils.findChildViewById(view, missingId) as RelativeLayout? ?: return@lookup
            missingId = R.id.tv_customer_remarks
            val tvCustomerRemarks = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@lookup
            missingId = R.id.tv_customer_remarks_title
            if (MathUtils.findChildViewById(view, missingId) as AppCompatTextView? == null) return@lookup
            missingId = R.id.tv_delivery_address
            val tvDeliveryAddress = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@lookup
            missingId = R.id.tv_delivery_address_title
            if (MathUtils.findChildViewById(view, missingId) as AppCompatTextView? == null) return@lookup
            missingId = R.id.tv_execute_remarks
            val tvExecuteRemarks = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@lookup
            missingId = R.id.tv_execute_remarks_title
            if (MathUtils.findChildViewById(view, missingId) as AppCompatTextView? == null) return@lookup
            missingId = R.id.tv_open_remarks
            val tvOpenRemarks = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@lookup
            missingId = R.id.tv_survey
            val tvSurvey = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@lookup
            missingId = R.id.tv_survey_title
            if (MathUtils.findChildViewById(view, missingId) as AppCompatTextView? == null) return@lookup

            // Assumes the layout root is a LinearLayoutCompat; any other root throws
            // ClassCastException.
            val root = view as LinearLayoutCompat
            binding = MainPlazaBinding(
                root,
                rlDeliveryAddress, rlExecuteRemarks, rlCustomerRemarks, rlSurvey,
                tvCustomerRemarks, tvDeliveryAddress, tvExecuteRemarks, tvOpenRemarks, tvSurvey,
            )
            // This return leaves getLayoutContent itself, so the throw below runs only when a
            // lookup failed.
            return root
        }
        // getResourceName yields the full "package:type/name" form of the id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initBaseData() = with(binding) {
        (ivDisplay as RelativeLayout).setOnClickListener {
            // Calls onExecuteRemarkClick(1) only when requireVip returns true; the next two
            // handlers pass 0 without any check.
            if (BundleCompat.requireVip(
                    detailActivity,
                    childFragmentManager,
                    `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1.toByte()),
                    Entrance.Other,
                )
            ) {
                detailActivity.onExecuteRemarkClick(1)
            }
        }

        (llUsingSkill as RelativeLayout).setOnClickListener {
            detailActivity.onExecuteRemarkClick(0)
        }

        (layoutDisplay as RelativeLayout).setOnClickListener {
            detailActivity.onExecuteRemarkClick(0)
        }

        (tvCloseDisplay as AppCompatTextView).setOnClickListener off@{
            // Does nothing until refreshData has stored an order detail.
            val detail = detailInfo ?: return@off
            val supportFragmentManager = detailActivity.supportFragmentManager
            // Throws if the loaded order has no id.
            val orderId = detail.id!!
            val dialog: BaseDialogFragment = OrderRemarkDetailsDialog()
            // Attaches a parcel carrying the order id to the dialog before it is shown.
            DataIntent.post(dialog, OrderRemarkDetailsDialog.Parcel(orderId))
            dialog.show(supportFragmentManager, "")
        }

        (banner as RelativeLayout).setOnClickListener {
            // The host activity serves as the Context for launching the input screen.
            val context: Context = detailActivity
            context.startActivity(
                DataIntent.post(
                    context,
                    CommonTextInputActivity::class.java,
                    object : CommonTextInputActivity.ITextInputData() {
                        // Prefills the editor with the current delivery address, or nothing if no
                        // detail is loaded.
                        override fun getEditorDefaultContentText(): String? {
                            return detailInfo?.customerInfo?.deliveryAddress
                        }

                        override fun getTitle(): String {
                            return "编辑收货地址"
                        }

                        // Returns true as soon as the request is launched, before its result is
                        // known.
                        override fun onCommit(text: String): Boolean {
                            val fragmentManager = childFragmentManager
                            val dialog = CommonProgressDialog()
                            dialog.defFragmentManager = fragmentManager
                            // The progress dialog can be cancelled while the request runs.
                            dialog.defCancelable = true
                            dialog.setProgressVisible(true)
                            dialog.setFullDialog(false)
                            dialog.show()

                            // Runs in the fragment's lifecycleScope; if that scope is cancelled
                            // first, the dismiss and refresh below never run.
                            lifecycleScope.launch {
                                val result = RequestTool.create(ApiOrderService::class.java).modifyOrder(
                                    ApiOrderService.ModifyOrderParams(detailInfo!!.id!!, text)
                                ).getOrNull()
                                dialog.dismiss()
                                // On failure only the progress dialog is dismissed; no refresh and
                                // no toast happen.
                                if (result != null) {
                                    detailActivity.refreshOrderDetail()
                                    ToastHelper.show("修改成功")
                                }
                            }

                            return true
                        }
                    },
                )
            )
        }
    }

    override fun refreshData(detailInfo: OrderDto.OrderDetail) {
        // Saved so that the click handlers can use the latest detail.
        this.detailInfo = detailInfo
        with(binding) {
            (tabUsing as AppCompatTextView).text = detailInfo.run {
                // Joins the staff and public remarks with one space. For example, staff "A" with
                // public null gives "A " with a trailing space. Both empty gives "".
                if (staffRemarkText.isNullOrEmpty() && publicRemarks.isNullOrEmpty()) {
                    ""
                } else {
                    String.format("%s %s", staffRemarkText.orEmpty(), publicRemarks.orEmpty())
                }
            }

            (rvClassify as AppCompatTextView).text = detailInfo.reserveRemarkText.orEmpty()
            (vpUsing as AppCompatTextView).hint = if (detailInfo.survey?.isOpenQuestion == null) {
                "未设置"
            } else {
                "未填写"
            }
            (vpUsing as AppCompatTextView).text = detailInfo.surveyAnswer

            // An empty or null address hides the banner row and returns early. tabClassify then
            // keeps whatever text it had before.
            val deliveryAddress = detailInfo.customerInfo?.deliveryAddress
            if (deliveryAddress.isNullOrEmpty()) {
                (banner as RelativeLayout).visibility = View.GONE
                return
            }

            (banner as RelativeLayout).visibility = View.VISIBLE
            (tabClassify as AppCompatTextView).text = deliveryAddress
        }
    }
}
