/*
 * Maps screenshot-setting arguments onto the parent parcel, renaming isProtected to isOpen and id
 * to orderId.
 */
package com.selmetia.selmetia.pages.order.setting

class SettingScreenshotParcel(
    type: OrderSettingScreenshotActivity.SettingType,
    isProtected: Boolean,
    id: Int?
) : `OrderSettingScreenshotActivity$Parcel`(
    type = type,
    isOpen = isProtected,
    orderId = id,
)
