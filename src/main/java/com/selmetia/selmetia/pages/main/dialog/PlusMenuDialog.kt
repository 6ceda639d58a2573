/*
 * Shows a full-screen "+" menu of create entries and hands each choice to the PlusClickSource it
 * receives. getLayoutContent inflates the layout and builds binding. onDataReceived must then
 * store the parcel before initBaseData reads its swc and kind to choose which entries show,
 * animates them in and wires their clicks. Work-creation entries call the parcel's
 * createWorkByComputer or createWorkByMobile, which the nested Parcel implements for
 * WorkManageActivity. The overridden dismiss plays a reverse animation and closes the dialog only
 * after the background fade ends.
 */
package com.selmetia.selmetia.pages.main.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.app.workbench.work.live.PhotoLiveCreateGuideActivity
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.pages.main.MainActivity
import com.selmetia.selmetia.pages.main.PlusClickSource
import com.selmetia.selmetia.pages.message.kll.KllActivityDialogParcel
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.permission.PermissionToolLambda
import com.selmetia.selmetia.app.common.WorkImageCollatorActivity
import com.selmetia.selmetia.app.common.qrcode.utils.CaptureConfirmPermissionListener
import com.selmetia.selmetia.app.workbench.work.edit.`WorkEditorActivity$1`
import com.selmetia.selmetia.pages.work.WorkManageActivity
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.permission.PermissionTool

import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils

import io.socket.parser.IOParser

import org.dranetix.com.meizu.flyme.openidsdk.b

@Configuration
class PlusMenuDialog : BaseFullScreenDialog(), DataIntent.Listener {
    /**
     * Assigned in getLayoutContent only after every lookup succeeds; being lateinit, any read
     * before that throws, and initBaseData, dismiss and every click listener read it.
     */
    lateinit var binding: b
    /**
     * Set only by onDataReceived; initBaseData and all click handlers read it, so the data must
     * arrive before initBaseData runs.
     */
    lateinit var parcel: PlusClickSource

    /**
     * Returns the inflated root cast to FrameLayout. The v_plus view must exist, but it is only
     * checked for presence and is not passed to binding.
     */
    override fun getLayoutContent(layout: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_plus_menu, layout, false)
        // missingId keeps the last ID looked up, so the error names the first view missing from
        // the layout.
        var missingId: Int
        missingId = R.id.tv_create_item1
        val tvCreate = MathUtils.findChildViewById(view, missingId) as TextView?
        if (tvCreate != null) {
            missingId = R.id.v_background
            val background = MathUtils.findChildViewById(view, missingId) as LinearLayout?
            if (background != null) {
                missingId = R.id.v_create_live
                val tvCreateLive = MathUtils.findChildViewById(view, missingId) as TextView?
                if (tvCreateLive != null) {
                    missingId = R.id.v_create_order
                    val tvCreateOrder = MathUtils.findChildViewById(view, missingId) as TextView?
                    if (tvCreateOrder != null) {
                        missingId = R.id.v_create_work_by_computer
                        val tvCreateWorkByComputer = MathUtils.findChildViewById(view, missingId) as TextView?
                        if (tvCreateWorkByComputer != null) {
                            missingId = R.id.v_create_work_by_mobile
                            val flCreateWorkByMobile = MathUtils.findChildViewById(view, missingId) as FrameLayout?
                            if (flCreateWorkByMobile != null) {
                                missingId = R.id.v_plus
                                val v = MathUtils.findChildViewById<View>(view, missingId)
                                if (v != null) {
                                    val parentView = view as FrameLayout
                                    binding = b(
                                        parentView, tvCreate, background, tvCreateLive,
                                        tvCreateOrder, tvCreateWorkByComputer, flCreateWorkByMobile
                                    )
                                    return parentView
                                }
                            }
                        }
                    }
                }
            }
        }
        PermissionToolLambda.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDataReceived(data: Any?) {
        // A payload of another non-null type throws ClassCastException here. A null payload
        // dismisses at once, which runs the overridden dismiss and so needs binding already set.
        val parcel = data as PlusClickSource?
        if (parcel == null) {
            dismiss()
            return
        }
        this.parcel = parcel
    }

