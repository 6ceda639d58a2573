/*
 * Confirmation dialog for collecting a fee offline. The message shows addImagePrice inside a
 * colored font span. Confirming posts payJiapianOffline for the order id, and on a non-null result
 * it refreshes the order detail through the owning fragment's activity.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import android.text.Html
import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import component.network.ext.getOrNull
import kotlinx.coroutines.launch
import org.dranetix.openid.a

class PayOfflineDialog(
    private val addImagePrice: Float,
    private val fragment: OrderDetailUnlockBarFragment,
    private val orderId: Int,
) : CommonDialog.Parcel("线下收取加片费", "", "已线下收款", "取消") {

    override fun obtainGravity() = Gravity.START

    override fun obtainSpanned() =
        Html.fromHtml(
            "请在线下收取加片费<font color='#F47175'> ¥${addImagePrice}</font>，收取后点击按钮，系统会自动变更订单状态"
        )

    /**
     * Launched on the activity's lifecycle scope rather than the dialog's, so the request is tied
     * to the activity. A failed request gives null from getOrNull, and then the also block does
     * not run.
     */
    override fun onPositive() {
        fragment.detailActivity.lifecycleScope.launch {
            RequestTool.create(ApiOrderService::class.java)
                .payJiapianOffline(ApiOrderService.ChangeOrderStateParams(orderId))
                .getOrNull()?.also {
                    a.showSuccess("支付成功")
                    fragment.detailActivity.refreshOrderDetail()
                }
        }
    }
}
