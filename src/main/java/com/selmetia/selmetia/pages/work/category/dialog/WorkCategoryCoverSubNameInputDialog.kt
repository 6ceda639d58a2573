/*
 * Bottom dialog for editing a category's sub name, with an apply-to-all checkbox. onDataReceived
 * must first supply a Parcel holding the starting text and checkbox state. getLayoutContent then
 * inflates the layout and checks its views, and initBaseData seeds the fields, limits the input
 * and wires the buttons. Confirm rejects empty text; otherwise it writes the text and checkbox
 * state into the activity held by the parcel, shows the text in that activity's tvGroupAuto view,
 * and dismisses. The close area dismisses without writing anything.
 */
package com.selmetia.selmetia.pages.work.category.dialog

import android.text.Editable
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.lifecycle.internal.SavedStateHandleImpl
import com.blankj.utilcode.util.KeyboardUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.abs.CommonAbsTextWatcher
import com.selmetia.selmetia.pages.work.category.SubNameInputParcel
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent.Listener
import org.dranetix.openid.a

@Configuration
class WorkCategoryCoverSubNameInputDialog : BaseBottomDialogFragment(), Listener {
    /**
     * Starting values for the dialog: applyAll seeds the checkbox and subName seeds the edit text.
     */
    abstract class Parcel(
        val applyAll: Boolean,
        val subName: String,
    )

    lateinit var binding: SavedStateHandleImpl
    lateinit var parcel: Parcel

    /**
     * Tracks the checkbox through its change listener, and confirm reads this field rather than
     * the checkbox itself.
     */
    var isChecked = false

    override fun getLayoutContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_work_category_sub_name_input, container, false)
        var id = R.id.cb_check_all
        val cbCheckAll = MathUtils.findChildViewById<AppCompatCheckBox>(view, id)
        if (cbCheckAll != null) {
            id = R.id.et_sub_name
            val etSubName = MathUtils.findChildViewById<AppCompatEditText>(view, id)
            if (etSubName != null) {
                id = R.id.ll_close
                val llClose = MathUtils.findChildViewById<LinearLayoutCompat>(view, id)
                if (llClose != null) {
                    id = R.id.ll_et
                    if (MathUtils.findChildViewById<LinearLayoutCompat>(view, id) != null) {
                        id = R.id.tv_confirm
                        val tvConfirm = MathUtils.findChildViewById<AppCompatTextView>(view, id)
                        if (tvConfirm != null) {
                            id = R.id.tv_input_size
                            val tvInputSize = MathUtils.findChildViewById<AppCompatTextView>(view, id)
                            if (tvInputSize != null) {
                                id = R.id.tv_title
                                if (MathUtils.findChildViewById<AppCompatTextView>(view, id) != null) {
                                    val root = view as ConstraintLayout
                                    // The views are passed in the order root, checkbox, edit text,
                                    // close area, confirm text, counter text. The casts in
                                    // initBaseData depend on this order.
                                    binding = SavedStateHandleImpl(
                                        root, cbCheckAll, etSubName, llClose, tvConfirm, tvInputSize
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        val parcel = parcel
        isChecked = parcel.applyAll
        val binding = binding

        (binding.mutableFlows as AppCompatTextView).setOnClickListener {
            val text = (this.binding.providers as AppCompatEditText).text.toString()
            // Empty text returns here, before anything is written and without dismissing.
            if (text.isEmpty()) {
                a.show("分类副标题不能为空")

                return@setOnClickListener
            }
            // Confirm needs the stored parcel to actually be a SubNameInputParcel, or this cast
            // throws.
            val parcel = this.parcel as SubNameInputParcel
            val isChecked = isChecked

            val activity = parcel.activity

            val categoryInfo = activity.categoryInfo
            // categoryInfo must be non-null by the time confirm is tapped, or the !! throws.
            categoryInfo!!.sub_name = text
            activity.isSubNameApplyForAllChecked = isChecked

            val binding1 = activity.binding
            (binding1.tvGroupAuto as PBTextView).setText(text)

            dismiss()
        }
        val binding1 = binding
        val providers = binding1.providers as AppCompatEditText

        (binding1.regular as AppCompatCheckBox).isChecked = parcel.applyAll

        providers.addTextChangedListener(object : CommonAbsTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                if (editable == null) {
                    return
                }
                val binding = binding1
                val editText = binding.providers as AppCompatEditText
                // The watcher is detached while editing because replace on the editable would fire
                // it again. It is reattached at the end.
                editText.removeTextChangedListener(this)
                val string = editable.toString()
                val length = MathUtils.getCount(10, string)
                // When the count is above 10, everything after position mNestedScrollAxesNonTouch
                // is cut and the label is clamped. A count of 12 shows "10/10", and a count of 7
                // shows "7/10".
                val limit = length.mNestedScrollAxesTouch.let {
                    if (it > 10) {
                        editable.replace(
                            length.mNestedScrollAxesNonTouch + 1,
                            editable.length,
                            ""
                        )
                        return@let 10
                    }
                    it
                }
                val binding1 = this@WorkCategoryCoverSubNameInputDialog.binding
                val countView = binding1.savedStateProvider as AppCompatTextView
                countView.text = "$limit/10"
                editText.addTextChangedListener(this)
            }
        })
        // Set after the watcher is attached, so the starting text is counted and trimmed the same
        // way as typed text.
        providers.setText(parcel.subName)
        (binding1.flows as LinearLayoutCompat).setOnClickListener { dismiss() }
        (binding1.regular as AppCompatCheckBox).setOnCheckedChangeListener { _, isChecked ->
            this.isChecked = isChecked
        }
        // Focuses the edit text and raises the keyboard as soon as the dialog is set up.
        KeyboardUtils.showSoftInput(binding1.providers as AppCompatEditText)
    }

    override fun obtainAnimations() = R.style.animations_popup_in_drop_out

    /**
     * The window resizes around the keyboard so the input row stays visible.
     */
    override fun obtainSoftInputMode() = SOFT_INPUT_ADJUST_RESIZE

    override fun onDataReceived(obj: Any?) {
        // A missing parcel closes the dialog and leaves parcel unset. Because initBaseData reads
        // parcel, it cannot run on that path.
        val parcel = obj as Parcel?
        if (parcel == null) {
            dismiss()

            return
        }
        this.parcel = parcel
    }
}
