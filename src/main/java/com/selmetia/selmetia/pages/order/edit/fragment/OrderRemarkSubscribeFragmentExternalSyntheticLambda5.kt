/*
 * Turns one click on the remark page into an action chosen by classId, using info as the order
 * snapshot that the action reads. Code 0 passes the VIP check first, then branches on
 * info.inviteType: it warns, refetches the order and then resets or re-invites, or offers the
 * survey settings dialog. Code 1 builds a text summary of the order and copies it. Codes 2 and 3
 * both go to onCustomerInfoClick, and any other code opens the series editor on its survey. Both
 * dialogs carry an OrderRemarkSubscribeInviteDialog, whose confirm action calls back into the
 * fragment.
 */
package com.selmetia.selmetia.pages.order.edit.fragment

import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity.Companion.getFormatText
import android.text.TextUtils
import android.view.View
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity
import com.selmetia.selmetia.app.workbench.series.`SeriesEditorActivity$Parcel`
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent` as TeamOrCustomContent
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity.RemarkInfo
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import component.network.data.ApiResponse
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper

class OrderRemarkSubscribeFragmentExternalSyntheticLambda5(
    private val fragment: OrderRemarkSubscribeFragment,
    private val info: RemarkInfo, private val classId: Byte
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (classId.toInt()) {
            0 -> {
                // The invite flow continues only when requireVip returns true; on false the click
                // ends here and does nothing else.
                if (!BundleCompat.requireVip(
                        fragment.requireContext(),
                        fragment.childFragmentManager,
                        TeamOrCustomContent(VipRequireType.Any, 1),
                        Entrance.Other
                    )
                ) {
                    return
                }
                // inviteType 0 only warns and 1 refetches the order before acting; any other
                // value, negative ones included, offers to open the series survey settings.
                when (info.inviteType) {
                    0 -> ToastHelper.showWarn("已拍摄完毕，无法邀请")
                    1 -> {
                        val childFragmentManager = fragment.childFragmentManager
                        val dialog = CommonProgressDialog()
                        dialog.defFragmentManager = childFragmentManager
                        dialog.defCancelable = true
                        dialog.setProgressVisible(true)
                        dialog.setFullDialog(false)
                        dialog.show()
                        // The detail is fetched again instead of read from info, so the choice
                        // below rests on the server's current isShowSurveyClear flag.
                        fragment.lifecycleScope.launch {
                            val orderRequest =
                                RequestTool.create(ApiOrderService::class.java)
                                    .getOrderDetail(CommonParams.Id(info.orderId))
                            val orderDetailDto = when (orderRequest) {
                                is ApiResponse.Ok -> orderRequest.data
                                else -> {
                                    // Any non-Ok response closes the progress dialog and stops
                                    // without a message.
                                    dialog.dismiss()
                                    return@launch
                                }
                            }

                            dialog.dismiss()
                            // Comparing with true makes a null flag take the same path as false.
                            if (orderDetailDto.isShowSurveyClear == true) {
                                val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                                val confirmDialog = CommonDialog()
                                // Confirming this three-argument dialog calls resetInvite with
                                // needDelete true, so the is_delete request goes out only after
                                // the user agrees.
                                DataIntent.post(confirmDialog, OrderRemarkSubscribeInviteDialog(fragment, info, true))
                                confirmDialog.show(supportFragmentManager, "")
                            } else {
                                // With needDelete false, resetInvite either resubmits the order
                                // when answers exist or starts the share flow when there are none.
                                fragment.resetInvite(info, false)
                            }
                        }
                    }

                    else -> {
                        val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                        val settingDialog = CommonDialog()
                        DataIntent.post(settingDialog, OrderRemarkSubscribeInviteDialog(fragment, info))
                        settingDialog.show(supportFragmentManager, "")
                    }
                }
            }
            1 -> {
                // Each section falls back to a placeholder when it is empty. For the survey with
                // no answers, inviteType -1 gives the not-set text and inviteType 1 gives the
                // not-filled text.
                val copyContent = """#订单编号
${info.orderId}

#${info.customerInfoTitle}
${if (TextUtils.isEmpty(info.customerInfoRemark)) "未设置" else info.customerInfoRemark}

#预约备注
${if (TextUtils.isEmpty(info.customerRemarks)) "客户未填写" else info.customerRemarks}

#问卷:
${
                    if (info.surveyAnswers.isEmpty()) {
                        if (info.inviteType < 0) {
                            "未设置调查问卷"
                        } else {
                            "客户未填写"
                        }
                    } else {
                        info.surveyAnswers.getFormatText()
                    }
                }""".trimIndent()
                MathUtils.copyToBoard(fragment.requireContext(), copyContent)
                ToastHelper.show("已复制到剪切板")
            }
            // Codes 2 and 3 behave the same; the permission check happens inside
            // onCustomerInfoClick.
            2 -> fragment.onCustomerInfoClick(info)
            3 -> fragment.onCustomerInfoClick(info)
            else -> {
                // This branch covers code 4 and any other value; a true result from checkIsNoToast
                // ends the click without opening anything.
                if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().SERIES_BUTTON_MODIFY)) {
                    return
                }
                // SHOW_SURVEY true is added to the editor intent, the same launch that the survey
                // settings dialog's confirm uses.
                SeriesEditorActivity.intent(
                    fragment.requireContext(),
                    `SeriesEditorActivity$Parcel`(info.seriesId, false)
                ) { intent -> fragment.startActivity(intent.putExtra("SHOW_SURVEY", true)) }
            }
        }
    }
}
