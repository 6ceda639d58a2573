/*
 * Routes a tap on one row of the order edit screen to the matching editor, picked by the classId
 * fixed at construction. Most branches first consult the team permission helper or the order's
 * state on the activity (pricePermission flags, state, priceDecorate). They then either show a
 * warning or open an input screen or dialog, many with a parcel built around the activity. The
 * listener keeps no state beyond the activity and classId.
 */
package com.selmetia.selmetia.pages.order.edit

import android.util.Pair
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.app.workbench.series.discount.DecorateDiscountActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import com.selmetia.selmetia.pages.order.setting.OrderSettingDecorateActivity
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectorActivity
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleSelectorDialog
import com.selmetia.selmetia.pages.series.dialog.SeriesSelectorDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession

import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

import java.util.ArrayList

import kotlin.math.max

import kotlinx.coroutines.launch

import org.dranetix.openid.a

// classId selects which order item this listener handles
class OrderEditClickListener(
    private val activity: OrderEditActivity,
    private val classId: Byte
) : View.OnClickListener {

    /**
     * Each branch reads the activity's fields at the moment of the tap, so values changed by
     * earlier edits are the ones checked and passed on.
     */
    override fun onClick(v: View) {
        when (classId.toInt()) {
            0 -> {
                // The branch continues only when checkIsNoToast returns false. Case 1 instead
                // continues when checkPermission returns true, so the two helpers are read with
                // opposite sense.
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_MODIFY_EXECUTE)) {
                    // An undetermined order only gets a warning to set its date first, and no
                    // loading starts.
                    if (activity.isUndetermined) {
                        a.showWarn("请先设置日期")
                    } else {
                        val supportFragmentManager = activity.supportFragmentManager
                        // The progress dialog is shown before loading starts and is handed to the
                        // loader together with the execute time read here.
                        val progressDialog = CommonProgressDialog()
                        progressDialog.defFragmentManager = supportFragmentManager
                        progressDialog.defCancelable = true
                        progressDialog.setProgressVisible(true)
                        progressDialog.setFullDialog(false)
                        progressDialog.show()
                        val time = activity.requireExecuteTime
                        // Launched in lifecycleScope, the load is cancelled if the activity is
                        // destroyed before it finishes.
                        activity.lifecycleScope.launch {
                            OnItemTimeClickLoader(time, progressDialog, activity).load()
                        }
                    }
                }
            }

            1 -> {
                // Opening external trade records needs ORDER_HIDE_PRICE through checkPermission;
                // without it a sub-account warning is shown instead.
                if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE)) {
                    a.showWarn("该功能暂未对子账号开放")
                } else {
                    // detailInfo.id!! throws if the order has no id; the same holds for cases 7
                    // and 9.
                    activity.startActivity(
                        DataIntent.post(
                            activity,
                            OrderExternalTradeConsumeActivity::class.java,
                            ExternalTradeClickParcel(activity, activity.detailInfo.id!!)
                        )
                    )
                }
            }

            2 -> {
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE)) {
                    // pricePermission is indexed per field as used in this listener: 0 series, 1
                    // price, 2 deposit, 3 final payment. A false flag shows the 'order may not be
                    // modified' toast.
                    val hasPermission = activity.pricePermission[1]
                    if (!hasPermission) {
                        a.show("当前订单不允许修改")
                    }
                    // The two ifs on the same flag act as an if/else: exactly one of the toast or
                    // the price input runs.
                    if (hasPermission) {
                        activity.startActivity(
                            DataIntent.post(
                                activity,
                                CommonTextInputActivity::class.java,
                                OrderEditPriceInput(activity)
                            )
                        )
                    }
                }
            }

            3 -> {
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE)) {
                    // Deposit edit follows the same pattern using flag 2.
                    val hasPermission = activity.pricePermission[2]
                    if (!hasPermission) {
                        a.show("当前订单不允许修改")
                    }
                    if (hasPermission) {
                        activity.startActivity(
                            DataIntent.post(
                                activity,
                                CommonTextInputActivity::class.java,
                                ItemDepositTextInput(activity)
                            )
                        )
                    }
                }
            }

            4 -> {
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE)) {
                    // Final-payment edit follows the same pattern using flag 3.
                    val hasPermission = activity.pricePermission[3]
                    if (!hasPermission) {
                        a.show("当前订单不允许修改")
                    }
                    if (hasPermission) {
                        activity.startActivity(
                            DataIntent.post(
                                activity,
                                CommonTextInputActivity::class.java,
                                OrderEditPaymentFinalInput(activity)
                            )
                        )
                    }
                }
            }

            5 -> {
                // A null state counts as 0, so an order with no state stays editable.
                val info = activity.detailInfo
                val status = info.state ?: 0
                // from status 3006 on the photo selection is already finished
                if (status >= 3006) {
                    val parcel = CommonDialog.Parcel(
                        "提示", "当前订单已完成选片，请重新选片后再进行修改。",
                        "知道了", null
                    )
                    val dialog = CommonDialog()
                    DataIntent.post(dialog, parcel)
                    dialog.show(activity.supportFragmentManager, "")
                } else {
                    // The input gets decorateNum from the activity and the paid count from the
                    // order, with a null paid count as 0. For example, decorateNum 5 and
                    // payedDecorateNum null pass 5 and 0.
                    activity.startActivity(
                        DataIntent.post(
                            activity, CommonTextInputActivity::class.java,
                            ItemDecorateNumTextInput(
                                activity.decorateNum,
                                info.payedDecorateNum ?: 0, activity
                            )
                        )
                    )
                }
            }

            6 -> {
                val info = activity.detailInfo
                val status = info.state ?: 0
                // This is the same selection-finished guard as case 5. It runs before the price
                // permission check, so a finished order shows the dialog whatever the account's
                // permissions.
                if (status >= 3006) {
                    val parcel = CommonDialog.Parcel(
                        "提示", "当前订单已完成选片，请重新选片后再进行修改。",
                        "知道了", null
                    )
                    val dialog = CommonDialog()
                    DataIntent.post(dialog, parcel)
                    dialog.show(activity.supportFragmentManager, "")
                } else if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE)) {
                    activity.startActivity(
                        DataIntent.post(
                            activity, CommonTextInputActivity::class.java,
                            ItemDecorateTextInput(activity)
                        )
                    )
                }
            }

            7 -> {
                // Opens the decorate setting screen with only the order id; no permission or state
                // check applies.
                activity.startActivity(
                    DataIntent.post(
                        activity, OrderSettingDecorateActivity::class.java,
                        OrderSettingDecorateActivity.Parcel(activity.detailInfo.id!!)
                    )
                )
            }

            8 -> {
                val info = activity.detailInfo
                val status = info.state ?: 0
                if (status >= 3006) {
                    val parcel = CommonDialog.Parcel(
                        "提示", "当前订单已完成选片，请重新选片后再进行修改。",
                        "知道了", null
                    )
                    val dialog = CommonDialog()
                    DataIntent.post(dialog, parcel)
                    dialog.show(activity.supportFragmentManager, "")
                } else if (activity.priceDecorate == 0.0) {
                    a.show("加片费为0，无法设置优惠")
                } else {
                    // Photo count takes the larger of the original image count and the stored
                    // photoNum, with nulls as 0. For example, 12 originals and photoNum 10 give
                    // 12.
                    val photoNum = max(
                        info.originalImages?.size ?: 0,
                        info.photoNum ?: 0
                    )
                    val seriesInfo = SeriesInfo()
                    seriesInfo.photo_num = photoNum
                    seriesInfo.give_type = info.giveType ?: 0
                    // toInt truncates the price toward zero, so 9.9 becomes 9.
                    seriesInfo.price_decorate = activity.priceDecorate.toInt()
                    // Each stored discount item is copied into the series format with null type,
                    // count and isEveryFull as 0 and a null value as 0.0. extraGift passes through
                    // unchanged.
                    seriesInfo.tb_series_select_discount_items = activity.seriesDiscountItems.map {
                        Series.DiscountBean(
                            it.discountType ?: 0, it.photoNum
                                ?: 0, it.discountValue ?: 0.0, it.isEveryFull ?: 0, it.extraGift
                        )
                    }
                    // OrderEditActivityCallbacks, built on this activity, is set as the parcel's
                    // discount listener for the discount screen.
                    OrderEditActivityCallbacks(activity).let {
                        // A null canDownload is passed as 0.
                        val canDownload = info.canDownload ?: 0
                        val parcel = DecorateDiscountActivity.DiscountParcel()
                        parcel.mSeriesInfo = seriesInfo
                        parcel.mDiscountListener = it
                        parcel.mCanDownload = canDownload
                        activity.startActivity(
                            DataIntent.post(
                                activity, DecorateDiscountActivity::class.java,
                                parcel
                            )
                        )
                    }
                }
            }

            9 -> {
                // The selector setting screen is also keyed only by the order id.
                activity.startActivity(
                    DataIntent.post(
                        activity, OrderSettingSelectorActivity::class.java,
                        OrderSettingSelectorActivity.Parcel(activity.detailInfo.id!!)
                    )
                )
            }

            // The overdue inputs in cases 10 and 11 open without any permission or state check.
            10 -> {
                activity.startActivity(
                    DataIntent.post(
                        activity, CommonTextInputActivity::class.java,
                        OrderEditSelectOverdueInput(activity)
                    )
                )
            }

            11 -> {
                activity.startActivity(
                    DataIntent.post(
                        activity, CommonTextInputActivity::class.java,
                        OrderEditOverdueInput(activity)
                    )
                )
            }

            12 -> {
                // ItemDateScheduleListener, built on the activity, is posted into the schedule
                // dialog as its config before the dialog is shown.
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_MODIFY_EXECUTE)) {
                    val supportFragmentManager = activity.supportFragmentManager
                    val config = ItemDateScheduleListener(activity)
                    val fragment: BaseDialogFragment = ScheduleSelectorDialog()
                    DataIntent.post(fragment, config)
                    fragment.show(supportFragmentManager, "")
                }
            }

            13 -> {
                // Location edit shares the ORDER_MODIFY_EXECUTE check used by the time and date
                // rows.
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_MODIFY_EXECUTE)) {
                    activity.startActivity(
                        DataIntent.post(
                            activity,
                            CommonTextInputActivity::class.java,
                            ItemLocationTextInput(activity)
                        )
                    )
                }
            }

            else -> {
                // This fallback branch takes any classId outside 0 to 13 and opens the series
                // selector. It uses pricePermission flag 0 and its own toast about a paid final
                // payment.
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE)) {
                    val hasPermission = activity.pricePermission[0]
                    if (!hasPermission) {
                        a.show("已付尾款，无法修改套系~")
                    }
                    if (hasPermission) {
                        // seriesPromotionType 3 blocks the selector, and the else branch shows the
                        // warning that group-buy orders cannot change series.
                        if (activity.detailInfo.seriesPromotionType != 3) {
                            val supportFragmentManager = activity.supportFragmentManager
                            val config = OnItemSeriesClickConfig(activity)
                            val dialog = SeriesSelectorDialog()
                            dialog.mConfig = config
                            // The dialog starts with the ids the config reports as selected. When
                            // the activity has spec info, its two spec names are preselected as
                            // well.
                            dialog.mSelectedIds.addAll(config.getSelectedIds())
                            activity.seriesSpecInfo?.let {
                                dialog.mSelectedSpecification = Pair(it.name1, it.name2)
                            }
                            dialog.mIgnoreIds.addAll(ArrayList())
                            dialog.show(supportFragmentManager, "")
                        } else {
                            a.showWarn("拼团订单不可修改套系")
                        }
                    }
                }
            }
        }
    }
}
