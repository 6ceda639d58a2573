package com.selmetia.selmetia.pages.main

import com.selmetia.selmetia.pages.main.dialog.WechatAppAuthDialog
import com.selmetia.selmetia.tools.base.OrderCompleter

/**
 * The WeChat mini-program step of the main screen's popup chain: the dialog completes it when it
 * is dismissed, so the next popup can run.
 */
class WxAppNoticeCompleter(val completer: OrderCompleter) : WechatAppAuthDialog.Parcel()
