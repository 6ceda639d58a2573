/*
 * Receives discount and permission selections and applies them to an owning activity, casting the
 * owner to the activity each callback expects. A discount selection is converted to
 * SeriesDto.Discount entries, stored in modifyOrderParams, shown as a label and marked as
 * Modified. A permission selection shows a progress dialog and then starts the download type
 * request in a coroutine. If the owner has the wrong type, the cast throws a ClassCastException.
 */
package com.selmetia.selmetia.pages.order.edit

import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.app.workbench.series.discount.DecorateDiscountActivity.DiscountListener
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.order.dialog.DownloadPermissionDialog.OnItemClickListener
import com.selmetia.selmetia.tools.network.api.series.dto.SeriesDto
import component.ui.widget.item.setting.impl.ImageTextArrowItemView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class OrderEditActivityCallbacks(
    owner: SelmeTiaActivity
) : OnItemClickListener, DiscountListener {
    private val owner = owner

    override fun onDiscountSelected(list: ArrayList<Series.DiscountBean>) {
        val activity = owner as OrderEditActivity
        val modifyOrderParams = activity.modifyOrderParams
        // The whole list is replaced. An empty selection stores an empty list and shows the "无"
        // label.
        modifyOrderParams.seriesDiscountItems = list.map {
            SeriesDto.Discount(it.discount_type, it.photo_num, it.discount_value, it.is_every_full, it.extra_gift)
        }
        (activity.binding.itemDecorateDiscount as ImageTextArrowItemView).setDefaultText(
            if (list.isEmpty()) "无" else "已设置")
        // The status is set to Modified only after the params and the label are updated.
        activity.updateEditStatus(OrderEditActivity.EditStatus.Modified)
    }

    override fun onPermissionSelected(type: Int) {
        val activity = owner as OrderPhotoSelectActivity
        val supportFragmentManager = activity.supportFragmentManager
        // Cancelable progress dialog shown while the download runs
        val dialog = CommonProgressDialog()
        dialog.defFragmentManager = supportFragmentManager
        dialog.defCancelable = true
        dialog.setProgressVisible(true)
        dialog.setFullDialog(false)
        dialog.show()
        // The coroutine runs in the activity's lifecycleScope, so it is cancelled when the
        // activity is destroyed. The open dialog is passed to the request.
        activity.lifecycleScope.launch { activity.requestModifyDownloadType(type, dialog) }
    }
}
