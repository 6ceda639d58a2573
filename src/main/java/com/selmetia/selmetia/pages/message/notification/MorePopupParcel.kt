/*
 * Backs a bottom list menu shared by three screens, and the byte id set by the constructor that
 * ran decides how keys and owner are cast and what each tap does. For the message group and
 * notification screens, keys are the menu labels and taps are matched by label text. For the
 * group-buy screen, keys hold one series and taps are matched by position. The group-buy actions
 * sit behind VIP and team permission checks.
 */
package com.selmetia.selmetia.pages.message.notification

import androidx.core.os.BundleCompat
import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.app.workbench.groupbuy.GroupBuyShareActivity
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.groupbuy.fragment.GroupBuyConfirmParcel
import com.selmetia.selmetia.pages.groupbuy.fragment.GroupBuyManageFragment
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback
import com.selmetia.selmetia.pages.message.notification.fragment.MsgMarketListFragment
import com.selmetia.selmetia.pages.message.notification.fragment.MsgNotificationListFragment
import com.selmetia.selmetia.pages.workbench.dialog.PCModeGuideDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import component.ui.app.fragment.BaseDialogFragment
import component.ui.util.IcoMoon
import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2
import io.socket.parser.IOParser
import io.socket.utf8.UTF8
import org.dranetix.openid.a

class MorePopupParcel : CommonBottomListDialog.Parcel{

    /**
     * 0 for MsgGroupActivity, 1 for GroupBuyManageFragment and 2 for MsgNotificationActivity; both
     * getTextColors and onClick branch on it.
     */
    private val classId: Byte

    constructor(items: Array<String>, owner: MsgGroupActivity, texts: Array<String>) : super(*texts) {
        classId = 0
        this.keys = items
        this.owner = owner
    }

    constructor(items: SeriesInfo, owner: GroupBuyManageFragment, texts: Array<String>) : super(*texts) {
        classId = 1
        this.keys = items
        this.owner = owner
    }

    constructor(items: Array<String>, owner: MsgNotificationActivity, texts: Array<String>) : super(*texts) {
        classId = 2
        this.keys = items
        this.owner = owner
    }
    /**
     * Typed Any because each constructor stores a different type; every read casts it back
     * according to classId, so the two must stay paired.
     */
    private val keys: Any
    private val owner: Any
    override fun getTextColors() = when (classId.toInt()) {
        // Four colors, one per group-buy row; the fourth row is grayed while the series is online
        // (is_offline 0) and dark otherwise.
        1 -> intArrayOf(0xFF333333.toInt(),
            0xFF333333.toInt(),
            0xFF333333.toInt(),
            if ((keys as SeriesInfo).is_offline == 0) 0xFFAAAAAA.toInt() else 0xFF333333.toInt())
        else -> super.getTextColors()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onClick(which: Int) {
        when (classId.toInt()) {
            0 -> {
                val activity = owner as MsgGroupActivity
                // Matching is by label text, so these strings must equal the ones MsgGroupActivity
                // passes in.
                when ((keys as Array<String>)[which]) {
                    "清空" -> {
                        val listFragment = activity.listFragment
                        // Notification lists are cleared at once, while a market list first shows
                        // a confirm dialog.
                        if (listFragment is MsgNotificationListFragment) {
                            listFragment.cleanAll()
                        } else if (listFragment is MsgMarketListFragment) {
                            // A fragment's childFragmentManager can only be used while it is
                            // added, so the dialog is skipped otherwise.
                            if (listFragment.isAdded) {
                                val childFragmentManager = listFragment.childFragmentManager
                                val dialog: BaseDialogFragment = CommonDialog()
                                DataIntent.post(dialog, MarketClearCallback(listFragment, 19.toByte()))
                                dialog.show(childFragmentManager, "")
                            }
                        }
                    }
                    "访客设置" -> IOParser.Encoder.start(activity)
                    "通知设置" -> UTF8.start(activity)
                }
            }
            1 -> {
                val info = keys as SeriesInfo
                val fragment = owner as GroupBuyManageFragment
                // Here which is the row position, matching the four text colors above.
                when (which) {
                    // Row 0 toggles listing: after the VIP and team modify checks it asks to take
                    // an online series down, or to put an offline one back up.
                    0 -> if (BundleCompat.requireVip(fragment.requireContext(), fragment.childFragmentManager,
                            VipRequireType.Custom, Entrance.Other)
                        && !BuiltinTeamHelper.checkIsNoToast(
                            BuiltinTeamSession.getConfig().MARKET_GROUPBY_BUTTON_MODIFY)) {
                        //是否下架
                        if (info.is_offline == 0) {
                            val childFragmentManager = fragment.childFragmentManager
                            val dialog: BaseDialogFragment = CommonDialog()
                            // Byte 1 is passed for an online series, and 2 below for an offline
                            // one.
                            DataIntent.post(dialog, GroupBuyConfirmParcel(fragment, info, 1.toByte()))
                            dialog.show(childFragmentManager, "")
                        } else {
                            //大于 0 表示活动已到期
                            val time = System.currentTimeMillis() -
                                    DateUtils2.parse(info.append.promotion_end_time).time
                            //是否有库存
                            if (info.append.repository != 0 && time <= 0L) {
                                val childFragmentManager = fragment.childFragmentManager
                                val dialog: BaseDialogFragment = CommonDialog()
                                DataIntent.post(dialog, GroupBuyConfirmParcel(fragment, info, 2.toByte()))
                                dialog.show(childFragmentManager, "")
                            } else a.show("该活动已到期或库存不足，无法上架～")
                        }
                    }
                    // Row 1 opens the share page for this series after only the VIP check.
                    1 -> if (BundleCompat.requireVip(fragment.requireContext(), fragment.childFragmentManager,
                            VipRequireType.Custom, Entrance.Other)) {
                        fragment.requireActivity().run {
                            startActivity(DataIntent.post(this,
                                GroupBuyShareActivity::class.java,
                                GroupBuyShareActivity.Parcel(info)))
                        }
                    }
                    // Row 2 shows the PC mode guide, behind the same VIP and modify checks as row
                    // 0.
                    2 -> if (BundleCompat.requireVip(fragment.requireContext(), fragment.childFragmentManager,
                            VipRequireType.Custom, Entrance.Other)
                        && !BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().MARKET_GROUPBY_BUTTON_MODIFY))
                        PCModeGuideDialog().show(fragment.childFragmentManager, "")
                    // Row 3 skips the VIP check and needs only the delete permission; onDelete
                    // runs from the callback given to IcoMoon.check.
                    3 -> if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().MARKET_GROUPBY_BUTTON_DELETE))
                        IcoMoon.check(fragment.childFragmentManager, 1, info.id) {
                            fragment.onDelete(info)
                        }
                }
            }
            else -> {
                val activity = owner as MsgNotificationActivity
                // The list is cast straight to MsgNotificationListFragment, with no market branch
                // as in classId 0.
                when ((keys as Array<String>)[which]) {
                    "清空" -> (activity.listFragment as MsgNotificationListFragment).cleanAll()
                    "访客设置" -> IOParser.Encoder.start(activity)
                    "通知设置" -> UTF8.start(activity)
                }
            }
        }
    }
}
