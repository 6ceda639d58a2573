/*
 * Runs one of four click actions for WalletTradeFragment, chosen by the byte it is built with:
 * opening customer management, closing the tips bar, showing the help dialog, or opening the
 * filter drawer of the hosting WalletTradeActivity. The drawer serves both lists, so before it
 * opens, the activity is reset to this list's filters if it last held the other list's.
 */
package com.selmetia.selmetia.pages.wallet

import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity
import com.selmetia.selmetia.pages.wallet.dialog.WalletTradeHelpFragmentDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import org.dranetix.openid.ToastHelper

// classId selects which of the fragment's click handlers this listener runs
class WalletTradeFragmentClickListener(val fragment: WalletTradeFragment, val classId: Byte) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (classId) {
           0.toByte() -> {
                // Without the customer module permission only a toast is shown.
                if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().CUSTOMER_MODULE)) {
                    ToastHelper.show("该功能暂未对子账号开放")
                } else {
                    val context = fragment.requireActivity()
                    context.startActivity(
                            CustomerManagementActivity.intent(
                                    context,
                                    CustomerManagementActivity.MODE.NORMAL
                            )
                    )
                }
            }
            1.toByte() -> {
                (fragment.binding.filterRecycler as View).visibility = View.GONE
                // The flag is static, so the other list and later fragments also start with the
                // bar hidden.
                WalletTradeFragment.showTips = false
            }
            2.toByte() -> {
                val fragmentManager = fragment.childFragmentManager
                WalletTradeHelpFragmentDialog().show(fragmentManager, "")
            }
            else -> {
                // The fragment must be hosted by WalletTradeActivity for this cast.
                val activity = fragment.activity as WalletTradeActivity
                val t = when (fragment.type) {
                    WalletTradeFragment.Type.TRADE_SPEND -> 0
                    else -> 1
                }
                val currentFilterParams = fragment.currentFilterParams
                // filterType 0 means the spend list and 1 the store list; reset runs only on a
                // switch, so reopening on the same list does not call it.
                if (activity.filterType != t) {
                    activity.filterType = t
                    activity.reset(currentFilterParams)
                }
                (activity.binding.rootView as DrawerLayout).openDrawer(Gravity.RIGHT)
            }
        }

    }
}
