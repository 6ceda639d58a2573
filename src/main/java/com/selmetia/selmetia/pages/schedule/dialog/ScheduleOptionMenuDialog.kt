/*
 * Shows a fade-animated menu of schedule tools below an anchor and routes each tap to an action on
 * the hosting ScheduleActivity. The Parcel received in onDataReceived supplies both the top offset
 * used by initBaseData and the callback whose activity select acts on. It must therefore arrive
 * before the view is set up. Each menu row passes a distinct power-of-two code to select. select
 * dismisses first, then opens an activity, a web page or a follow-up CommonDialog, some of them
 * only after checks pass.
 */
package com.selmetia.selmetia.pages.schedule.dialog

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.DialogScheduleOptionBinding
import com.selmetia.selmetia.pages.order.edit.OrderPreCreateActivity
import com.selmetia.selmetia.pages.schedule.ScheduleActivity
import com.selmetia.selmetia.pages.schedule.ScheduleCardCreatorActivity
import com.selmetia.selmetia.pages.schedule.ScheduleOptionMenuCallback
import com.selmetia.selmetia.pages.schedule.ScheduleSettingsActivity
import com.selmetia.selmetia.pages.schedule.ScheduleSyncParcel
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

/**
 * 档期管理工具菜单
 */
@Configuration
class ScheduleOptionMenuDialog : BaseDialogFragment(), DataIntent.Listener {
    override fun applyContentInset(): Boolean {
        return false
    }

    override fun obtainClickRootDismiss(): Boolean {
        return true
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_dialog_fade
    }

    /**
     * Null keeps the previous parcel; a non-null object that is not a Parcel makes the cast throw
     * ClassCastException.
     */
    override fun onDataReceived(data: Any?) {
        val p = data as Parcel? ?: return
        parcel = p
    }

    /**
     * anchorBottomY becomes the menu container's top margin, and listener provides the activity
     * that select drives.
     */
    class Parcel(val anchorBottomY: Int, val listener: ScheduleOptionMenuCallback) {}

    lateinit var binding: DialogScheduleOptionBinding
    var parcel: Parcel? = null

    override fun getLayoutContent(contentView: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_schedule_option, contentView, false)
        // id tracks the latest lookup, so the exception at the end names the first missing child;
        // the binding is built only when all six views exist.
        var id = R.id.fl_menu_container
        val flMenuContainer = MathUtils.findChildViewById<FrameLayout>(view, id)
        if (flMenuContainer != null) {
            id = R.id.ll_advance_setting
            val llAdvanceSetting = MathUtils.findChildViewById<LinearLayout>(view, id)
            if (llAdvanceSetting != null) {
                id = R.id.ll_create_order
                val llCreateOrder = MathUtils.findChildViewById<LinearLayout>(view, id)
                if (llCreateOrder != null) {
                    id = R.id.ll_create_schedule_card
                    val llCreateScheduleCard = MathUtils.findChildViewById<LinearLayout>(view, id)
                    if (llCreateScheduleCard != null) {
                        id = R.id.ll_schedule_sync
                        val llScheduleSync = MathUtils.findChildViewById<LinearLayout>(view, id)
                        if (llScheduleSync != null) {
                            id = R.id.ll_share_schedule
                            val llShareSchedule = MathUtils.findChildViewById<LinearLayout>(view, id)
                            if (llShareSchedule != null) {
                                val root = view as FrameLayout
                                binding = DialogScheduleOptionBinding(root, flMenuContainer, llAdvanceSetting,
                                    llCreateOrder, llCreateScheduleCard, llScheduleSync, llShareSchedule)
                                return root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        // Without a parcel, the menu container gets a top margin of 0.
        val anchorBottomY = parcel?.anchorBottomY ?: 0
        val layoutParams=binding.flMenuContainer.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = anchorBottomY
        binding.flMenuContainer.setLayoutParams(layoutParams)

        // These codes must match the branches in select; a code with no branch only dismisses the
        // menu.
        binding.llAdvanceSetting.setOnClickListener { select(1) }
        binding.llShareSchedule.setOnClickListener { select(4) }
        binding.llCreateScheduleCard.setOnClickListener { select(16) }
        binding.llCreateOrder.setOnClickListener { select(256) }
        binding.llScheduleSync.setOnClickListener { select(65536) }
    }

    fun select(option: Int) {
        dismiss();
        // dismiss runs before the null check, so a tap with no parcel only closes the menu.
        val p = parcel;
        if (p == null) return;
        val listener = p.listener
        // Throws ClassCastException if the callback's activity is not a ScheduleActivity.
        val activity = listener.activity as ScheduleActivity
        when (option) {
            1 -> {
                // 高级设置
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().SCHEDULE_ADVANCE_SETTING) && activity.checkSeriesState()) {
                    Fi.commit("【档期管理】点击高级设置")
                    val userInfo = Session.sSession.userInfo
                    val num = userInfo.schedule_default_count
                    // isPublic is true only when is_open_schedule is exactly 1; any other value
                    // gives false.
                    val opened = userInfo.is_open_schedule == 1
                    val intent = Intent(activity, ScheduleSettingsActivity::class.java)
                    intent.putExtra("DailyCount", num)
                    intent.putExtra("isPublic", opened)
                    // Started for a result with request code 100, so the settings outcome comes
                    // back through the activity's onActivityResult.
                    activity.startActivityForResult(intent, 100)
                }
            }

            4 -> {
                // 分享档期
                if (activity.checkSeriesState()) {
                    WebViewActivity.start(activity, "/schedule/card");
                }
            }

            16 -> {
                // 生成档期卡
                if (activity.checkSeriesState()) {
                    activity.startActivity(
                        Intent(
                            activity, ScheduleCardCreatorActivity::class.java
                        )
                    )
                }
            }

            256 -> {
                // Unlike the other launching branches except sync, this one skips checkSeriesState
                // and is gated only by the ORDER_BUTTON_ADD entry.
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_ADD)) {
                    // DataIntent.post returns the Intent that is started here, carrying an
                    // OrderPreCreateActivity.Parcel built with null.
                    activity.startActivity(DataIntent.post(
                        activity, OrderPreCreateActivity::class.java, OrderPreCreateActivity.Parcel(null)))
                }
            }

            // Follows the same pattern as the positive button in the open selector: a
            // ScheduleSyncParcel built from the activity is posted to a new CommonDialog before
            // show is called.
            65536 -> {
                val supportFragmentManager = activity.supportFragmentManager
                val info = ScheduleSyncParcel(activity)
                val fragment: BaseDialogFragment = CommonDialog()
                DataIntent.post(fragment, info)
                fragment.show(supportFragmentManager, "")
            }
        }
    }
}
