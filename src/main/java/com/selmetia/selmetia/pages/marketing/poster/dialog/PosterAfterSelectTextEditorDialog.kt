/*
 * Centered dialog with a text field and a commit button for poster text. getLayoutContent builds
 * the DnsCacheFile binding. initBaseData then gives the commit button a
 * CommonVipDialogClickListener, focuses the field and opens the keyboard. Data arriving through
 * DataIntent.Listener is kept in parcel.
 */
package com.selmetia.selmetia.pages.marketing.poster.dialog

import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.math.MathUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.workbench.marketing.`PosterEditorAfterSelectActivity$5`
import com.selmetia.selmetia.common.dialog.CommonVipDialogClickListener
import com.selmetia.selmetia.view.PBEditText
import com.selmetia.selmetia.view.PBTextView
import com.qiniu.android.http.dns.DnsCacheFile
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class PosterAfterSelectTextEditorDialog : BaseCenterDialogFragment(), DataIntent.Listener {
    /**
     * Set only by onDataReceived; it stays null until data arrives.
     */
    var parcel: `PosterEditorAfterSelectActivity$5`? = null
    /**
     * Built in getLayoutContent. The casts in initBaseData show that f holds the commit button and
     * directory holds the text field.
     */
    lateinit var binding: DnsCacheFile

    override fun getBackgroundColor(): Int? {
        return Color.TRANSPARENT
    }

    override fun getLayoutContent(parent: FrameLayout): View {
        // Inflated against the parent without attaching. The root must be a LinearLayout for the
        // cast below.
        val view = layoutInflater.inflate(R.layout.dialog_poster_after_select_text_editor, parent, false)
        var id = R.id.edt_text
        val edtText = MathUtils.findChildViewById<PBEditText>(view, id)
        if (edtText != null) {
            id = R.id.tv_commit
            val tvCommit = MathUtils.findChildViewById<PBTextView>(view, id)
            if (tvCommit != null) {
                val root = view as LinearLayout
                binding = DnsCacheFile(root, edtText, tvCommit, 1.toByte())
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        (binding.f as PBTextView).setOnClickListener(CommonVipDialogClickListener(this, 18.toByte()))


        (binding.directory as PBEditText).requestFocus()
        // Focus is requested first, so the keyboard's input goes to the text field.
        KeyboardUtils.showSoftInput(binding.directory as PBEditText)
    }

    override fun obtainSoftInputMode(): Int {
        // Keeps the keyboard visible when the window appears, matching the explicit showSoftInput
        // call.
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
    }

    override fun onDataReceived(data: Any?) {
        // A null value is accepted, while a non-null value of another type throws
        // ClassCastException.
        this.parcel = data as `PosterEditorAfterSelectActivity$5`?
    }
}
