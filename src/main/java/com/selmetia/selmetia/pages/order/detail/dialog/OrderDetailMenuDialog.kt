/*
 * Shows a bottom-sheet menu of actions for one order on the order detail screen. getLayoutContent
 * inflates the layout and packs the required child views into a binding, and onDataReceived stores
 * the Parcel delivered through DataIntent. initBaseData then shows or hides each entry by the
 * order's numeric state, team permissions and VIP status. It wires each entry's click to the
 * activity, to helper classes or to further dialogs. Both lateinit fields must be set before
 * initBaseData runs, or reading them throws.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.MainPlazaBinding
import com.selmetia.selmetia.pages.message.kll.KllActivityDialogParcel
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelper
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailShareHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto

import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

/** 订单详情页面：操作菜单 */
@Configuration
class OrderDetailMenuDialog: BaseBottomDialogFragment(), DataIntent.Listener {

    /**
     * Passed in through DataIntent; detailInfo drives every visibility rule and the share flow,
     * while activity is used for printing.
     */
    data class Parcel(
        val activity: OrderDetailActivity,
        val detailInfo: OrderDto.OrderDetail,
    )

    // region API
    override fun applyContentInset(): Boolean = false

    /**
     * Returns the inflated root and, as a side effect, sets binding, which initBaseData depends
     * on.
     */
    override fun getLayoutContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_order_detail_edit, container, false)

        // 依次查找必需的子视图，任一缺失则抛出异常
        var id = R.id.btn_cancel
        // Each lookup is nested in the one before, so `id` always holds the ID that was tried
        // last, and the exception below names the first view that is missing.
        val btnCancel = MathUtils.findChildViewById<AppCompatButton>(view, id)
        if (btnCancel != null) {
            id = R.id.ll_delete_order
            val llDeleteOrder = MathUtils.findChildViewById<RelativeLayout>(view, id)
            if (llDeleteOrder != null) {
                id = R.id.ll_order_change_state
                val llOrderChangeState = MathUtils.findChildViewById<RelativeLayout>(view, id)
                if (llOrderChangeState != null) {
                    id = R.id.ll_order_modify
                    val llOrderModify = MathUtils.findChildViewById<RelativeLayout>(view, id)
                    if (llOrderModify != null) {
                        id = R.id.ll_order_print
                        val llOrderPrint = MathUtils.findChildViewById<RelativeLayout>(view, id)
                        if (llOrderPrint != null) {
                            id = R.id.ll_reselect
                            val llReselect = MathUtils.findChildViewById<RelativeLayout>(view, id)
                            if (llReselect != null) {
                                id = R.id.ll_set_finished
                                val llSetFinished = MathUtils.findChildViewById<RelativeLayout>(view, id)
                                if (llSetFinished != null) {
                                    id = R.id.ll_share2friend
                                    val llShare2friend = MathUtils.findChildViewById<RelativeLayout>(view, id)
                                    if (llShare2friend != null) {
                                        id = R.id.tv_share2friend_text
                                        val tvShare2friendText = MathUtils.findChildViewById<AppCompatTextView>(view, id)
                                        if (tvShare2friendText != null) {
                                            // Assumes the layout root is a LinearLayoutCompat; any
                                            // other root type throws ClassCastException.
                                            val root = view as LinearLayoutCompat
                                            this.binding = MainPlazaBinding(
                                                root, btnCancel, llOrderChangeState, llOrderModify, llDeleteOrder,
                                                llOrderPrint, llReselect, llSetFinished, llShare2friend,
                                                tvShare2friendText
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun obtainAnimations(): Int? {

        return R.style.animations_popup_in_drop_out
    }

    /**
     * Every visibility rule below reads state with !!, so a null state throws
     * NullPointerException. As an example, state 3009 shows the modify and reselect entries and
     * hides the change-state entry. State 3010 shows modify and change-state, hides reselect, and
     * shows finish only if the ORDER_BUTTON_FINISH permission passes.
     */
    override fun initBaseData() {
        val activity = requireActivity() as OrderDetailActivity
        val detailInfo = parcel.detailInfo

        // 修改订单
        binding.layoutDisplay.isVisible = detailInfo.state!! <= 3010
        // 重新选片
        binding.tabClassify.isVisible = detailInfo.state == 3009
        // 修改订单状态
        binding.ivDisplay.isVisible = detailInfo.state!! in 3010..3013
        // 完成订单按钮
        binding.tabUsing.isVisible = detailInfo.state!! <= 3010 && BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_BUTTON_FINISH)

        // 非会员分享文字置灰
        if (detailInfo.state!! >= 3004 && !Session.sSession.userInfo.isVip) {
            (binding.vpUsing as TextView).setTextColor(0xFF999999.toInt())
        }
        // This entry only closes the menu.
        binding.banner.setOnClickListener {
            dismiss()
        }
        binding.layoutDisplay.setOnClickListener {
            // 埋点统计
            Fi
               .with("【订单详情】点击修改订单")
               .data(mapOf("order_id" to id.toString()))
               .commit()

            val cast = requireActivity() as OrderDetailActivity
            cast.onEditOrderClick()
            dismiss()
        }
        // Printing goes through the parcel's activity rather than requireActivity().
        binding.rvClassify.setOnClickListener {
            parcel.activity.printOrder()
            dismiss()
        }
        binding.tvCloseDisplay.setOnClickListener { // 分享订单
            val activity = requireActivity() as OrderDetailActivity
            val detailInfo = parcel.detailInfo

            // Without customer info, the click does nothing and the menu stays open. No tracking
            // is committed and dismiss is not called.
            if (detailInfo.customerInfo == null) {
                return@setOnClickListener
            }

            // 普通用户权限校验
            if (
                detailInfo.state!! == 3004 &&
                !BundleCompat.requireVip(
                    activity,
                    childFragmentManager,
                    `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1),
                    Entrance.Other
                )
           ) {
                return@setOnClickListener
            }
            // States 3005 to 3007 share directly. Every other state, including 3004 once it has
            // passed the gate, opens the QR-code dialog instead.
            when (detailInfo.state) {
                3005,
                3006,
                3007 -> {
                    OrderDetailShareHelper(activity).shareSelectedMethod()
                } // 直接分享
                else -> { // 弹框分享
                   // This reads the activity's own detailInfo, not the parcel's. If it is null, no
                   // dialog appears, but tracking and dismiss still run.
                   activity.detailInfo?.let {
                       val fragment = OrderQRCodeShareDialog()
                       DataIntent.post(fragment, OrderQRCodeShareDialog.Parcel(it, 2))
                       // It is shown on the activity's fragment manager rather than
                       // childFragmentManager, so the dismiss below does not take it down with
                       // this menu.
                       fragment.show(activity.supportFragmentManager, "")
                   }
                }
            }

            // 埋点统计
            Fi.commit("订单详情-右上角-分享订单")

            dismiss()
        }
        binding.tabUsing.setOnClickListener { // 完成订单
            OrderDetailInformationHelper(activity).changeOrderState3011()
            dismiss()
        }
        binding.tabClassify.setOnClickListener { // 重新选片
            OrderDetailInformationHelper(activity).reselect()
            dismiss()
        }
        binding.ivDisplay.setOnClickListener { // 修改订单状态
            // The two labels are posted to a generic list dialog. It is shown on the activity's
            // fragment manager, so it stays open after this menu is dismissed.
            val nameArray = arrayOf("重新选片", "待确认精修")
            val dialog = CommonBottomListDialog()
            val parcel = KllActivityDialogParcel(activity, nameArray, 10)
            DataIntent.post(dialog, parcel)
            dialog.show(activity.supportFragmentManager, "")
            dismiss()
        }
        binding.llUsingSkill.setOnClickListener { // 删除订单
            val helper = OrderDetailInformationHelper(activity)

            // Confirmation is offered only when checkIsNoToast returns false for
            // ORDER_BUTTON_DELETE. The menu is dismissed either way.
            if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_DELETE)) {
                // 确认删除
                helper.confirmDelete()
            }
            dismiss()
        }
    }
    // endregion

    private lateinit var binding: MainPlazaBinding

    private lateinit var parcel: Parcel
    /**
     * If the data is null, the menu dismisses itself instead of storing it. If it is non-null but
     * not a Parcel, the cast throws ClassCastException.
     */
    override fun onDataReceived(any: Any?) {
        this.parcel = any as Parcel? ?: return dismiss()
    }
}
