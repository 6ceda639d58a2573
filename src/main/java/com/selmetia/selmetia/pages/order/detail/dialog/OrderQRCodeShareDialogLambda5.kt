/*
 * Provides one View.OnClickListener type that serves many screens, switching on a kind byte. Each
 * kind fixes which class target is cast to, and index is the value that kind acts on. Most kinds
 * move a ViewPager or ViewPager2 to index, while others call an adapter callback, open a screen or
 * show a dialog. The secondary constructor fixes kind 21 for UserInfoCoverActivity. Any kind value
 * not handled explicitly falls into the last branch, which treats target as
 * WechatAppSplashSettingActivity.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager.widget.ViewPager
import android.content.Intent
import android.view.View

import com.selmetia.selmetia.api.EventTracker
import com.selmetia.selmetia.app.poster.PosterTemplate.QrCodeType
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterActivity
import com.selmetia.selmetia.app.poster.work.`WorkPosterActivity$14`
import com.selmetia.selmetia.app.workbench.score.ScoreCustomerDetailActivity
import com.selmetia.selmetia.app.workbench.score.IndicatorNavigatorAdapter
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.common.view.recyler.CommonColumn3GridEditAdapter
import com.selmetia.selmetia.pages.customer.CustomerDetailsActivity
import com.selmetia.selmetia.pages.customer.CustomerManagementActivity
import com.selmetia.selmetia.pages.customer.CustomerWalletTrackActivity
import com.selmetia.selmetia.pages.customer.fragment.CustomerDetailsBalanceFragment
import com.selmetia.selmetia.pages.groupbuy.GroupBuyManageActivity
import com.selmetia.selmetia.pages.main.fragment.home.fragment.HomeSeriesFragment
import com.selmetia.selmetia.pages.main.fragment.home.fragment.HomeWorkFragment
import com.selmetia.selmetia.pages.main.fragment.plaza.PlazaFragment
import com.selmetia.selmetia.pages.marketing.MarketingActivity
import com.selmetia.selmetia.pages.message.announcement.AnnouncementActivity
import com.selmetia.selmetia.pages.order.agreement.OrderAgreementDetailActivity
import com.selmetia.selmetia.pages.order.detail.fragment.OrderDetailUnlockBarFragment
import com.selmetia.selmetia.pages.order.detail.fragment.UnlockClickDialog
import com.selmetia.selmetia.pages.order.setting.OrderSettingActivity
import com.selmetia.selmetia.pages.photolive.PhotoLiveActivity
import com.selmetia.selmetia.pages.series.group.GroupBuyDetailsActivity
import com.selmetia.selmetia.pages.todo.fragment.AbsTodoFragment
import com.selmetia.selmetia.pages.user.info.UserInfoCoverActivity
import com.selmetia.selmetia.pages.user.info.CoverActions
import com.selmetia.selmetia.pages.user.wechatapp.WechatAppSplashSettingActivity
import com.selmetia.selmetia.pages.work.dialog.WorkFilterPopupDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.upload.BuiltinVideoUploadGuard
import com.selmetia.selmetia.tools.network.UploadToolExternalSyntheticLambda3

import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

import org.dranetix.openid.ToastHelper

/**
 * target is captured untyped and cast in each branch; index and kind are fixed when the listener
 * is built, so one instance always performs the same action.
 */
