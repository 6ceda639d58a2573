/*
 * Subclasses supply the four actions that the share-method dialog calls through
 * OnMethodSelectedListener. The activity and detail references are fixed at construction, so
 * replacing the page's detail later is not seen here.
 */
package com.selmetia.selmetia.pages.order.detail.helper

import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.pages.order.detail.dialog.OrderShareSelectMethodDialog
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto

/**
 * 分享方式弹窗的操作：分享到小程序、复制链接、下载权限、提交权限。持有详情页和弹出时的订单详情。
 */
abstract class OrderDetailShareHelperListener(
    val activity: OrderDetailActivity,
    val detailInfo: OrderDto.OrderDetail
) : OrderShareSelectMethodDialog.OnMethodSelectedListener {

    abstract fun shareToMiniProgram()

    abstract fun copyUrl()

    abstract fun setPermission()

    abstract fun setCommitPermission()
}
