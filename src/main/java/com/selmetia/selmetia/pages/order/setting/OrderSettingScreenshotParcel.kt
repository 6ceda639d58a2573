package com.selmetia.selmetia.pages.order.setting

//截图设置页的参数基类
abstract class `OrderSettingScreenshotActivity$Parcel`(val type: OrderSettingScreenshotActivity.SettingType, val isOpen: Boolean, val orderId: Int?)
