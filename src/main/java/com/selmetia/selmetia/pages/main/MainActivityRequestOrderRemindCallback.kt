package com.selmetia.selmetia.pages.main

import com.selmetia.selmetia.pages.order.dialog.OrderRemindDialog
import com.selmetia.selmetia.tools.base.OrderCompleter

/**
 * The order promotion reminder step of the main screen's popup chain, completed when the
 * reminder is dismissed.
 */
class MainActivityRequestOrderRemindCallback(
    num: Int,
    val completer: OrderCompleter
) : OrderRemindDialog.Parcel(num)
