/*
 * Runs one of three visitor dialog actions chosen by kind. For kind 0 with WeChat authorization,
 * it opens a bottom confirm dialog carrying MoveToBlacklistConfirm mode 2 when the visitor is
 * blocked, or mode 0 when not. Without that authorization it shows a common dialog from
 * BlackListParcel kind 0. Kind 1 opens the confirm with mode 1, and any other kind calls
 * onEditRemarkClick. Each action is posted through DataIntent to its fragment before the fragment
 * is shown.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import io.socket.parseqs.ParseQS
import org.dranetix.openid.ToastHelper

class VisitorTrackRunnable
constructor(private val dialog: VisitorTrackDialog, private val kind: Byte) : Runnable {
    override fun run() {
        when (kind.toInt()) {
            0 -> {
                val logsInfo = dialog.logsInfo

                // Every branch that needs logsInfo shows a warning toast and does nothing while it
                // is still null.
                if (logsInfo == null) {
                    ToastHelper.showWarn("数据加载中，请稍侯再试")
                } else {
                    val is_blocked = ParseQS.isTrue(logsInfo.is_blocked)

                    // Only an is_wechat_auth of exactly 1 reaches the confirm dialogs; any other
                    // value goes to the authorization prompt.
                    if (Session.sSession.getUserInfo().is_wechat_auth == 1) {
                        if (is_blocked) {
                            // logsInfo is read again here; if it has become null since the outer
                            // check, the toast is shown and run returns.
                            val info = dialog.logsInfo

                            if (info == null) {
                                ToastHelper.showWarn("数据加载中，请稍侯再试")
                                return
                            }

                            val wx_customer_id = info.wx_customer_id
                            val wxapp_customer_id = info.wxapp_customer_id
                            val fragment = VisitorBottomConfirmDialog()
                            val action = MoveToBlacklistConfirm(wx_customer_id, wxapp_customer_id, dialog, 2.toByte())

                            DataIntent.post(fragment, action)
                            fragment.show(dialog.requireActivity().supportFragmentManager, "")
                        } else {
                            val info = dialog.logsInfo

                            if (info == null) {
                                ToastHelper.showWarn("数据加载中，请稍侯再试")
                                return
                            }

                            val wx_customer_id = info.wx_customer_id
                            val wxapp_customer_id = info.wxapp_customer_id
                            val fragment: BaseDialogFragment = VisitorBottomConfirmDialog()
                            val action = MoveToBlacklistConfirm(wx_customer_id, wxapp_customer_id, dialog, 0.toByte())

                            DataIntent.post(fragment, action)
                            fragment.show(dialog.requireActivity().supportFragmentManager, "")
                        }
                    } else {
                        val fragment: BaseDialogFragment = CommonDialog()
                        val action = BlackListParcel(dialog, 0.toByte())

                        DataIntent.post(fragment, action)
                        // Unlike the confirm dialogs, this one uses the visitor dialog's child
                        // fragment manager rather than the activity's.
                        fragment.show(dialog.childFragmentManager, "")
                    }
                }
            }
            1 -> {
                val logsInfo = dialog.logsInfo

                if (logsInfo == null) {
                    ToastHelper.showWarn("数据加载中，请稍侯再试")
                } else {
                    val wx_customer_id = logsInfo.wx_customer_id
                    val wxapp_customer_id = logsInfo.wxapp_customer_id
                    val fragment = VisitorBottomConfirmDialog()
                    // Mode 1 is sent regardless of whether the visitor is blocked.
                    val action = MoveToBlacklistConfirm(wx_customer_id, wxapp_customer_id, dialog, 1.toByte())

                    DataIntent.post(fragment, action)
                    fragment.show(dialog.requireActivity().supportFragmentManager, "")
                }
            }
            else -> dialog.onEditRemarkClick()
        }
    }
}
