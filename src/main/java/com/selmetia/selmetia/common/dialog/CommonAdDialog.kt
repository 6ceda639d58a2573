/*
 * Shows a queue of popover ads one after another inside a single dialog. A parcel arrives through
 * onDataReceived and its popovers are iterated. The overridden dismiss loads the next popover
 * instead of closing, and it calls the real dismiss only when the iterator is exhausted. Taps on
 * the image or the close label log an action code to the server, and the final close completes the
 * parcel's completer.
 */
package com.selmetia.selmetia.common.dialog

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.AnimRes
import androidx.annotation.ColorInt
import androidx.annotation.Nullable
import androidx.viewbinding.ViewBindings
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.databinding.DialogPcAuthBinding
import com.selmetia.selmetia.pages.main.MainActivityRequestPopoversState
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.ext.loadImageUrl

@Configuration
class CommonAdDialog : BaseCenterDialogFragment(), DataIntent.Listener {
    private lateinit var binding: DialogPcAuthBinding

    override fun onDataReceived(data: Any?) {
        // This dismiss call shows the first popover instead of closing; with an empty list it
        // closes at once. It relies on binding already being inflated, because dismiss loads into
        // ivImg.
        val parcel = data as CommonAdDialogParcel? ?: return
        this.parcel = parcel
        this.iterator = parcel.popovers.iterator()
        dismiss()
    }

    private var parcel: CommonAdDialogParcel? = null

    private var iterator: Iterator<Selmetia.LaunchData.Popover>? = null

    @Nullable
    override fun getLayoutContent(layout: FrameLayout): View? {
        val root = layoutInflater.inflate(R.layout.dialog_popover, layout, false)
        val ivImg = ViewBindings.findChildViewById<ImageView>(root, R.id.iv_img)
        if (ivImg != null) {
            val tvClose = ViewBindings.findChildViewById<PBTextView>(root, R.id.tv_close)
            if (tvClose != null) {
                // Manual binding: both views must exist, otherwise the NullPointerException below
                // names the first missing ID.
                binding = DialogPcAuthBinding((root as FrameLayout?)!!, ivImg, tvClose)
                return root
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " +
                root.getResources().getResourceName(if (ivImg == null) R.id.iv_img else R.id.tv_close)
        )
    }

    /**
     * The popover currently displayed; it stays null until dismiss first advances the iterator.
     */
    private var showPopover: Selmetia.LaunchData.Popover? = null

    override fun initBaseData() {
        binding!!.ivImg!!.setOnClickListener(CommonAdDialogClickListener(this, 0.toByte()))
        binding!!.tvClose!!.setOnClickListener(CommonAdDialogClickListener(this, 1.toByte()))
    }

    fun onViewClicked(v: View) {
        val id = v.getId()
        // An image tap logs action 1, opens the popover URL when there is one, and then advances;
        // before any popover is shown it does nothing.
        if (id == binding!!.ivImg!!.getId()) {
            if (showPopover != null) {
                API.ask(Selmetia::class.java)
                    .popoverLog(showPopover!!.id, 1)
                    .subscribe()
                if (!TextUtils.isEmpty(showPopover!!.url)) {
                    WebViewActivity.start(requireActivity(), showPopover!!.url)
                }
                dismiss()
            }
        } else if (id == binding!!.tvClose!!.getId()) {
            if (showPopover != null) {
                API.ask(Selmetia::class.java)
                    .popoverLog(showPopover!!.id, 2)
                    .subscribe()
            }
            dismiss()
        }
    }

    @AnimRes
    override fun obtainAnimations(): Int? {
        return R.style.animations_update
    }

    @ColorInt
    override fun getBackgroundColor(): Int? {
        return Color.TRANSPARENT
    }

    /**
     * The cast requires the parcel to be a MainActivityRequestPopoversState; any other
     * CommonAdDialogParcel subclass makes it throw.
     */
    override fun onDismiss() {
        val parcel = this.parcel
        if (parcel != null) {
            // 标记弹窗请求已完成
            (parcel as MainActivityRequestPopoversState).completer.complete()
        }
    }

    /**
     * For example, with three popovers the data call shows the first, the first and second taps
     * show the second and third, and the third tap finally closes the dialog.
     */
    override fun dismiss() {
        if (iterator != null && iterator!!.hasNext()) {
            val popover = iterator!!.next()
            showPopover = popover
            binding!!.ivImg.loadImageUrl(popover.img, ImageUrlPreset.MAIN_AD)
        } else {
            super.dismiss()
        }
    }
}
