package com.selmetia.selmetia.pages.main

import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.pages.wallet.dialog.WalletSFTNoticeDialog
import com.selmetia.selmetia.tools.base.OrderCompleter

/**
 * The WeChat-merchant (SFT) notice step of the main screen's popup chain: the notice reads the
 * launch data and completes the step when it closes.
 */
class SftNoticeParcel(
    val launchData: Selmetia.LaunchData,
    val completer: OrderCompleter
) : WalletSFTNoticeDialog.Parcel()
