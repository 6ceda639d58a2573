package com.selmetia.selmetia.pages.order.edit.fragment

import com.selmetia.selmetia.common.view.recyler.CommonColumn3GridEditAdapter

// Data handed to OrderRemarkEditActivity; images are only sent for the private remark.
open class OrderRemarkEditParams(
    val isPrivate: Boolean,
    val text: String,
    val orderId: Int,
    val orderImageSource: Int?,
    val imageList: List<CommonColumn3GridEditAdapter.ImageData>?
)
