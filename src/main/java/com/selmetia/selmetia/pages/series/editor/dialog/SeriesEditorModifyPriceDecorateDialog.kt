/*
 * Lets the user edit one integer in a dialog. getLayoutContent builds the lateinit binding, so it
 * must run before the other methods touch it. initAfterParcelDelivery shows the parcel's num as
 * the hint, and initBaseData makes Enter commit. onDismiss parses the text and passes the result
 * to the parcel's onCommit.
 */
package com.selmetia.selmetia.pages.series.editor.dialog

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.workbench.series.fragment.SeriesEditorFragment
import com.selmetia.selmetia.databinding.DialogSeriesEditorShotTimeBinding

import component.ui.app.fragment.annotations.Configuration

@Configuration
class SeriesEditorModifyPriceDecorateDialog : SeriesEditorFragment<SeriesEditorModifyPriceDecorateDialog.Parcel>() {
    lateinit var binding: DialogSeriesEditorShotTimeBinding

    override fun getLayoutContent(container: FrameLayout): View {
        val rootView = layoutInflater.inflate(R.layout.dialog_series_editor_modify_price_decorate, container, false)
        // A missing edt_num throws with its resource name, so binding is never left unset.
        val edtNum = MathUtils.findChildViewById<EditText>(rootView, R.id.edt_num)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.edt_num))
        binding = DialogSeriesEditorShotTimeBinding(rootView as LinearLayout, edtNum)
        return rootView
    }

    override fun initAfterParcelDelivery() {
        parcel?.let {
            binding.edtNum.hint = it.num.toString()
        }
    }

    override fun initBaseData() {
        binding.edtNum.setOnEditorActionListener { _, _, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                binding.edtNum.clearFocus()
                onDismiss()
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            false
        }
        // Posting delays the focus request until the work already queued on the view has run.
        binding.edtNum.post { binding.edtNum.requestFocus() }
    }

    override fun onDismiss() {
        parcel?.let {
            val num = try {
                // "12" commits 12, while "99999999999" overflows Int, throws NumberFormatException
                // and commits the parcel's num unchanged.
                binding.edtNum.text.toString().toInt()
            } catch (e: NumberFormatException) {
                it.num
            }
            it.onCommit(num)
        }
    }

    abstract class Parcel(
        val num: Int
    ) {
        abstract fun onCommit(num: Int)
    }
}
