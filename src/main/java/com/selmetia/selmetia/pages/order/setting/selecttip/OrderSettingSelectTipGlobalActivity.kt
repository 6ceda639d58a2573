/*
 * Shows the account-wide select-tip setting: a switch for the default tip, a card drawn at full or
 * half opacity to match it, a colored preview of the tip text, and an edit action behind a
 * confirmation dialog. getLayoutContent builds the lateinit binding, so initBaseData and onResume
 * rely on it having run first. A toggle sends a modify request, and only success writes the new
 * flag into the session user info. isBinding is raised around each programmatic switch change so
 * the listener does not send another request. onResume re-reads the session, so returning from the
 * editor refreshes switch, card and preview.
 */
package com.selmetia.selmetia.pages.order.setting.selecttip

import android.text.SpannableString
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.core.math.MathUtils
import androidx.lifecycle.lifecycleScope
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.order.setting.selecttip.dialog.SelectTipGuideDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.user.info.ApiUserInfo
import component.network.data.ApiResponse
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import org.dranetix.openid.a
import org.dranetix.com.meizu.flyme.openidsdk.b

/**
 * 全局选片提示
 *
 */
class OrderSettingSelectTipGlobalActivity : SelmeTiaActivity() {

    /**
     * Assigned only on the success path of getLayoutContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: b
    /**
     * True only while code sets the switch itself, so the checked-change listener skips
     * changeOpen.
     */
    var isBinding = false

    /**
     * currentContent feeds the edit parcel, the modify request and the preview, so all three get
     * the built-in text with its {photo_count} and {additional_price} tokens whenever the stored
     * content is null or empty.
     */
    companion object {
        /**
         * 当用户未设置或设置为空字符串时，使用此默认内容
         */
        fun currentContent(): String = Session.sSession.userInfo.default_select_tip_content?.takeIf { it.isNotEmpty() }
            ?: "感谢您选择我们的服务！\n" +
            "请仔细挑选您喜欢的照片。您可以选择最多 {photo_count} 张照片，选择后请点击确认按钮提交。如有额外喜欢的照片，可选择加选，加选费用为 {additional_price} 元/张。\n" +
            "祝您选片愉快！"
    }

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_order_setting_select_tip_global, null, false)
        // 逐个查找必需的子视图，缺失时报告对应的 ID
        var id = R.id.ll_global_card
        val llGlobalCard = MathUtils.findChildViewById(view, id) as LinearLayoutCompat?
        if (llGlobalCard != null) {
            id = R.id.sw_open
            val swOpen = MathUtils.findChildViewById(view, id) as SwitchCompat?
            if (swOpen != null) {
                id = R.id.tv_edit
                val tvEdit = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                if (tvEdit != null) {
                    id = R.id.tv_preview
                    val tvPreview = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                    if (tvPreview != null) {
                        id = R.id.tv_sub_title
                        // tv_sub_title must exist but is not passed to the binding.
                        if ((MathUtils.findChildViewById(view, id) as AppCompatTextView?) != null) {
                            id = R.id.tv_title
                            val tvTitle = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                            if (tvTitle != null) {
                                // The cast assumes the layout root is a LinearLayoutCompat; any
                                // other root throws ClassCastException.
                                val root = view as LinearLayoutCompat
                                binding = b(root, llGlobalCard, swOpen, tvEdit, tvPreview, tvTitle)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun getActivityTitle(): String {
        return "选片提示"
    }

    override fun initBaseData() {
        Toaster.fitNavBottom(binding.a as LinearLayoutCompat)

        (binding.h as AppCompatTextView).setOnClickListener {
            // 说明
            SelectTipGuideDialog().show(supportFragmentManager, "")
        }

        (binding.d as AppCompatTextView).setOnClickListener {
            // 编辑
            val fragment: BaseDialogFragment = CommonDialog()
            // After the same confirmation as DelPrecheckCallback's, "编辑" opens the tip editor with
            // the current switch state and tip text.
            DataIntent.post(fragment, object : CommonDialog.Parcel("确定执行该操作吗？") {
                // Runs only when the confirmation is accepted; the editor gets the flag as a
                // Boolean and the text from currentContent.
                override fun onPositive() {
                    val parcel = OrderSettingSelectTipEditActivity.Parcel(Session.sSession.userInfo.is_default_select_tip == 1, currentContent())
                    startActivity(DataIntent.post(this@OrderSettingSelectTipGlobalActivity, OrderSettingSelectTipEditActivity::class.java, parcel))
                }
            })
            fragment.show(supportFragmentManager, "")
        }

        (binding.c as SwitchCompat).setOnCheckedChangeListener { _, isChecked ->
            if (!isBinding) changeOpen(isChecked)
        }
    }

    /**
     * Sends the new flag as 1 or 0 with currentContent() and null for the last field; session,
     * card and switch are changed only after the response arrives, inside lifecycleScope.
     */
    fun changeOpen(isOpen: Boolean) {
        lifecycleScope.launch {
            when (val it = RequestTool.create(ApiUserInfo::class.java).modifySelectTip(
                ApiUserInfo.ModifySelectTipParam(
                    if (isOpen) 1 else 0,
                    currentContent(),
                    null,
                )
            )) {
                is ApiResponse.Ok -> {
                    it.data
                    // On success the session flag and card opacity follow the new state: turning
                    // on stores 1 and alpha 1f, turning off stores 0 and alpha 0.5f.
                    a.showSuccess("修改成功")
                    // 选片提示
                    Session.sSession.userInfo.is_default_select_tip = if (isOpen) 1 else 0
                    (binding.b as LinearLayoutCompat).alpha = if (isOpen) 1f else 0.5f

                    Session.sSession.run {
                        // 更新用户信息
                        updateUserInfo(null)
                    }
                }

                else -> {
                    a.showWarn("修改失败")
                    // The switch is reverted under isBinding: a failed attempt to turn it on sets
                    // it back to off without calling changeOpen again, and session and card stay
                    // as they were.
                    isBinding = true
                    (binding.c as SwitchCompat).isChecked = !isOpen
                    isBinding = false
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The session is read on every resume, so text and flag saved by the editor appear when
        // this screen returns.
        val isOpen = Session.sSession.userInfo.is_default_select_tip == 1
        // Raised so that syncing the switch to the session does not send a modify request.
        isBinding = true
        (binding.c as SwitchCompat).isChecked = isOpen
        isBinding = false
        (binding.b as LinearLayoutCompat).alpha = if (isOpen) 1f else 0.5f
        (binding.g as AppCompatTextView).text = SpannableString(currentContent()).also { SelectTipHelper.applyColor(it) }
        // The preview set above shows the raw tokens colored in place; it does not use
        // renderOrderPreview's number substitution.
        Session.sSession.updateUserInfo(null)
    }

}
