package com.selmetia.selmetia.pages.order.edit.fragment

import com.selmetia.selmetia.common.view.recyler.CommonColumn3GridEditAdapter

/**
 * The remark edit parameters together with the workers' fragment that takes the edited text back.
 * kind 0 is the public remark, any other kind the private one.
 */
class OrderRemarkParcel(
    val fragment: OrderRemarkWorkerFragment,
    val kind: Byte,
    isPrivate: Boolean,
    text: String,
    orderId: Int,
    orderImageSource: Int?,
    imageList: List<CommonColumn3GridEditAdapter.ImageData>?
) : OrderRemarkEditParams(isPrivate, text, orderId, orderImageSource, imageList)
