/*
 * Full-screen dialog with a white background, right-side slide animations and no shadow, in which
 * the user marks a work as public (1) or private (0). onDataReceived keeps a
 * WorkEditorPrivacyFragmentOnViewClicked and shows its privacy value through update. Tapping
 * either option redraws the indicators, passes the value to the carried fragment if there is one,
 * and closes the dialog. A separate text opens the public-setting screen and leaves the dialog
 * open. The nested Parcel opens the dialog without an editor fragment.
 */
package com.selmetia.selmetia.pages.work.edit.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentActivity

import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorPrivacyFragmentOnViewClicked
import com.selmetia.selmetia.pages.work.common.WorkPublicSettingActivity
import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import org.dranetix.com.meizu.flyme.openidsdk.b

@Configuration
class WorkEditorIsPublicDialog : BaseFullScreenDialog(), DataIntent.Listener{

    override fun getBackgroundColor(): Int? {
        return Color.WHITE
    }

    lateinit var binding: b

    var parcel: WorkEditorPrivacyFragmentOnViewClicked? = null

    override fun toString(): String {
        return "隐私设置"
    }

    override fun getLayoutContent(parent: FrameLayout): View {
        val v = layoutInflater.inflate(R.layout.dialog_work_editor_is_public, parent, false)
        // The view with android.R.id.home is only checked for presence here and not stored;
        // initBaseData looks it up again by the same id to attach the close action.
        var missingId = android.R.id.home
        if (MathUtils.findChildViewById<PBTextView>(v, android.R.id.home) != null) {
            missingId = R.id.iv_select_privacy
            val privacyIcon = MathUtils.findChildViewById<ImageView>(v, missingId)
            if (privacyIcon != null) {
                missingId = R.id.iv_select_public
                val publicIcon = MathUtils.findChildViewById<ImageView>(v, missingId)
                if (publicIcon != null) {
                    missingId = R.id.layout_privacy
                    val privacyLayout = MathUtils.findChildViewById<LinearLayout>(v, missingId)
                    if (privacyLayout != null) {
                        missingId = R.id.layout_public
                        val publicLayout = MathUtils.findChildViewById<LinearLayout>(v, missingId)
                        if (publicLayout != null) {
                            missingId = R.id.tv_multiple_setting
                            val multipleSettingText = MathUtils.findChildViewById<TextView>(v, missingId)
                            if (multipleSettingText != null) {
                                val root = v as LinearLayout
                                binding = b(root, privacyIcon, publicIcon, privacyLayout, publicLayout, multipleSettingText)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }

    override fun initBaseData() {
        (binding.a as LinearLayout).findViewById<View>(android.R.id.home).setOnClickListener { dismiss() }
        (binding.g as LinearLayout).setOnClickListener {
            // The indicators are redrawn before dismiss, and the fragment call is skipped when
            // parcel or its fragment is null.
            update(1)
            parcel?.fragment?.updateIsPublic(1)
            dismiss()
        }
        (binding.d as LinearLayout).setOnClickListener {
            update(0)
            parcel?.fragment?.updateIsPublic(0)
            dismiss()
        }
        (binding.h as TextView).setOnClickListener {
            val context = requireActivity()
            // Starts the settings screen from the hosting activity and does not dismiss this
            // dialog.
            context.startActivity(Intent(context, WorkPublicSettingActivity::class.java))
        }
    }

    override fun onDataReceived(data: Any?) {
        // Null data leaves parcel null, so the option clicks only redraw the indicators and close
        // the dialog.
        if(data == null) return
        parcel = data as WorkEditorPrivacyFragmentOnViewClicked
        update(data.privacy)
    }

    /**
     * Value 1 shows one indicator and hides the other, and value 0 does the reverse; any other
     * value, for example 2, hides both.
     */
    fun update(show: Int) {
        (binding.c as ImageView).visibility = if(show == 1) View.VISIBLE else View.INVISIBLE
        (binding.b as ImageView).visibility = if(show == 0) View.VISIBLE else View.INVISIBLE
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_dialog_right_in_right_out
    }

    override fun obtainShadow(): Float? {
        return 0.0F
    }

    /**
     * Opens the dialog for a loaded work outside the editor (the photo-live more dialog). No editor
     * fragment is carried, so the dialog shows the work's current value and a choice only closes
     * it; the settings screen stays reachable from it. context must be a FragmentActivity.
     */
    class Parcel(val work: WorkDto.WorkDetailInfo) {
        /**
         * Data is posted to the new instance before it is shown; if context is not a
         * FragmentActivity, the cast throws ClassCastException.
         */
        fun open(context: Context) {
            val fragment = WorkEditorIsPublicDialog()
            // The fragment slot is null here, so the choice handlers reach no editor and only
            // update and close the dialog.
            DataIntent.post(fragment, WorkEditorPrivacyFragmentOnViewClicked(null, work.userSetCategory))
            fragment.show((context as FragmentActivity).supportFragmentManager, "")
        }
    }

}