class OrderQRCodeShareDialogLambda5(
    private val target: Any,
    private val index: Int,
    private val kind: Byte
) : View.OnClickListener {
    /**
     * Reorders (index, activity) into (target, index, kind) and fixes kind at 21.
     */
    constructor(i: Int, activity: UserInfoCoverActivity) : this(activity, i, 21)

    override fun onClick(view: View) {
        val i = index
        // A target whose class does not match its kind throws ClassCastException on click, not at
        // construction.
        when (kind.toInt()) {
            1 -> {
                // Kind 1: the activity is reached through the this$0 field of the
                // WorkPosterActivity$14 target.
                val activity = target.let { (it as `WorkPosterActivity$14`).`this$0` }
                // The indicator moves first for every index; an index outside 0 to 2 only moves
                // the indicator.
                activity.mFragmentContainerHelper.handlePageSelected(i)
                when (i) {
                    0 -> {
                        // Toasts and reloads the template only when the type actually changes, but
                        // the index is stored and the tracking event is sent on every click.
                        if (activity.mType != QrCodeType.Normal) {
                            ToastHelper.show("已切换为二维码")
                            activity.mType = QrCodeType.Normal
                            activity.switchTemplate(activity.mSelectedTemplate)
                        }
                        activity.mSelectedTypeIndex = i.toByte()
                        EventTracker.commit("名片-点击普通名片")
                    }
                    1 -> {
                        // Index 1 delegates entirely to switchToMiniProgramPoster without checking
                        // mType first.
                        activity.switchToMiniProgramPoster()
                        activity.mSelectedTypeIndex = i.toByte()
                        EventTracker.commit("名片-点击小程序名片")
                    }
                    2 -> {
                        if (activity.mType != QrCodeType.WeChatCode) {
                            ToastHelper.show("已切换为微信号")
                            activity.mType = QrCodeType.WeChatCode
                            activity.switchTemplate(activity.mSelectedTemplate)
                        }
                        activity.mSelectedTypeIndex = i.toByte()
                        EventTracker.commit("名片-点击微信号")
                    }
                }
            }
            // Kind 2 and the other pager kinds set currentItem to index; kinds 6, 8, 19 and the
            // pager case of 21 pass true for smooth scrolling explicitly.
            2 -> {
                (target.let { (it as IndicatorNavigatorAdapter).owner } as ScoreCustomerDetailActivity).mVpRecord.currentItem = index
            }
            3 -> {
                // Kind 3 hands index to the adapter's onRemove callback; the adapter decides what
                // removal means.
                target.let { (it as CommonColumn3GridEditAdapter).onRemove }.invoke(index)
            }
            4 -> {
                (target.let { (it as CustomerDetailsActivity).binding }.llVideoTip as ViewPager).currentItem = index
            }
            5 -> {
                // onSelected may be null, in which case the click does nothing. index is the
                // position of the option picked.
                target.let { it as WorkFilterPopupDialog.Adapter }.let { adapter ->
                    adapter.onSelected?.invoke(adapter.getItem(index))
                }
            }
            6 -> {
                (target.let { (it as CustomerManagementActivity).binding }.vDivider1 as ViewPager).setCurrentItem(index, true)
            }
            7 -> {
                // Kind 7: a fragment with no context does nothing. Here index is sent as the
                // customerId extra, so it holds an id rather than a position.
                target.let { (it as CustomerDetailsBalanceFragment).getContext() }?.let { context ->
                    if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE)) {
                        return
                    }
                    Intent(context, CustomerWalletTrackActivity::class.java).apply {
                        putExtra("customerId", index)
                    }.also {
                        context.startActivity(it)
                    }
                }
            }
            8 -> {
                (target.let { (it as GroupBuyManageActivity).binding }.tvAppendOption2 as ViewPager2).setCurrentItem(index, true)
            }
            9 -> {
                target.let { (it as HomeSeriesFragment).binding }.vpWork.setCurrentItem(index)
            }
            10 -> {
                target.let { (it as HomeWorkFragment).binding }.vpWork.setCurrentItem(index)
            }
            11 -> {
                // Kind 11 reads data.categories[index], so index must be within that list or the
                // click throws IndexOutOfBoundsException.
                target.let { (it as PlazaFragment.PlazaClassifyHolder) }.apply {
                    onClassifyChanged(index, data.categories[index])
                }
            }
            12 -> {
                (target.let { (it as PlazaFragment.PlazaUsingHolder).binding }.vpUsing as ViewPager2).setCurrentItem(index)
            }
            13 -> {
                target.let { (it as MarketingActivity).binding }.vpWork.setCurrentItem(index)
            }
            14 -> {
                target.let { (it as AnnouncementActivity).binding }.vpUsing.setCurrentItem(index)
            }
            15 -> {
                (target.let { (it as OrderAgreementDetailActivity).binding }.mTypeface as ViewPager2).setCurrentItem(index)
            }
            16 -> {
                // Kind 16 shows a CommonDialog carrying an UnlockClickDialog parcel built from the
                // fragment and index, attached to the fragment's childFragmentManager.
                target.let { it as OrderDetailUnlockBarFragment }.let {
                    val dialog: BaseDialogFragment = CommonDialog()
                    DataIntent.post(dialog, UnlockClickDialog(it, index))
                    dialog.show(it.childFragmentManager, "")
                }
            }
            17 -> {
                target.let { (it as OrderSettingActivity).binding }.vpWork.setCurrentItem(index)
            }
            18 -> {
                target.let { (it as PhotoLiveActivity).binding }.viewPager.setCurrentItem(index)
            }
            19 -> {
                (target.let { (it as GroupBuyDetailsActivity).binding }.tvWeek as ViewPager2).setCurrentItem(index, true)
            }
            20 -> {
                // Kind 20 passes index to the fragment's own setCurrentPage with the flag true,
                // leaving the paging to the fragment.
                target.let { (it as AbsTodoFragment).setCurrentPage(index, true) }
            }
            21 -> {
                // Kind 21: index 2 runs the video upload guard instead of paging, and every other
                // index moves the cover pager.
                target.let { it as UserInfoCoverActivity }.apply {
                    if (i == 2) {
                        val guard = BuiltinVideoUploadGuard(this)
                        val content = `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1)
                        val entrance = Entrance.Other
                        // Appends a VIP check step to guard.steps and then starts the guard from
                        // position 0 with a CoverActions instance for this activity.
                        guard.steps.add(UploadToolExternalSyntheticLambda3(guard, content))
                        guard.runFrom(0, CoverActions(this, 1))
                    } else {
                        (binding.tvAppendOption2 as ViewPager2).setCurrentItem(index, true)
                    }
                }
            }
            else -> {
                (target.let { (it as WechatAppSplashSettingActivity).binding }.tvSureMode as ViewPager2).setCurrentItem(index)
            }
        }
    }
}
