/*
 * Order detail section that shows agreement signing status. refreshData sets the status text, icon
 * and visibility from the order's agreeConfig and the session user's service agreement setting,
 * and it hides the tip for a fixed set of order states. initBaseData makes the tip open
 * OrderCannotCheckDialog and the agreement text open OrderAgreementDetailActivity for the current
 * order.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import android.graphics.Paint
import android.text.Html
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.core.view.isVisible
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogWorkViewTypeBinding
import com.selmetia.selmetia.pages.order.agreement.OrderAgreementDetailActivity
import com.selmetia.selmetia.pages.order.detail.dialog.OrderCannotCheckDialog
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.utilities.android.DataIntent

class OrderDetailAgreementFragment : AbsOrderDetailFragment() {

    /**
     * Assigned in getLayoutContent, which must run before initBaseData or refreshData use it.
     */
    lateinit var binding:DialogWorkViewTypeBinding

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.fragment_order_detail_agreement, null, false)
        // Bind both child views; the id of the first missing one is reported
        var missingId = R.id.tv_agreement_state
        val tvAgreementState = MathUtils.findChildViewById<AppCompatTextView>(view, missingId)
        if (tvAgreementState != null) {
            missingId = R.id.tv_not_check_order
            val tvNotCheckOrder = MathUtils.findChildViewById<AppCompatTextView>(view, missingId)
            if (tvNotCheckOrder != null) {
                val root = view as LinearLayoutCompat
                binding = DialogWorkViewTypeBinding(root, tvAgreementState, tvNotCheckOrder)
                return root
            }
        }
        // Names whichever of the two ids was being looked up when a lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initBaseData() {
        binding.run {
            tvTips.setOnClickListener {
                OrderCannotCheckDialog().show(getDetailActivity().supportFragmentManager , "OrderCannotCheckDialog")
            }
            tvCancel.setOnClickListener {
                // Does nothing until refreshData has stored an order; the stored id must be
                // non-null or !! throws.
                detailInfo?.let {
                    val context = requireContext()
                    context.startActivity(
                        DataIntent.post(
                            context,
                            OrderAgreementDetailActivity::class.java,
                            OrderAgreementDetailActivity.Parcel(it.id!!)
                        )
                    )
                }
            }
            // Assigning flags replaces every existing paint flag with underline alone, so
            // anti-aliasing is switched back on next.
            tvTips.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            tvTips.paint.isAntiAlias = true
        }
    }


    override fun refreshData(detailInfo: OrderDto.OrderDetail) {
        super.refreshData(detailInfo)

        // Only an exact value of 1 counts; a null agreeConfig makes both flags false.
        val isAuthSign = detailInfo.agreeConfig?.hasSign == 1
        val isPhotography = detailInfo.agreeConfig?.hasPicSign == 1

        // When the session's service agreement is_open is 1 the view always shows; otherwise it
        // shows only if signed, e.g. is_open 0 with hasSign 0 hides it.
        binding.tvCancel.isVisible = if ((Session.sSession.userInfo.user_service_agreement.is_open == 1)) true else isAuthSign
        if (isAuthSign) {
            // The photo authorization title is added inside the colored span only when hasPicSign
            // is 1; otherwise an empty string fills the slot.
            binding.tvCancel.text = (Html.fromHtml(
                String.format(
                    "已签署<font color='#70D0CF'>《服务协议》%s</font>",
                    if (isPhotography) "《照片授权协议》" else ""
                )
            ))
            binding.tvCancel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_agreement_sign, 0, 0, 0)
        }else{
            binding.tvCancel.text = ("未签署《服务协议》")
            binding.tvCancel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_agreement_unsign, 0, 0, 0)
        }

        // There is no else branch, so for any other state the tip keeps whatever visibility it
        // already had, including a value left from an earlier refresh.
        when (detailInfo.state) {
            3000,
            3001,
            3002,
            3003,
            3004,
            3101,
            3102,
            3103,
            3006,
            3201,
            3202,
            3203,
            3007,
            3009,
            3012,
            3013,
            3301,
            3302 -> {
                binding.tvTips.isVisible = false
            }
        }
    }
}
