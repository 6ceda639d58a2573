/*
 * Builds one page of the order settings: a scrolling list of rows, each opening its own settings
 * screen and showing the current value. getLayoutContent inflates the layout, checks every
 * required child and assembles binding. initDataLazy attaches the row click handlers, and
 * onResumeLazy rewrites the value labels from Session.sSession.userInfo whenever it is called, so
 * values changed in the opened screens show again on return. Both lazy methods read the lateinit
 * binding and therefore depend on getLayoutContent having run first.
 */
package com.selmetia.selmetia.pages.order.setting.fragment

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.core.widget.NestedScrollView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.app.workbench.order.OrderTipsAutoConfirmActivity
import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent` as TeamOrCustomContent
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.ItemGroupBuyManageBinding
import com.selmetia.selmetia.pages.order.center.OrderTrashCenterActivity
import com.selmetia.selmetia.pages.order.setting.OrderTipsAutoCancelActivity
import com.selmetia.selmetia.pages.order.setting.OrderTipsOriginRemindActivity
import com.selmetia.selmetia.pages.order.setting.OrderTipsRemindActivity
import com.selmetia.selmetia.pages.order.setting.OrderTipsSelectRemindActivity
import component.utilities.text.StringEditor

class OrderSettingAutoFragment : BasePagerFragment() {

    lateinit var binding: ItemGroupBuyManageBinding

    override fun getLayoutContent(): View {
        // Inflated with no parent, so layout attributes on the XML root are not applied here; the
        // root must be a NestedScrollView for the cast further down.
        val view = layoutInflater.inflate(R.layout.fragment_order_setting_auto, null, false)
        // Holds the id being looked up so a missing view can be reported by name
        var id = R.id.ll_auto_cancel
        val llAutoCancel = MathUtils.findChildViewById(view, id) as LinearLayoutCompat?
        if (llAutoCancel != null) {
            id = R.id.ll_auto_confirm
            val llAutoConfirm = MathUtils.findChildViewById(view, id) as LinearLayoutCompat?
            if (llAutoConfirm != null) {
                id = R.id.ll_excel
                // ll_excel is required to exist but is not kept; the same holds for tv_excel_desc,
                // tv_trash and tv_trash_desc below.
                if ((MathUtils.findChildViewById(view, id) as LinearLayoutCompat?) != null) {
                    id = R.id.ll_fixed_tips
                    val llFixedTips = MathUtils.findChildViewById(view, id) as LinearLayoutCompat?
                    if (llFixedTips != null) {
                        id = R.id.ll_original_tips
                        val llOriginalTips = MathUtils.findChildViewById(view, id) as LinearLayoutCompat?
                        if (llOriginalTips != null) {
                            id = R.id.ll_select_tips
                            val llSelectTips = MathUtils.findChildViewById(view, id) as LinearLayoutCompat?
                            if (llSelectTips != null) {
                                id = R.id.ll_trash
                                val llTrash = MathUtils.findChildViewById(view, id) as LinearLayoutCompat?
                                if (llTrash != null) {
                                    id = R.id.tv_auto_cancel_desc
                                    val tvAutoCancelDesc = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                                    if (tvAutoCancelDesc != null) {
                                        id = R.id.tv_day_auto_cancel
                                        val tvDayAutoCancel = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                                        if (tvDayAutoCancel != null) {
                                            id = R.id.tv_day_auto_confirm
                                            val tvDayAutoConfirm = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                                            if (tvDayAutoConfirm != null) {
                                                id = R.id.tv_day_fixed
                                                val tvDayFixed = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                                                if (tvDayFixed != null) {
                                                    id = R.id.tv_day_original
                                                    val tvDayOriginal = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                                                    if (tvDayOriginal != null) {
                                                        id = R.id.tv_day_select
                                                        val tvDaySelect = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                                                        if (tvDaySelect != null) {
                                                            id = R.id.tv_excel_desc
                                                            if ((MathUtils.findChildViewById(view, id) as AppCompatTextView?) != null) {
                                                                id = R.id.tv_trash
                                                                if ((MathUtils.findChildViewById(view, id) as AppCompatTextView?) != null) {
                                                                    id = R.id.tv_trash_desc
                                                                    if ((MathUtils.findChildViewById(view, id) as AppCompatTextView?) != null) {
                                                                        val rootView = view as NestedScrollView
                                                                        // Arguments are positional: the root followed by
                                                                        // twelve views, so their order must match the
                                                                        // binding's constructor parameters.
                                                                        binding = ItemGroupBuyManageBinding(
                                                                            rootView, llAutoCancel, llAutoConfirm,
                                                                            llFixedTips, llOriginalTips, llSelectTips,
                                                                            llTrash, tvAutoCancelDesc, tvDayAutoCancel,
                                                                            tvDayAutoConfirm, tvDayFixed, tvDayOriginal,
                                                                            tvDaySelect
                                                                        )
                                                                        return rootView
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup falls through to here; a layout without tv_day_fixed, for example, is
        // reported as R.id.tv_day_fixed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Every handler casts a binding property to LinearLayoutCompat, which throws
     * ClassCastException if that property holds another view type, and starts its activity through
     * requireActivity, which throws if the fragment is detached.
     */
    override fun initDataLazy() {
        (binding.ivStatusOffline as LinearLayoutCompat).setOnClickListener { requireActivity().startActivity(Intent(requireActivity(), OrderTipsRemindActivity::class.java)) }
        (binding.tvCollect as LinearLayoutCompat).setOnClickListener { requireActivity().startActivity(Intent(requireActivity(), OrderTipsOriginRemindActivity::class.java)) }
        (binding.tvCount as LinearLayoutCompat).setOnClickListener { requireActivity().startActivity(Intent(requireActivity(), OrderTipsSelectRemindActivity::class.java)) }
        (binding.ivOption as LinearLayoutCompat).setOnClickListener {
            // Only this row is gated: requireVip receives the Any requirement, the byte 1 and
            // Entrance.Other, and the screen opens only when it returns true; on false this
            // handler does nothing more.
            if (BundleCompat.requireVip(requireContext(), childFragmentManager, TeamOrCustomContent(VipRequireType.Any, 1.toByte()), Entrance.Other)) {
                requireActivity().startActivity(Intent(requireActivity(), OrderTipsAutoConfirmActivity::class.java))
            }
        }
        (binding.ivCover as LinearLayoutCompat).setOnClickListener { requireActivity().startActivity(Intent(requireActivity(), OrderTipsAutoCancelActivity::class.java)) }
        (binding.tvDate as LinearLayoutCompat).setOnClickListener { requireActivity().startActivity(Intent(requireActivity(), OrderTrashCenterActivity::class.java)) }
    }

    override fun onResumeLazy() {
        // The !! on first use throws NullPointerException when the session has no user info, and
        // later reads use the smart-cast value. Each day count below shows "关闭" for 0 and
        // otherwise the number followed by 天, so 3 becomes "3天"; negative counts are not treated
        // specially.
        val userInfo = Session.sSession.userInfo
        (binding.tvGroupNum as AppCompatTextView).text = userInfo!!.overdue_notice_days.let { if (it == 0) "关闭" else "${it}天" }
        (binding.tvName as AppCompatTextView).text = userInfo.order_photo_expire_notice_days.let { if (it == 0) "关闭" else "${it}天" }
        (binding.vOfflineMask as AppCompatTextView).text = userInfo.order_select_overdue_days.let { if (it == 0) "关闭" else "${it}天" }
        (binding.tvGroupAuto as AppCompatTextView).text = userInfo.confirm_decorated_days.let { if (it == 0) "关闭" else "${it}天" }
        // Codes do not run in duration order: 1 is five minutes, 3 is thirty minutes, 4 is one
        // day, 2 is seven days and 0 is never. A value outside 0 to 4 matches no branch and leaves
        // both labels showing their previous text. Each description passes through
        // StringEditor.getOmissionText with 20 and an empty string.
        when (userInfo.online_order_auto_close) {
            // Never closing goes with not holding stock before payment, so the text warns of
            // overselling.
            0 -> {
                (binding.tvPrice as AppCompatTextView).text = "永不"
                (binding.tvOriginalPrice as AppCompatTextView).text = StringEditor.getOmissionText(20, "支付前不占用库存，永不自动关闭订单。可能发生超售", "")
            }

            // The two short timeouts, 5 and 30 minutes, are the only options whose text says stock
            // is held before payment.
            1 -> {
                (binding.tvPrice as AppCompatTextView).text = "5分钟"
                (binding.tvOriginalPrice as AppCompatTextView).text = StringEditor.getOmissionText(20, "支付前占用库存，5分钟后自动取消订单。适用于秒杀等场景。", "")
            }

            3 -> {
                (binding.tvPrice as AppCompatTextView).text = "30分钟"
                (binding.tvOriginalPrice as AppCompatTextView).text = StringEditor.getOmissionText(20, "支付前占用库存，30分钟后自动取消订单。", "")
            }

            // One day and seven days repeat the no-hold wording of code 0, with the overselling
            // warning.
            4 -> {
                (binding.tvPrice as AppCompatTextView).text = "1天"
                (binding.tvOriginalPrice as AppCompatTextView).text = StringEditor.getOmissionText(20, "支付前不占用库存，1天后自动关闭订单。可能发生超售", "")
            }

            2 -> {
                (binding.tvPrice as AppCompatTextView).text = "7天"
                (binding.tvOriginalPrice as AppCompatTextView).text = StringEditor.getOmissionText(20, "支付前不占用库存，7天后自动关闭订单。可能发生超售", "")
            }

        }

    }


}
