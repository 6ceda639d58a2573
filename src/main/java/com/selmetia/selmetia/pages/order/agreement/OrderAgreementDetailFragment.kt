/*
 * Shows one agreement's signed state and HTML content. Its type comes from a DataIntent parcel,
 * and the content from the detail its OrderAgreementDetailActivity has loaded. refreshData is
 * reached from initBaseData or from the activity after loading, and it does nothing until both the
 * views and the detail exist.
 */
package com.selmetia.selmetia.pages.order.agreement

import android.graphics.Color
import android.text.Html
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.selmetia.selmetia.R
import component.ui.app.fragment.BaseFragment
import component.utilities.android.DataIntent

/**
 * 一份协议的内容与签署状态：服务协议或肖像授权，内容取自订单详情的协议配置。
 */
class OrderAgreementDetailFragment : BaseFragment(), DataIntent.Listener {

    enum class Type {
        SERVICE, PICTURE
    }

    var parcel: Parcel? = null
    private lateinit var tvSignState: AppCompatTextView
    private lateinit var tvContent: AppCompatTextView

    override fun getLayoutContent(): View {
        val root = layoutInflater.inflate(R.layout.fragment_order_agreement_detail, null, false)
        tvSignState = root.findViewById(R.id.tv_sign_state)
        tvContent = root.findViewById(R.id.tv_agreement_content)
        return root
    }

    override fun onDataReceived(data: Any?) {
        parcel = data as Parcel?
    }

    override fun initBaseData() {
        refreshData()
    }

    /**
     * Shows the agreement the activity has loaded; nothing is shown before it arrives.
     */
    fun refreshData() {
        if (!::tvContent.isInitialized) return
        val config = (activity as? OrderAgreementDetailActivity)?.detailInfo?.agreeConfig ?: return
        // A missing parcel counts as the service agreement; only PICTURE picks the portrait
        // fields.
        val service = parcel?.type != Type.PICTURE
        // Only a flag of 1 counts as signed; 0 or null show as unsigned.
        val signed = (if (service) config.hasSign else config.hasPicSign) == 1
        tvSignState.text = if (signed) "客户已签署" else "客户未签署"
        tvSignState.setTextColor(Color.parseColor(if (signed) "#70D0CF" else "#F47175"))
        val content = if (service) config.customerContent else config.picContent
        // Null or empty content shows the placeholder instead of being rendered as HTML.
        tvContent.text = if (content.isNullOrEmpty()) "暂无协议内容" else Html.fromHtml(content)
    }
}
