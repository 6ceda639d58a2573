package com.selmetia.selmetia.pages.main

import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.common.dialog.CommonAdDialogParcel
import com.selmetia.selmetia.tools.base.OrderCompleter

/**
 * The activity popovers step of the main screen's popup chain, completed when the ad dialog is
 * dismissed.
 */
class MainActivityRequestPopoversState(
    popovers: List<Selmetia.LaunchData.Popover>,
    val completer: OrderCompleter
) : CommonAdDialogParcel(popovers)
