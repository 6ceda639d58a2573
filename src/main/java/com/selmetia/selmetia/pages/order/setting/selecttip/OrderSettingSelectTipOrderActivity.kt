package com.selmetia.selmetia.pages.order.setting.selecttip

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.lifecycle.lifecycleScope
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.setting.act.ConfirmDialogParcel
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.DialogNormalBinding
import com.selmetia.selmetia.pages.order.setting.selecttip.dialog.SelectTipGuideDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.user.info.ApiUserInfo
import component.network.data.ApiResponse
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import org.dranetix.openid.a

class OrderSettingSelectTipOrderActivity : SelmeTiaActivity(), DataIntent.Listener {

    class Parcel(
        val orderId: Int,
        val state: Int,
        val isOpen: Boolean,
        val content: String,
        val decorateNum: Int,
        val priceDecorate: Double,
    )

    override fun getLayoutRes(): Int {
        /**
         * -1 rather than a layout id, because this activity builds its view in getLayoutContent.
         */
        return -1
    }

    override fun getActivityTitle(): String {
        return "选片提示"
    }

    fun currentContent(): String {
        // Falls back first to the account default tip, then to the built-in text. A null default
        // counts as empty.
        val orderContent = parcel.content.ifEmpty { Session.sSession.userInfo.default_select_tip_content ?: "" }
        if (orderContent.isEmpty()) {
            return "感谢您选择我们的服务！\n请仔细挑选您喜欢的照片。您可以选择最多 {photo_count} 张照片，选择后请点击确认按钮提交。如有额外喜欢的照片，可选择加选，加选费用为 {additional_price} 元/张。\n祝您选片愉快！"
        } else {
            return orderContent
        }
    }

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_order_setting_select_tip_order, null, false)
        // Holds the id being looked up so the first missing view can be reported
        var id = R.id.ll_order_content
        run bind@{
            val llOrderContent = MathUtils.findChildViewById<LinearLayoutCompat>(view, id) ?: return@bind
            id = R.id.ll_switch_row
            val llSwitchRow = MathUtils.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.sw_open
            val swOpen = MathUtils.findChildViewById<SwitchCompat>(view, id) ?: return@bind
            id = R.id.tv_order_num
            val tvOrderNum = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_preview
            val tvPreview = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_setting_type
            val tvSettingType = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_sub_title
            // Looked up only so a layout without this view fails. The result is not kept.
            MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_title
            val tvTitle = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            // Assumes the layout root is a LinearLayoutCompat; any other root throws
            // ClassCastException.
            val root = view as LinearLayoutCompat
            val binding = DialogNormalBinding()
            binding.cbCheckbox = root
            binding.ivClose = llOrderContent
            binding.tvTitle = llSwitchRow
            binding.vDivider1 = swOpen
            binding.tvAppendContent = tvOrderNum
            binding.tvContent = tvPreview
            binding.tvNegative = tvSettingType
            binding.tvPositive = tvTitle
            this.binding = binding
            return root
        }
        // Reached only when a lookup returned null. id then holds the view that was missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    lateinit var binding: DialogNormalBinding
    lateinit var parcel: Parcel

    override fun initBaseData() {
        Toaster.fitNavBottom(binding.cbCheckbox as LinearLayoutCompat)
        (binding.tvAppendContent as AppCompatTextView).text = "当前订单：${parcel.orderId}"
        (binding.tvContent as AppCompatTextView).text =
            SelectTipHelper.renderOrderPreview(parcel.decorateNum, parcel.priceDecorate, currentContent())

        val isOpen = parcel.isOpen
        // Suppresses the change listener while the switch is set from the parcel, so the initial
        // state does not send a modify request.
        isBinding = true
        (binding.vDivider1 as SwitchCompat).isChecked = isOpen
        isBinding = false
        (binding.ivClose as LinearLayoutCompat).alpha = if (isOpen) 1f else 0.5f

        (binding.vDivider1 as SwitchCompat).setOnCheckedChangeListener { _, isChecked ->
            if (isBinding) return@setOnCheckedChangeListener
            // The request runs asynchronously, so the zero-value notice below can show before the
            // result is known, even if the request then fails.
            lifecycleScope.launch {
                val response = RequestTool.create(ApiUserInfo::class.java)
                    .modifySelectTip(
                        ApiUserInfo.ModifySelectTipParam(
                            if (isChecked) 1 else 0,
                            currentContent(),
                            parcel.orderId,
                        )
                    )
                if (response !is ApiResponse.Ok) {
                    a.showWarn("修改失败")
                    // Puts the switch back after a failed request; the flag keeps this revert from
                    // firing another request.
                    isBinding = true
                    (binding.vDivider1 as SwitchCompat).isChecked = !isChecked
                    isBinding = false
                    return@launch
                }
                a.showSuccess("修改成功")
                (binding.ivClose as LinearLayoutCompat).alpha = if (isChecked) 1f else 0.5f
            }

            // The zero-value notice applies only when turning the tip on.
            if (!isChecked) return@setOnCheckedChangeListener

            val content = currentContent()
            // Warns only when a placeholder is used but its value is not positive, e.g.
            // "{photo_count}" in the text with decorateNum 0.
            val containsDecorateNum = content.contains("{photo_count}") && parcel.decorateNum <= 0
            val containsPriceDecorate = content.contains("{additional_price}") && parcel.priceDecorate <= 0

            if (containsDecorateNum || containsPriceDecorate) {
                val dialogParcel = ConfirmDialogParcel(
                    "提示",
                    "当前订单「选片张数」或「加片费」为 0。\n开启后，对应的提示语将被隐藏。",
                    "知道了",
                    null
                )
                val fragment: BaseDialogFragment = CommonDialog()
                DataIntent.post(fragment, dialogParcel)
                fragment.show(supportFragmentManager, "")
            }
        }

        // Settings are locked once the order has finished photo selection
        if (parcel.state > 3005) {
            (binding.vDivider1 as SwitchCompat).setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    a.showWarn("当前订单已完成选片，无法修改设置")
                }
                // Consuming every touch stops the switch from toggling. The warning shows only on
                // ACTION_UP, so a tap gives one message.
                true
            }

            (binding.tvTitle as ConstraintLayout).setOnClickListener {
                a.showWarn("当前订单已完成选片，无法修改设置")
            }
        }

        (binding.tvPositive as AppCompatTextView).setOnClickListener {
            SelectTipGuideDialog().show(supportFragmentManager, "")
        }

        (binding.tvContent as AppCompatTextView).setOnClickListener {
            val dialogParcel = object : CommonDialog.Parcel(
                "无法修改单个订单提示，如需修改请前往「全局设置」",
                "去设置",
                "取消"
            ) {
                override fun onPositive() {
                    if (!BuiltinTeamHelper.checkNeighborPermission(BuiltinTeamSession.getConfig().ORDER_DATA_LIST)) {
                        a.showWarn("该功能未对子账号开放")
                        return
                    }
                    startActivity(Intent(this@OrderSettingSelectTipOrderActivity, OrderSettingSelectTipGlobalActivity::class.java))
                }
            }
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, dialogParcel)
            fragment.show(supportFragmentManager, "")
        }

        (binding.tvNegative as AppCompatTextView).setOnClickListener {
            val dialogParcel = object : CommonBottomListDialog.Parcel(*arrayOf("针对本订单", "全局设置")) {
                override fun onClick(pos: Int) {
                    when (pos) {
                        // Only the second entry acts. Choosing the first entry (this order) closes
                        // the list with no change.
                        1 -> {
                            // Accounts failing the ORDER_DATA_LIST permission check get a warning
                            // instead of the global settings screen.
                            if (!BuiltinTeamHelper.checkNeighborPermission(BuiltinTeamSession.getConfig().ORDER_DATA_LIST)) {
                                a.showWarn("该功能未对子账号开放")
                                return
                            }
                            startActivity(Intent(this@OrderSettingSelectTipOrderActivity, OrderSettingSelectTipGlobalActivity::class.java))
                        }
                    }
                }
            }
            val fragment: BaseDialogFragment = CommonBottomListDialog()
            DataIntent.post(fragment, dialogParcel)
            fragment.show(supportFragmentManager, "")
        }

    }

    var isBinding: Boolean = false


    override fun onDataReceived(dataAny: Any?) {
        val data = dataAny as Parcel?
        // With no data the activity finishes and parcel is never assigned.
        this.parcel = data ?: return finish()
    }
}
