/*
 * Shows a centered dialog telling the current user that VIP is about to expire or has already
 * expired, using Session.sSession.userInfo read in initBaseData. getLayoutContent must run first,
 * since it builds the binding that every later step casts and uses. A caller may pass a Parcel
 * through onDataReceived, and its runnable runs when the dialog is dismissed. The renew action
 * sets suppressOnDismiss before closing, so leaving that way skips the runnable while the close
 * card does not.
 */
package com.selmetia.selmetia.common.dialog

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.math.MathUtils
import androidx.core.view.isVisible
import androidx.lifecycle.internal.SavedStateHandleImpl
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import io.socket.parseqs.ParseQS

@Configuration
class CommonVipExpiredDialog : BaseCenterDialogFragment(), DataIntent.Listener {
    lateinit var binding: SavedStateHandleImpl
    var onDismissRunnable: Runnable? = null
    var suppressOnDismiss = false
    override fun getLayoutContent(layout: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_vip_expired, layout, false)
        // missingId tracks the lookup in progress, so the exception reports the first of the five
        // required children that is missing.
        var missingId = R.id.tv_content
        val tvContent = MathUtils.findChildViewById<TextView>(view, missingId)
        if (tvContent != null) {
            missingId = R.id.tv_do_not_remind
            val tvDoNotRemind = MathUtils.findChildViewById<PBTextView>(view, missingId)
            if (tvDoNotRemind != null) {
                missingId = R.id.tv_positive_btn
                val tvPositiveBtn = MathUtils.findChildViewById<PBTextView>(view, missingId)
                if (tvPositiveBtn != null) {
                    missingId = R.id.tv_title
                    val tvTitle = MathUtils.findChildViewById<TextView>(view, missingId)
                    if (tvTitle != null) {
                        missingId = R.id.v_close
                        val vClose = MathUtils.findChildViewById<CardView>(view, missingId)
                        if (vClose != null) {
                            // Assumes the inflated root is a FrameLayout; any other root type
                            // throws ClassCastException.
                            val root = view as FrameLayout
                            binding = SavedStateHandleImpl(root, tvContent, tvDoNotRemind, tvPositiveBtn, tvTitle, vClose)
                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getBackgroundColor(): Int {
        return Color.TRANSPARENT
    }

    override fun obtainShadow(): Float {
        return 0.4f
    }

    override fun obtainAnimations(): Int {
        return R.style.animations_dialog_guide
    }

    override fun initBaseData() {
        val info = Session.sSession.userInfo
        // The day count appears only in the still-VIP text, and binding.providers is visible only
        // while isVip is true, so an expired user never sees that view.
        val vipLeftDay = info.vip_left_day
        (binding.providers as PBTextView).isVisible = info.isVip
        (binding.mutableFlows as TextView).text = if (info.isVip) "VIP即将到期" else "VIP已过期"
        (binding.regular as TextView).text = if (info.isVip) {
            // %d is formatted with the default locale, so a vip_left_day of 3 puts a highlighted 3
            // into the sentence.
            Html.fromHtml(
                String.format(
                    "您的会员将于 <font color='#F47175'>%d</font> 天后到期，为避免影响正常使用，请及时续费",
                    vipLeftDay
                )
            )
        } else {
            "您的会员已过期，小程序和网站已经暂停服务，请及时续费"
        }
        (binding.providers as PBTextView).setOnClickListener {
            // Only opens the VIP center and leaves the dialog showing, so no dismiss callback runs
            // here.
            MyVipActivity.start(requireContext(), ParseQS.url("/vip/v2/center"))
        }
        (binding.flows as PBTextView).setOnClickListener {
            MyVipActivity.start(requireContext(), ParseQS.url("/vip/v2/center"))
            // Set before dismiss so that onDismiss skips the caller's runnable; nothing resets it,
            // so it stays true for this instance.
            suppressOnDismiss = true
            dismiss()
        }
        (binding.savedStateProvider as CardView).setOnClickListener {
            // Leaves suppressOnDismiss untouched, so the runnable runs unless the renew action
            // already ran.
            dismiss()
        }
    }

    override fun onDataReceived(data: Any?) {
        // Null data, or a Parcel whose onDismiss is null, clears any earlier runnable; a non-null
        // value of another type throws ClassCastException.
        val parcel = data as Parcel?
        onDismissRunnable = parcel?.onDismiss
    }

    override fun onDismiss() {
        // Skipped only when the renew action set the flag; otherwise the runnable from the last
        // Parcel runs, if any.
        if (!suppressOnDismiss) onDismissRunnable?.run()
    }

    /**
     * Carries the callback to run on dismiss; null means nothing runs.
     */
    class Parcel(val onDismiss: Runnable?)
}
