/*
 * Edits a single integer count. The Parcel supplies the starting num, which is shown as plain
 * text. initBaseData posts a focus request for the field. onDismiss commits whatever parses,
 * falling back to the parcel value. Unlike the repository dialog, zero and negative numbers pass
 * through unchanged.
 */
package com.selmetia.selmetia.pages.series.editor.dialog

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.viewbinding.ViewBindings

import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.workbench.series.fragment.SeriesEditorFragment
import com.selmetia.selmetia.databinding.DialogSeriesEditorShotTimeBinding

import component.ui.app.fragment.annotations.Configuration

@Configuration
class SeriesEditorShotTimeDialog : SeriesEditorFragment<SeriesEditorShotTimeDialog.Parcel?>() {

    abstract class Parcel(val num: Int) {
        abstract fun onCommit(num: Int)
    }

    lateinit var binding: DialogSeriesEditorShotTimeBinding

    override fun getLayoutContent(parent: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_series_editor_shot_time, parent, false)
        val missingId = R.id.edt_num
        val edtNum = ViewBindings.findChildViewById<EditText>(view, missingId)
        if (edtNum != null) {
            val root = view as LinearLayout
            binding = DialogSeriesEditorShotTimeBinding(root, edtNum)
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initBaseData() {
        binding.edtNum.setOnEditorActionListener { v, actionId, event -> false }
        // Posted so focus is requested after the current UI-thread work rather than during setup.
        binding.edtNum.post { binding.edtNum.requestFocus() }
    }

    override fun initAfterParcelDelivery() {
        val p = parcel;
        if (p == null) return
        binding.edtNum.setText(p.num.toString())
    }

    /**
     * Typing "3" commits 3. Empty or non-numeric text such as "abc" commits p.num. Without a
     * parcel nothing is committed.
     */
    override fun onDismiss() {
        val p = parcel;
        if (p == null) return
        var num: Int
        try {
            num = binding.edtNum.getText().toString().toInt()
        } catch (e: NumberFormatException) {
            num = p.num
        }

        p.onCommit(num)
    }
}
