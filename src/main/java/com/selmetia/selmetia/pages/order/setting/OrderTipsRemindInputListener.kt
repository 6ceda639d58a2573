/*
 * Serves two dialogs for two screens: a download-permission pick on OrderSettingSelectorActivity
 * and the day-count input on OrderTipsSelectRemindActivity. Each method casts activity to the
 * screen it expects.
 */
package com.selmetia.selmetia.pages.order.setting

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Order
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonInputDialog
import com.selmetia.selmetia.pages.order.dialog.DownloadPermissionDialog

import io.reactivex.android.schedulers.AndroidSchedulers

import org.dranetix.openid.ToastHelper

class OrderTipsRemindInputListener(private val activity: SelmeTiaActivity, private val classId: Byte) :
    DownloadPermissionDialog.OnItemClickListener, CommonInputDialog.OnTextInputListener {

    override fun onPermissionSelected(position: Int) {
        activity as OrderSettingSelectorActivity
        // detailInfo must be loaded before a pick, since both reads use !! and throw on null.
        for (discount in activity.detailInfo!!.tb_order_select_discount_items) {
            // Positions 1 and 2 are refused while any discount item has discount_type 4, so no
            // request is sent. Other positions skip this check.
            if (discount.discount_type == 4 && (position == 1 || position == 2)) {
                ToastHelper.show("请先删除打包优惠，再进行设置")
                return;
            }
        }
        API.ask(Order::class.java)
            .modify(HashMap<String, Any>().also {
                it["id"] = activity.detailInfo!!.id
                it["download_type"] = position;
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DownloadPermissionObserver(activity, position))
    }

    override fun afterTextInput(content: String): Boolean {
        activity as OrderTipsSelectRemindActivity
        // Returning false leaves mDay and the label unchanged when the text is not a valid Int.
        activity.mDay = content.toIntOrNull() ?: return false
        activity.mTvNoticeDay.text = "${activity.mDay} 天"
        return true
    }
}
