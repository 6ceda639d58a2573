/*
 * Builds the screenshot-setting parcel with a price that is optional and defaults to null, and
 * forwards all three values unchanged to the activity's parcel superclass.
 */
package com.selmetia.selmetia.pages.order.setting.fragment

import com.selmetia.selmetia.pages.order.setting.OrderSettingScreenshotActivity
import com.selmetia.selmetia.pages.order.setting.`OrderSettingScreenshotActivity$Parcel`

class SettingScreenshotParcel(
    type: OrderSettingScreenshotActivity.SettingType,
    isOpen: Boolean,
    price: Int? = null,
) : `OrderSettingScreenshotActivity$Parcel`(type, isOpen, price)
