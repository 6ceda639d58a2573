/*
 * Edits a photo count and a give flag: a number field and a check box are seeded from the Parcel
 * and read back in onDismiss, which passes both to onCommit. The check box listener refuses to
 * turn the flag on while the parcel's discount list holds a discount of type 4, and shows a toast
 * instead. Text that does not parse as an Int falls back to the parcel's num. binding is lateinit
 * and set only in getLayoutContent, so that method must run first.
 */
package com.selmetia.selmetia.pages.series.editor.dialog

import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.app.workbench.series.fragment.SeriesEditorFragment
import com.qiniu.android.http.dns.DnsCacheFile

import component.ui.app.fragment.annotations.Configuration

import org.dranetix.openid.ToastHelper

@Configuration
class SeriesEditorPhotoNumDialog : SeriesEditorFragment<SeriesEditorPhotoNumDialog.Parcel>(),
    CompoundButton.OnCheckedChangeListener {
    // holds the give check box (directory) and the number input (f)
    lateinit var binding: DnsCacheFile

    override fun getLayoutContent(container: FrameLayout): View {
        val rootView = layoutInflater.inflate(R.layout.dialog_series_editor_photo_num, container, false)
        val cbxGive = MathUtils.findChildViewById<CheckBox>(rootView, R.id.cbx_give)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.cbx_give))
        val edtNum = MathUtils.findChildViewById<EditText>(rootView, R.id.edt_num)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.edt_num))
        binding = DnsCacheFile(rootView as LinearLayout, cbxGive, edtNum, 3.toByte())
        return rootView
    }

    override fun initAfterParcelDelivery() {
        // isChecked is set from give_type before the listener is attached, so seeding the box does
        // not run the discount check.
        parcel?.let {
            (binding.f as EditText).hint = it.num.toString()
            (binding.directory as CheckBox).isChecked = it.give_type == 1
            (binding.directory as CheckBox).setOnCheckedChangeListener(this)
        }
    }

    override fun initBaseData() {
        (binding.f as EditText).setOnEditorActionListener { _, _, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                (binding.f as EditText).clearFocus()
                onDismiss()
            }
            false
        }
        (binding.f as EditText).post { (binding.f as EditText).requestFocus() }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        parcel?.let {
            // A null discount list counts as having no conflicting discount.
            val exist = it.mDiscountBeanList?.any { bean ->
                bean.discount_type == 4
            } ?: false

            // Unchecking is never blocked. To undo a blocked check, the listener is detached while
            // the box is reset to false, which keeps the reset from re-entering this method, and
            // is then attached again.
            if (isChecked && exist) {
                (binding.directory as CheckBox).setOnCheckedChangeListener(null)
                (binding.directory as CheckBox).isChecked = false
                ToastHelper.show("已设置“打包优惠”，请清除后重试~")
                (binding.directory as CheckBox).setOnCheckedChangeListener(this)
            }
        }
    }

    override fun onDismiss() {
        parcel?.let {
            val num = try {
                (binding.f as EditText).text.toString().toInt()
            } catch (e: NumberFormatException) {
                // A parse failure, such as "abc" or a value past the Int range, keeps the parcel's
                // num.
                it.num
            }
            // Checked maps to 1 and unchecked to 0, matching how give_type == 1 seeded the box.
            val giveTypoe = if ((binding.directory as CheckBox).isChecked) 1 else 0
            it.onCommit(num, giveTypoe)
        }
    }

    /**
     * Carries the starting values and discount list in; subclasses receive the result through
     * onCommit.
     */
    abstract class Parcel(
        val num: Int,
        val give_type: Int,
        val mDiscountBeanList: List<Series.DiscountBean>?
    ) {
        abstract fun onCommit(num: Int, giveTypoe: Int)
    }
}
