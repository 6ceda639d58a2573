/*
 * Fills a common dialog that asks to dial the number held in a shared Ref. Tapping the content
 * copies the number and shows a toast, and the positive button opens the dialer.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.dialog.CommonDialog
import kotlin.jvm.internal.Ref
import org.dranetix.openid.ToastHelper

class VisitorTrackCallPhoneParcel(private val phone: Ref.ObjectRef<Any>, private val dialog: VisitorTrackDialog) : CommonDialog.Parcel("", "拨打", "取消") {
    override fun obtainSpanned(): Spanned {
        var content: String = "确定拨打：" + phone.element + "  "
        val drawable = dialog.requireActivity().getDrawable(R.drawable.icon_copy_grey)!!
        // The bounds are in pixels, so the icon is 36 by 36.
        drawable.setBounds(0, 0, 12 * 3, 12 * 3)

        val spannableString = SpannableString("$content[append]")
        // The span runs from content.length to the end, so the icon covers exactly the placeholder
        // suffix and leaves the number readable.
        spannableString.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), content.length, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    override fun onContentClicked(): Boolean {
        // element is cast to String here and in onPositive, so the Ref must hold a string by the
        // time either runs.
        MathUtils.copyToBoard(dialog.requireActivity(), phone.element as String)
        ToastHelper.show("复制成功")
        return false
    }

    override fun onPositive() {
        val context = dialog.requireContext()
        Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:" + (phone.element as String))

            // Starts the dialer only when some activity resolves the intent; otherwise the tap
            // does nothing.
            if (resolveActivity(context.packageManager) != null) context.startActivity(this)
        }
    }
}
