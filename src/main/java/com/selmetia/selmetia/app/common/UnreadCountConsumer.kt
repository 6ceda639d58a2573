package com.selmetia.selmetia.app.common

import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity
import component.utilities.android.BadgeUtil
import io.reactivex.functions.Consumer

/**
 * Shows the customer-service unread count. classId 1: the VIP centre's service button.
 */
class UnreadCountConsumer(private val target: Any, private val classId: Byte) : Consumer<Int> {

    override fun accept(count: Int) {
        // Only classId 1 is used; 0 or less clears the badge.
        val activity = target as MyVipActivity
        BadgeUtil.show(activity.mTvService, count)
    }
}
