/*
 * Shows a centered dialog warning that an uploaded video's bitrate is high and offering ways to
 * continue. getLayoutContent inflates the layout and builds the binding. initBaseData wires three
 * text views, and onDataReceived stores the CheckMaxBitrateThen and writes the bitrate message.
 * Both later steps read binding, so getLayoutContent must run before either of them. One button
 * runs the listener's then callback before closing, another only closes, and tapping the message
 * opens an in-app web page.
 */
package com.selmetia.selmetia.common.dialog

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.databinding.DialogBackPayWayBinding
import com.selmetia.selmetia.pages.module.common.CheckMaxBitrateThen
import com.selmetia.selmetia.view.layout.PBLinearLayout
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import java.util.Locale

@Configuration
class CommonVideoBitrateLimitDialog : BaseCenterDialogFragment(), DataIntent.Listener {
    lateinit var binding: DialogBackPayWayBinding
    var listener: CheckMaxBitrateThen? = null

    override fun getLayoutContent(layout: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_video_bitrate_limit, layout, false)
        // missingId is updated before each lookup, so the exception names the first required child
        // that is absent; later lookups are skipped once one fails.
        var missingId = R.id.tv_content
        val tvContent = MathUtils.findChildViewById<TextView>(view, missingId)
        if (tvContent != null) {
            missingId = R.id.tv_grey_btn
            val tvGreyBtn = MathUtils.findChildViewById<TextView>(view, missingId)
            if (tvGreyBtn != null) {
                missingId = R.id.tv_primary_btn
                val tvPrimaryBtn = MathUtils.findChildViewById<TextView>(view, missingId)
                if (tvPrimaryBtn != null) {
                    // Assumes the inflated root is a PBLinearLayout; any other root type throws
                    // ClassCastException here.
                    val root = view as PBLinearLayout
                    binding = DialogBackPayWayBinding(root, tvContent, tvGreyBtn, tvPrimaryBtn)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getBackgroundColor(): Int {
        return Color.TRANSPARENT
    }

    override fun initBaseData() {
        // This is the view whose text onDataReceived fills with the bitrate message, so tapping
        // the message opens the help page in WebViewActivity.
        binding.tvCancel.setOnClickListener {
            WebViewActivity.start(
                requireActivity(),
                "https://zhidao.baidu.com/question/252788977.html"
            )
        }
        binding.tvPaidOnOffline.setOnClickListener {
            // then runs only if a listener with a non-null then was delivered; the dialog is
            // dismissed in either case.
            listener?.then?.invoke()
            dismiss()
        }
        binding.tvShare2user.setOnClickListener {
            dismiss()
        }
    }

    override fun onDataReceived(data: Any?) {
        // Null data returns early and keeps any earlier listener; a non-null value of another type
        // throws ClassCastException.
        listener = data as CheckMaxBitrateThen? ?: return
        // Formatted with %.1f in the default locale, so 4.56 shows as 4.6, or 4,6 where a comma is
        // the decimal mark; the suggested 3mbps target is fixed in the string.
        val bitrateMbps = listener?.bitrateMbps
        binding.tvCancel.text = Html.fromHtml(
            String.format(
                Locale.getDefault(),
                "您上传视频码率较高，当前码率为 <font color=#f47175>%.1fmbps</font> ；可能会出现播放卡顿现象，建议您降低码率至 <font color='#f47175'>3mbps</font> 。<font color='#2eb7f5'>如何降低码率？</font>",
                bitrateMbps
            )
        )
    }

}
