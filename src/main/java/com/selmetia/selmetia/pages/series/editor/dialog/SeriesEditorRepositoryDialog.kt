/*
 * Edits a series' purchase-limit count. The Parcel supplies the current count and receives the
 * result on dismiss. The layout's edt_repository view is stored as the binding's edtNum, and the
 * parcel value appears only as a hint, never as text.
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
class SeriesEditorRepositoryDialog : SeriesEditorFragment<SeriesEditorRepositoryDialog.Parcel?>() {

    /**
     * repository is both the hint source and the fallback when the field's text does not parse.
     */
    abstract class Parcel(val repository: Int) {
        abstract fun onCommit(repository: Int)
    }

    lateinit var binding: DialogSeriesEditorShotTimeBinding

    override fun getLayoutContent(parent: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_series_editor_repository, parent, false)
        val missingId = R.id.edt_repository
        val edtRepository = ViewBindings.findChildViewById<EditText>(view, missingId)
        if (edtRepository != null) {
            val root = view as LinearLayout
            binding = DialogSeriesEditorShotTimeBinding(root, edtRepository)
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initBaseData() {
        binding.edtNum.setOnEditorActionListener { v, actionId, event -> false }
    }

    override fun initAfterParcelDelivery() {
        val p = parcel;
        if (p == null) return

        val repository = p.repository
        // A count of 5 shows the hint "5套". Zero or negative counts show the generic hint instead.
        if (repository > 0) binding.edtNum.setHint(String.format("%d套", repository)) else binding.edtNum.setHint("限购数量")
    }

    /**
     * Because the field starts empty, dismissing without typing commits the parcel's repository
     * value, after normalisation.
     */
    override fun onDismiss() {
        val p = parcel;
        if (p == null) return
        var repository: Int
        try {
            repository = binding.edtNum.getText().toString().toInt()
        } catch (e: NumberFormatException) {
            repository = p.repository
        }

        // Any non-positive result becomes -1. Typed "0", typed "-3", or a parcel value of 0 all
        // commit -1.
        if (repository <= 0) repository = -1

        p.onCommit(repository)
    }
}
