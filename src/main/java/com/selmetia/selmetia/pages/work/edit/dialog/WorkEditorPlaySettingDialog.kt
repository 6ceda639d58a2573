/*
 * Builds and drives a full-screen dialog that edits a work's playback settings: seconds per piece,
 * orientation mode, auto-rotate, screen adaptation and effect type. getLayoutContent inflates the
 * layout and wraps its required child views in a binding. initBaseData routes their clicks to
 * onViewClicked, and onDataReceived stores the incoming parcel and paints the current state. Each
 * control writes straight into parcel.work, and updatePlayMode and updateEffect both store the
 * value and repaint the matching views, so the parcel must be set before they do anything. The
 * save view hands the edited work to parcel.activity.mWork and closes the dialog.
 */
package com.selmetia.selmetia.pages.work.edit.dialog

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat

import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.workbench.work.edit.`WorkEditorActivity$9` as WorkEditorActivityParcel
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.FragmentSetSeriesTipBinding
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import org.dranetix.openid.ToastHelper

@Configuration
class WorkEditorPlaySettingDialog : BaseFullScreenDialog(), DataIntent.Listener  {
    /**
     * Filled only by getLayoutContent; every other method reads views through it, so they must run
     * after the layout is built.
     */
    lateinit var binding: FragmentSetSeriesTipBinding
    /**
     * Stays null until onDataReceived gets a parcel; every handler that edits the work returns
     * early while it is null.
     */
    var parcel: WorkEditorActivityParcel? = null
    override fun getLayoutContent(parent: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_work_editor_play_setting, parent, false)
        // Every view of the layout is required; the id of the first missing one is reported
        var id = android.R.id.home
        // Any lookup that yields null jumps out of run with id still naming that view, landing on
        // the throw below; only a complete set reaches the return.
        run {
            // Only checked for presence; this view is not handed to the binding and is found again
            // by id in initBaseData.
            MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
            id = R.id.sb_play_time_pre_piece
            val sbPlayTimePrePiece = MathUtils.findChildViewById(view, id) as SeekBar? ?: return@run
            id = R.id.sb_unable
            val sbUnable = MathUtils.findChildViewById(view, id) as SeekBar? ?: return@run
            id = R.id.swc_fullscreen
            val swcFullscreen = MathUtils.findChildViewById(view, id) as Switch? ?: return@run
            id = R.id.swc_rotate
            val swcRotate = MathUtils.findChildViewById(view, id) as Switch? ?: return@run
            id = R.id.tv_effect_0_name
            val tvEffect0Name = MathUtils.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_effect_0_pic
            val tvEffect0Pic = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
            id = R.id.tv_effect_1_name
            val tvEffect1Name = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
            id = R.id.tv_effect_1_pic
            val tvEffect1Pic = MathUtils.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.tv_landscape
            val tvLandscape = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
            id = R.id.tv_play_time_pre_piece
            val tvPlayTimePrePiece = MathUtils.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_portrait
            val tvPortrait = MathUtils.findChildViewById(view, id) as PBTextView? ?: return@run
            id = R.id.tv_save
            val tvSave = MathUtils.findChildViewById(view, id) as TextView? ?: return@run
            val root = view as LinearLayout
            // The binding takes the twelve views in this order, and later code casts each binding
            // field back to its concrete view type.
            binding = FragmentSetSeriesTipBinding(
                root,
                sbPlayTimePrePiece, sbUnable, swcFullscreen, swcRotate, tvEffect0Name, tvEffect0Pic,
                tvEffect1Name, tvEffect1Pic, tvLandscape, tvPlayTimePrePiece, tvPortrait, tvSave,
            )
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Sends every clickable view, the Switches included, to onViewClicked; clicks only take effect
     * once onDataReceived has stored a parcel.
     */
    override fun initBaseData() {
        (binding.groupCategory as LinearLayout).findViewById<View>(android.R.id.home).setOnClickListener(this::onViewClicked)
        (binding.btnWedding as PBTextView).setOnClickListener(this::onViewClicked)
        (binding.etContent as PBTextView).setOnClickListener(this::onViewClicked)
        (binding.btnParenting as Switch).setOnClickListener(this::onViewClicked)
        (binding.btnOther as Switch).setOnClickListener(this::onViewClicked)
        (binding.btnPhotoBook as PBTextView).setOnClickListener(this::onViewClicked)
        (binding.tvFinish as TextView).setOnClickListener(this::onViewClicked)
        (binding.btnTravel as PBTextView).setOnClickListener(this::onViewClicked)
        (binding.ibTip as ImageView).setOnClickListener(this::onViewClicked)
        (binding.imgBtnBack as TextView).setOnClickListener(this::onViewClicked)
    }

    /**
     * A null returns at once; any other type than the parcel fails the cast.
     */
    override fun onDataReceived(data: Any?) {
        val parcel = data as WorkEditorActivityParcel? ?: return
        val work = parcel.work
        // Stored before the update calls below, since updatePlayMode and updateEffect return early
        // while parcel is null.
        this.parcel = parcel

        updatePlayMode(work.play_mode)
        (binding.btnParenting as Switch).isChecked = work.is_rotate == 1
        // With auto-rotate on, this overrides the colours just painted by updatePlayMode, greying
        // both orientation views.
        if ((binding.btnParenting as Switch).isChecked) {
            disablePlayMode()
        }
        (binding.btnOther as Switch).isChecked = work.play_adaptive_screen == 0
        updateEffect(work.effect_type)

        val parcel1 = this.parcel
        // 放映时间
        if (parcel1 != null) {
            val work1 = parcel1.work
            var playSpeed = work1.play_speed
            // An unset speed of 0 defaults to 3.0 seconds and is written back to the work, so
            // saving stores the default.
            if (playSpeed == 0F) {
                playSpeed = 3.0f
            }
            (binding.btnWeddingDress as TextView).text = "$playSpeed 秒"
            work1.play_speed = playSpeed
            // Maps seconds to SeekBar steps of 0.1 s starting at 1 s: 3.0 gives (3.0 - 1) * 10 =
            // 20.
            val progress = ((playSpeed - 1.0f) * 10).toInt()
            // VIP users get the working slider; others see a second slider that snaps back and
            // opens the subscribe dialog.
            if (Session.sSession.userInfo.isVip) {
                (binding.btnLover as SeekBar).visibility = View.GONE
                (binding.btnCreative as SeekBar).visibility = View.VISIBLE
                (binding.btnCreative as SeekBar).progress = progress
                (binding.btnCreative as SeekBar).setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        progress0: Int,
                        fromUser: Boolean
                    ) {
                        // Inverse of the mapping above: progress 25 gives 1 + 2.5 = 3.5, shown as
                        // "3.5 秒" and stored in the work at once.
                        val res = 1f + progress0 / 10f
                        (binding.btnWeddingDress as TextView).text = "$res 秒"
                        parcel1.work.play_speed = res
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })
            } else {
                (binding.btnLover as SeekBar).visibility = View.VISIBLE
                (binding.btnCreative as SeekBar).visibility = View.GONE
                (binding.btnLover as SeekBar).progress = progress
                (binding.btnLover as SeekBar).setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    // On release, shows the subscription prompt and puts the thumb back at the
                    // progress derived from the stored speed, so a non-VIP drag never changes
                    // play_speed.
                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        BundleCompat.showSubscribeDialog(
                            requireContext(),
                            childFragmentManager,
                            `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any, 1.toByte()),
                            Entrance.Other
                        )
                        seekBar.progress = progress
                    }
                })
            }
        }
    }
    /**
     * Greys both orientation views with white text without touching play_mode, so
     * updatePlayMode(work.play_mode) can restore the highlight later.
     */
    fun disablePlayMode() {
        (binding.btnWedding as PBTextView).setBgColor(color(R.color.textContentAssistant))
        (binding.btnWedding as PBTextView).setBorderColor(color(R.color.textContentAssistant))
        (binding.btnWedding as PBTextView).setTextColor(color(R.color.white))
        (binding.etContent as PBTextView).setBgColor(color(R.color.textContentAssistant))
        (binding.etContent as PBTextView).setBorderColor(color(R.color.textContentAssistant))
        (binding.etContent as PBTextView).setTextColor(color(R.color.white))
    }

    /**
     * Stores the mode and highlights btnWedding for 1 and etContent for 0 in the primary colour;
     * any other value leaves both in the neutral colours.
     */
    fun updatePlayMode(by: Int) {
        val parcel = parcel ?: return
        parcel.work.play_mode = by

        (binding.btnWedding as PBTextView).setBgColor(color(R.color.white))
        (binding.btnWedding as PBTextView).setTextColor(color(if (by == 1) R.color.colorPrimary else R.color.textContentColor))
        (binding.btnWedding as PBTextView).setBorderColor(color(if (by == 1) R.color.colorPrimary else R.color.textContentSecondary))

        (binding.etContent as PBTextView).setBgColor(color(R.color.white))
        (binding.etContent as PBTextView).setTextColor(color(if (by == 0) R.color.colorPrimary else R.color.textContentColor))
        (binding.etContent as PBTextView).setBorderColor(color(if (by == 0) R.color.colorPrimary else R.color.textContentSecondary))
    }


    /**
     * Switch clicks arrive after the Switch has already toggled, so isChecked here is the new
     * state.
     */
    fun onViewClicked(view: View) {
        val parcel = parcel ?: return
        val work = parcel.work
        when (view.id) {
            android.R.id.home -> dismiss()
            // Orientation is locked while auto-rotate is on; a toast says so instead of changing
            // play_mode.
            R.id.tv_landscape ->
                if ((binding.btnParenting as Switch).isChecked) {
                ToastHelper.show("开启自动旋转时无法设置方向")
                } else {
                updatePlayMode(1)
                }

            R.id.tv_portrait ->
                if ((binding.btnParenting as Switch).isChecked) {
                    ToastHelper.show("开启自动旋转时无法设置方向")
                } else {
                    updatePlayMode(0)
                }

            // Turning rotate off repaints from the stored play_mode, which disablePlayMode left
            // untouched.
            R.id.swc_rotate -> {
                work.is_rotate = if ((binding.btnParenting as Switch).isChecked) 1 else 0
                if ((binding.btnParenting as Switch).isChecked) {
                    disablePlayMode()
                } else {
                    updatePlayMode(work.play_mode)
                }
            }

            // Checked means 0 and unchecked means 1, matching how onDataReceived set the Switch.
            R.id.swc_fullscreen ->
                work.play_adaptive_screen = if (!(binding.btnOther as Switch).isChecked) 1 else 0

            R.id.tv_effect_0_pic, R.id.tv_effect_0_name ->
                updateEffect(0)

            R.id.tv_effect_1_name, R.id.tv_effect_1_pic ->
                updateEffect(1)

            // The edits already live in work, so saving hands that object to the activity and
            // closes; the home view closes without this hand-off.
            R.id.tv_save -> {
                parcel.activity.mWork = work
                dismiss()
            }
        }
    }

    /**
     * Effect 0 highlights btnPhotoBook and tvFinish; effect 1 highlights btnTravel and gives it a
     * primary icon background, which is 0 otherwise.
     */
    fun updateEffect(by: Int) {
        val parcel = parcel ?: return
        parcel.work.effect_type = by

        (binding.btnPhotoBook as PBTextView).setTextColor(color(if (by == 0) R.color.colorPrimary else R.color.textContentSecondary))
        (binding.btnPhotoBook as PBTextView).setBorderColor(color(if (by == 0) R.color.colorPrimary else R.color.Grey100))

        (binding.tvFinish as TextView).setTextColor(color(if (by == 0) R.color.colorPrimary else R.color.textContentColor))

        (binding.btnTravel as PBTextView).setTextColor(color(if (by == 1) R.color.colorPrimary else R.color.textContentColor))
        (binding.btnTravel as PBTextView).setIconBg(if (by == 1) color(R.color.colorPrimary) else 0)
    }

    /**
     * Resolves a colour resource through the attached context; requireContext throws if the dialog
     * is detached.
     */
    fun color(m: Int) = requireContext().getColor(m)
    /**
     * The dialog has no shadow, a white background and a slide in and out on the right.
     */
    override fun obtainShadow(): Float {
        return 0F
    }

    override fun getBackgroundColor(): Int {
        return Color.WHITE
    }

    override fun obtainAnimations(): Int {
        return R.style.animations_dialog_right_in_right_out
    }

    /**
     * Returns a fixed label rather than any description of the current settings.
     */
    override fun toString(): String {
        return "放映设置"
    }
}
