/*
 * Routes every click on the work edit page to one action, picked by the byte code given at
 * construction, so one listener class serves many views. Several actions read the fragment's
 * mWork, gate paid features behind requireVip, and then open a dialog or start an activity with a
 * callback object attached through DataIntent.post. Callbacks such as AuthorSelectCallback and
 * PwdCallback write results back into the fragment. The fragment must be attached, since
 * requireContext and requireActivity throw otherwise, and mWork must be non-null in the branches
 * that use it.
 */
package com.selmetia.selmetia.pages.work.edit.fragment

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$EditPublishDateContent`

import android.text.TextUtils
import android.view.View
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.app.workbench.work.WorkWatermarkSettingActivity
import com.selmetia.selmetia.app.workbench.work.edit.WorkAuthorListActivity
import com.selmetia.selmetia.app.workbench.work.edit.WorkPwdSettingActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.customer.CustomerSelectorForWorkActivity
import com.selmetia.selmetia.pages.work.edit.dialog.WorkLayoutSettingDialog
import com.selmetia.selmetia.pages.work.edit.dialog.WorkPrivacySettingDialog
import com.selmetia.selmetia.pages.work.edit.dialog.WorkPureModeSettingTipDialog
import com.selmetia.selmetia.pages.work.edit.dialog.WorkViewTypeSettingTipDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.builtin.user.ext.WechatAppStatus
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppAuthorizationType
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppStatus
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppUsingType
import component.ui.widget.picker.DateTimePicker
import component.utilities.android.DataIntent
import java.util.Calendar
import kotlinx.coroutines.launch
import org.dranetix.openid.a

/**
 * Shared click listener for the work edit page; [code] selects the action.
 */
class ModifyWorkFragmentClickListener(
    val fragment: ModifyWorkFragment,
    val code: Byte
) : View.OnClickListener {
    /**
     * Action codes run from 0 to 14, and 9 and 10 share one branch. Any code outside this range
     * falls to the else branch, which shows the same tip dialog as 14.
     */
    companion object {
        const val VIEW_TYPE_SX: Byte = 0
        const val VIEW_TYPE_DEFAULT: Byte = 1
        const val EDIT_PRIVACY: Byte = 2
        const val LAYOUT_SELECT: Byte = 3
        const val EDIT_PUBLISH_TIME: Byte = 4
        const val SELECT_CUSTOMER: Byte = 5
        const val SELECT_WATERMARK: Byte = 6
        const val SELECT_AUTHOR: Byte = 7
        const val SET_REQUIRE_PWD: Byte = 8
        const val SHOW_PURE_MODE_TIP: Byte = 9
        const val SHOW_PURE_MODE_TIP_ALT: Byte = 10
        const val EDIT_CATEGORY: Byte = 11
        const val GO_BACK: Byte = 12
        const val UPDATE_MINI_APP: Byte = 13
        const val SHOW_TIP_DIALOG: Byte = 14
    }

    /**
     * The clicked view is ignored and only code decides the action, so two views given the same
     * code behave identically.
     */
    override fun onClick(v: View) {
        when (code) {
            // The numbers differ here: this code (0) ends in updateViewType(1), while
            // VIEW_TYPE_DEFAULT (1) calls updateViewType(0).
            VIEW_TYPE_SX -> {
                fragment.apply {
                    // Every later step in this branch runs only when requireVip returns true.
                    if (BundleCompat.requireVip(
                            requireContext(),
                            childFragmentManager,
                            VipRequireType.Custom,
                            Entrance.Other
                        )
                    ) {
                        // return@apply leaves the apply block, and since nothing follows it in
                        // onClick, the click ends here for a work without videos.
                        if (mWork!!.videos.isEmpty()) {
                            a.showWarn("当前客片无视频")
                            return@apply
                        }
                        val type = Session.sSession.userInfo.wechatAppStatus()
                        // An unregistered wechat app, or a general-use one, switches the view type
                        // directly with no dialog. Only a registered, non-general app reaches the
                        // authorization check below.
                        if (type == WechatAppStatus.Unregistered || Session.sSession.userInfo.wechatAppUsingType().isGeneral) {
                            updateViewType(1)
                        } else {
                            // Individual authorization asks through a CommonDialog carrying a
                            // ViewTypeSxClickDialog callback. Any other authorization runs
                            // ViewTypeSxCheck in the fragment's lifecycleScope, so that check is
                            // cancelled if the fragment's lifecycle is destroyed.
                            if (Session.sSession.userInfo.wechatAppAuthorizationType().isIndividual) {
                                childFragmentManager.let { fm ->
                                    val callback = ViewTypeSxClickDialog(fragment, 0)
                                    CommonDialog().also { DataIntent.post(it, callback) }.show(fm, "")
                                }
                            } else {
                                lifecycleScope.launch {
                                    ViewTypeSxCheck(fragment).run()
                                }
                            }
                        }
                    }
                }
            }
            VIEW_TYPE_DEFAULT -> {
                fragment.updateViewType(0)
            }
            EDIT_PRIVACY -> {
                fragment.apply {
                    // This dialog uses the activity's fragment manager, while every other dialog
                    // in this listener uses childFragmentManager.
                    requireActivity().supportFragmentManager.let { fm ->
                        val type =
                            if (mWork!!.user_set_category == 1) WorkPrivacySettingDialog.TYPE.PUBLIC else WorkPrivacySettingDialog.TYPE.PRIVACY
                        val callback = PrivacyCommitCallback(this@apply, type)
                        WorkPrivacySettingDialog().also { DataIntent.post(it, callback) }.show(fm, "")
                    }
                }
            }
            LAYOUT_SELECT -> {
                // Code 0 with a Fragment makes LayoutSelectCallback keep this fragment as its
                // target, and the current show_waterfall_flow value becomes currentSelected.
                WorkLayoutSettingDialog.show(
                    fragment.childFragmentManager,
                    LayoutSelectCallback(fragment, fragment.mWork!!.show_waterfall_flow, 0)
                )
            }
            EDIT_PUBLISH_TIME -> {
                fragment.apply {
                    // When is_v is 0, the subscribe dialog is shown instead of the picker, and the
                    // return exits onClick. The content flag is true when vip_end_date is
                    // non-empty.
                    if (Session.sSession.userInfo.is_v == 0) {
                        BundleCompat.showSubscribeDialog(
                            requireActivity(),
                            childFragmentManager,
                            `CommonVipDialogManager$EditPublishDateContent`(!TextUtils.isEmpty(Session.sSession.userInfo.vip_end_date)),
                            Entrance.EditAttributes
                        )
                        return
                    }
                    // The picker is built once and cached in mDatePicker, so later clicks reuse
                    // the same instance.
                    val datePicker = mDatePicker ?: DateTimePicker(
                        activity,
                        0,
                        3
                    ).also {
                        mDatePicker = it
                    }
                    mSelectedDate.run {
                        // Calendar months are zero-based, while the picker is given 1-based
                        // months, so March is MONTH 2 and is passed as 3.
                        datePicker.setSelectedItem(
                            get(Calendar.YEAR),
                            get(Calendar.MONTH) + 1,
                            get(Calendar.DATE),
                            get(Calendar.HOUR_OF_DAY),
                            get(Calendar.MINUTE)
                        )
                        // A new DateTimePickedListener is set before every show, including when
                        // the cached picker is reused.
                        datePicker.onDateTimePickListener = DateTimePickedListener(this@apply)
                        datePicker.show()
                    }
                }
            }
            SELECT_CUSTOMER -> {
                // When the team permission for the customer module is missing, no activity starts.
                if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().CUSTOMER_MODULE)) {
                    a.show("该功能暂未对子账号开放")
                } else {
                    fragment.requireContext().apply {
                        startActivity(
                            DataIntent.post(
                                this,
                                CustomerSelectorForWorkActivity::class.java,
                                CustomerSelectedListener(fragment)
                            )
                        )
                    }
                }
            }
            SELECT_WATERMARK -> {
                fragment.apply {
                    // Watermark selection checks VipRequireType.Any with content 1, while the
                    // author branch below checks Custom with content 0.
                    if (BundleCompat.requireVip(
                            requireActivity(),
                            childFragmentManager,
                            `CommonVipDialogManager$TeamOrCustomContent`(
                                VipRequireType.Any,
                                1
                            ),
                            Entrance.Other
                        )
                    ) {
                        requireActivity().apply {
                            startActivity(
                                DataIntent.post(
                                    this,
                                    WorkWatermarkSettingActivity::class.java,
                                    ModifyWorkFragmentRunnable(fragment, 1)
                                )
                            )
                        }
                    }
                }
            }
            SELECT_AUTHOR -> {
                fragment.apply {
                    if (BundleCompat.requireVip(
                            requireActivity(),
                            childFragmentManager,
                            `CommonVipDialogManager$TeamOrCustomContent`(
                                VipRequireType.Custom,
                                0
                            ),
                            Entrance.Other
                        )
                    ) {
                        // The attached AuthorSelectCallback serves the author screen the work's
                        // members and, on commit, replaces them and sends their ids to the server.
                        requireActivity().apply {
                            startActivity(
                                DataIntent.post(
                                    this,
                                    WorkAuthorListActivity::class.java,
                                    AuthorSelectCallback(fragment)
                                )
                            )
                        }
                    }
                }
            }
            // PwdCallback with code 0 casts its fragment to ModifyWorkFragment and reads and
            // writes that fragment's mWork.
            SET_REQUIRE_PWD -> {
                fragment.requireActivity().apply {
                    startActivity(
                        DataIntent.post(
                            this,
                            WorkPwdSettingActivity::class.java,
                            PwdCallback(fragment, 0)
                        )
                    )
                }
            }
            // Codes 9 and 10 open the same pure-mode tip dialog.
            SHOW_PURE_MODE_TIP, SHOW_PURE_MODE_TIP_ALT -> {
                WorkPureModeSettingTipDialog().show(fragment.childFragmentManager, "")
            }
            EDIT_CATEGORY -> {
                fragment.onCategoryEditClick()
            }
            GO_BACK -> {
                // activity is null once the fragment is detached, and the safe calls then skip the
                // back press.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            UPDATE_MINI_APP -> {
                fragment.gotoUpdateMiniApp()
            }
            SHOW_TIP_DIALOG -> {
                WorkViewTypeSettingTipDialog().show(
                    fragment.childFragmentManager,
                    ""
                )
            }
            else -> {
                // Any code not listed above shows the same tip dialog as SHOW_TIP_DIALOG.
                WorkViewTypeSettingTipDialog().show(
                    fragment.childFragmentManager,
                    ""
                )
            }
        }
    }
}
