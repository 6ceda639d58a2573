/*
 * Checks whether the current account's VIP tier is high enough for a feature and, when it is not,
 * shows a CommonVipDialog on the given FragmentManager. requireVip takes the needed VipRequireType
 * from the ModelCache, ranks the session's UserInfo with level(), and compares the two. When the
 * tier falls short, an account with no tier gets the subscribe dialog and any other account gets
 * the upgrade dialog; in both cases the call returns false.
 */
package com.selmetia.selmetia.common.dialog.manager

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.load.model.ModelCache
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonVipDialog
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import component.utilities.android.DataIntent

/**
 * VIP权限检查：当前账号的VIP等级不够时弹出开通或升级的弹窗。
 * 没有VIP时弹开通弹窗，已有VIP但等级不够时弹升级弹窗。
 */
object CommonVipDialogManager {

    /**
     * 账号VIP等级：0 没有VIP，1 高级版，2 定制版，3 团队版
     */
    private fun level(userInfo: UserInfo?): Int {
        if (userInfo == null || !userInfo.isVip) return 0
        return when (userInfo.vip_type) {
            // vip_type 1 counts as tier 1 only for the listed senior_vip_type values; any other
            // value ranks as no tier, so that account gets the subscribe dialog.
            1 -> when (userInfo.senior_vip_type) {
                3, 4, 15, 16 -> 1
                else -> 0
            }
            2 -> 2
            3 -> 3
            else -> 0
        }
    }

    /**
     * 等级满足时返回true；否则弹窗并返回false
     */
    @JvmStatic
    fun requireVip(
        context: Context,
        manager: FragmentManager,
        content: ModelCache,
        entrance: Entrance,
    ): Boolean {
        // content.cache must hold a VipRequireType; a null or any other value makes this cast
        // throw.
        val requireType = content.cache as VipRequireType
        val level = level(Session.sSession?.userInfo)
        // Any needs at least one tier; the others need their own tier or a higher one.
        val required = if (requireType == VipRequireType.Any) 1 else requireType.code
        // Example: an account with vip_type 2 ranks 2, so Custom (needs 2) passes, while Team
        // (needs 3) falls through to the upgrade dialog.
        if (level >= required) return true
        if (level == 0) {
            showSubscribeDialog(context, manager, content, entrance)
        } else {
            showUpgradeDialog(context, manager, content, entrance)
        }
        return false
    }

    /**
     * Wraps requireType in a new ModelCache so both overloads share one check.
     */
    @JvmStatic
    fun requireVip(
        context: Context,
        manager: FragmentManager,
        requireType: VipRequireType,
        entrance: Entrance,
    ): Boolean = requireVip(context, manager, ModelCache(requireType), entrance)

    /**
     * 升级弹窗
     */
    @JvmStatic
    fun showUpgradeDialog(
        context: Context,
        manager: FragmentManager,
        content: ModelCache,
        entrance: Entrance,
    ) {
        show(manager, `CommonVipDialogManager$showUpgradeDialog$1`(content, context, entrance))
    }

    /**
     * 开通弹窗
     */
    @JvmStatic
    fun showSubscribeDialog(
        context: Context,
        manager: FragmentManager,
        content: ModelCache,
        entrance: Entrance,
    ) {
        // Uses the same parcel class as the upgrade dialog, but with entrance and context swapped,
        // so a different constructor of that class is picked.
        show(manager, `CommonVipDialogManager$showUpgradeDialog$1`(content, entrance, context))
    }

    private fun show(manager: FragmentManager, parcel: CommonVipDialog.Parcel) {
        val dialog = CommonVipDialog()
        DataIntent.post(dialog, parcel)
        dialog.show(manager, "")
    }
}