    /**
     * After the swc switch, the background's alpha is reset to 0 and fades to 1 over 500 ms. Then
     * h, g, d and c animate to translationY 0 and alpha 1 with an overshoot over 300 ms, with
     * start delays of 0, 100, 200 and 100 ms. Each moves from whatever offset and alpha it starts
     * with.
     */
    override fun initBaseData() {
        // The caller's swc value decides which menu entries are shown
        when (parcel.swc.toInt()) {
            // With swc 3, the label on a is changed and h and g are shown while d and c are
            // hidden. Any swc other than 3 or 13 leaves the layout's own visibility unchanged.
            3 -> {
                (binding.a as TextView).setText("手机上传")
                (binding.h as FrameLayout).visibility = View.VISIBLE
                (binding.g as TextView).visibility = View.VISIBLE
                (binding.d as TextView).visibility = View.GONE
                (binding.c as TextView).visibility = View.GONE
            }
            // With swc 13, h, d and c are shown and g is hidden, which is the reverse of the swc 3
            // case for the last three entries.
            13 -> {
                (binding.a as TextView).setText("客片")
                (binding.h as FrameLayout).visibility = View.VISIBLE
                (binding.g as TextView).visibility = View.GONE
                (binding.d as TextView).visibility = View.VISIBLE
                (binding.c as TextView).visibility = View.VISIBLE
            }
        }
        (binding.b as LinearLayout).alpha = 0f
        (binding.b as LinearLayout).animate().alpha(1f).setDuration(500).start()
        (binding.h as FrameLayout).animate()
            .translationY(0f).alpha(1f)
            .setInterpolator(OvershootInterpolator())
            .setDuration(300).start()
        (binding.g as TextView).animate()
            .setStartDelay(100)
            .translationY(0f).alpha(1f)
            .setInterpolator(OvershootInterpolator())
            .setDuration(300).start()
        (binding.d as TextView).animate()
            .setStartDelay(200)
            .translationY(0f).alpha(1f)
            .setInterpolator(OvershootInterpolator())
            .setDuration(300).start()
        (binding.c as TextView).animate()
            .setStartDelay(100)
            .translationY(0f).alpha(1f)
            .setInterpolator(OvershootInterpolator())
            .setDuration(300).start()
        (binding.h as FrameLayout).setOnClickListener { v: View? -> onCreateWorkMobileClick() }
        (binding.g as TextView).setOnClickListener { v: View? ->
            if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WORK_BUTTON_ADD)) return@setOnClickListener
            // Reached only when checkIsNoToast returned false for WORK_BUTTON_ADD. A true result
            // returns early and leaves the menu open with nothing done.
            parcel.createWorkByComputer()
            dismiss()
        }
        (binding.d as TextView).setOnClickListener { v: View? ->
            if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_BUTTON_ADD)) return@setOnClickListener
            // Only kind 0 has an action, and other kinds just close the menu. For kind 0,
            // parcel.activity must be a MainActivity or the cast throws.
            when (parcel.kind.toInt()) {
                0 -> {
                    IOParser.Encoder.start(parcel.activity as MainActivity)
                    Fi.commit("底部菜单点击【+】录单")
                }
            }
            dismiss()
        }
        (binding.c as TextView).setOnClickListener { v: View? ->
            when (parcel.kind.toInt()) {
                // No team-config check comes before this entry, unlike the computer, order and
                // mobile entries.
                0 -> {
                    val context: Context = parcel.activity as MainActivity
                    context.startActivity(Intent(context, PhotoLiveCreateGuideActivity::class.java))
                }
            }
            dismiss()
        }
    }

    /**
     * No dim shadow is requested, so the only backdrop is the background LinearLayout that
     * initBaseData fades in.
     */
    override fun obtainShadow(): Float? {
        return 0.0f
    }

    override fun obtainClickRootDismiss(): Boolean {
        return true
    }

    override fun isFitsSystemWindow(): Boolean {
        return false
    }

    override fun applyContentInset(): Boolean {
        return false
    }

    /**
     * Click handler for h. It applies the same WORK_BUTTON_ADD gate as the computer entry.
     */
    fun onCreateWorkMobileClick() {
        if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WORK_BUTTON_ADD)) return

        // For swc 13 this dialog stays open and a bottom list with two choices is shown on top of
        // it. The choice is handled by KllActivityDialogParcel, not here.
        if (parcel.swc.toInt() == 13) {
            val fm = parentFragmentManager
            val CHOICE = arrayOf(
                "本地上传",
                "电脑上传"
            )
            // This dialog, the two labels and the number 5 go to KllActivityDialogParcel, which
            // handles the result of the list.
            val resultListener = KllActivityDialogParcel(this, CHOICE, 5)
            val dialog: BaseDialogFragment = CommonBottomListDialog()
            // The listener is posted to the list dialog before show, so it is attached by the time
            // the list dialog starts.
            DataIntent.post(dialog, resultListener)
            dialog.show(fm, "")
            return
        }
        parcel.createWorkByMobile()
        // Calling super.dismiss() closes the dialog at once and skips the exit animation of the
        // override below.
        super.dismiss()
    }

    /**
     * Each entry slides down 100 dp and fades out with an anticipate interpolator over 300 ms,
     * with delays of d 200, g 100, and h and c 0 ms. The real dismissal waits for the end action
     * of the 500 ms background fade. postDelayed with 0 moves it out of the animation callback to
     * a later message-loop pass. Like initBaseData, it needs binding to be set.
     */
    override fun dismiss() {
        (binding.d as TextView).animate().setStartDelay(200)
            .translationY(DisplayUtils.dp2px(100f).toFloat()).alpha(0f)
            .setInterpolator(AnticipateInterpolator()).setDuration(300).start()
        (binding.g as TextView).animate().setStartDelay(100)
            .translationY(DisplayUtils.dp2px(100f).toFloat()).alpha(0f)
            .setInterpolator(AnticipateInterpolator()).setDuration(300).start()
        (binding.h as FrameLayout).animate()
            .translationY(DisplayUtils.dp2px(100f).toFloat()).alpha(0f)
            .setInterpolator(AnticipateInterpolator()).setDuration(300).start()
        (binding.c as TextView).animate()
            .translationY(DisplayUtils.dp2px(100f).toFloat()).alpha(0f)
            .setInterpolator(AnticipateInterpolator()).setDuration(300).start()
        (binding.b as LinearLayout).animate().alpha(0f).withEndAction { (binding.b as LinearLayout).postDelayed({ super@PlusMenuDialog.dismiss() }, 0) }.setDuration(500).start()
    }

    /**
     * The work manage screen's menu: only the two create entries (swc 3). The work count and VIP
     * check ran before it opened, so both entries start at once.
     */
    class Parcel(activity: WorkManageActivity) : PlusClickSource(3, activity, 1) {

        /**
         * 电脑端创建作品: scans the computer's QR code.
         */
        override fun createWorkByComputer() {
            // This cast always holds, because the constructor accepts only a WorkManageActivity as
            // activity.
            val host = activity as WorkManageActivity
            // Only CAMERA is requested. CaptureConfirmPermissionListener receives the host and 1
            // and handles the permission result.
            PermissionTool.requestPermissions(host, CaptureConfirmPermissionListener(host, 1), listOf("android.permission.CAMERA"))
        }

        /**
         * 手机端创建作品: the collator opens with an empty image list.
         */
        override fun createWorkByMobile() {
            // DataIntent.post builds the intent for WorkImageCollatorActivity and attaches the
            // WorkEditorActivity$1 payload made from the activity and the list.
            activity.startActivity(
                DataIntent.post(activity, WorkImageCollatorActivity::class.java, `WorkEditorActivity$1`(activity, ArrayList<BeanImage>()))
            )
        }
    }
}
