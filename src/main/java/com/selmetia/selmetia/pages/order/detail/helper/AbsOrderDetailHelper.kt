package com.selmetia.selmetia.pages.order.detail.helper

import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity

/**
 * 订单详情页的操作助手：持有详情页，操作结束后由详情页刷新
 */
abstract class AbsOrderDetailHelper(val activity: OrderDetailActivity)
