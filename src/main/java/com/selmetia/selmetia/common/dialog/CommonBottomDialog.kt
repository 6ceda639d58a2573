/*
 * A generic two-button dialog filled from a CommonBottomDialogBuilder that is passed through
 * onDataReceived. getLayoutContent inflates and binds the views, and this must happen before data
 * arrives because onDataReceived writes straight into binding. Each text goes to its view through
 * UTF8.setTextOrGone, except that spanned content replaces the plain content when it is set. Both
 * buttons dismiss the dialog, and the positive one first runs the builder's onPositive.
 */
package com.selmetia.selmetia.common.dialog

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.ColorInt
import androidx.annotation.Nullable
import androidx.viewbinding.ViewBindings
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogCommonBottomBinding
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import io.socket.utf8.UTF8

@Configuration
class CommonBottomDialog : BaseCenterDialogFragment(), DataIntent.Listener {
    private lateinit var binding: DialogCommonBottomBinding

    @Nullable
    override fun getLayoutContent(layout: FrameLayout): View? {
        val root = layoutInflater.inflate(R.layout.dialog_common_bottom, layout, false)
        val tvContent = ViewBindings.findChildViewById<TextView>(root, R.id.tv_content)
        if (tvContent != null) {
            val tvNegative = ViewBindings.findChildViewById<TextView>(root, R.id.tv_negative)
            if (tvNegative != null) {
                val tvPositive = ViewBindings.findChildViewById<TextView>(root, R.id.tv_positive)
                if (tvPositive != null) {
                    val tvTitle = ViewBindings.findChildViewById<TextView>(root, R.id.tv_title)
                    if (tvTitle != null) {
                        // All four views must be present; the throw below queries them again in
                        // the same order to name the first missing ID.
                        binding =
                            DialogCommonBottomBinding((root as LinearLayout?)!!, tvContent, tvNegative, tvPositive, tvTitle)
                        return root
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " +
                root.getResources()
                    .getResourceName(if (tvContent == null) R.id.tv_content else if (ViewBindings.findChildViewById<TextView>(root, R.id.tv_negative) == null) R.id.tv_negative else if (ViewBindings.findChildViewById<TextView>(root, R.id.tv_positive) == null) R.id.tv_positive else R.id.tv_title))
    }

    @AnimRes
    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    override fun onDataReceived(data: Any?) {
        val builder = data as CommonBottomDialogBuilder? ?: return
        UTF8.setTextOrGone(binding!!.tvTitle, builder.title)
        // Spanned content takes priority over the plain content string and is set directly, so
        // styled text keeps its spans.
        if (builder.spanned != null) {
            binding!!.tvContent!!.setText(builder.spanned)
        } else {
            UTF8.setTextOrGone(binding!!.tvContent, builder.content)
        }
        UTF8.setTextOrGone(binding!!.tvPositive, builder.positive)
        UTF8.setTextOrGone(binding!!.tvNegative, builder.negative)
        // The listeners are set again on every data delivery and capture this builder, so a later
        // builder replaces both actions.
        binding!!.tvPositive!!.setOnClickListener(
            CommonBottomDialogClickListener(
                builder,
                this,
                0.toByte()
            )
        )
        binding!!.tvNegative!!.setOnClickListener(
            CommonBottomDialogClickListener(
                builder,
                this,
                1.toByte()
            )
        )
    }

    @ColorInt
    override fun getBackgroundColor(): Int? {
        return Color.TRANSPARENT
    }

    override fun obtainShadow(): Float? {
        return 0.3f
    }
}
