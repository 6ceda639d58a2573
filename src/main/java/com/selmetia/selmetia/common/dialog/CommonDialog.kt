package com.selmetia.selmetia.common.dialog

import android.content.DialogInterface
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogNormalBinding
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils

@Configuration
open class CommonDialog : BaseCenterDialogFragment(),
    DataIntent.Listener {

    companion object {
        @JvmStatic
        fun show(
            manager: FragmentManager,
            parcel: Parcel,
        ) {
            val fragment = CommonDialog()
            DataIntent.post(
                fragment,
                parcel,
            )
            fragment.show(
                manager,
                "",
            )
        }
    }

    open class Parcel(
        val title: String?,
        val content: String?,
        val positive: String?,
        val negative: String?,
    ) {
        var commonDialog: CommonDialog? = null

        /**
         * Title, and in the one-argument form both button labels, default to fixed strings; a null
         * label hides that button.
         */
        constructor(
            content: String?,
            positive: String?,
            negative: String?,
        ) : this(
            title = "提示",
            content = content,
            positive = positive,
            negative = negative,
        )

        constructor(
            content: String?,
        ) : this(
            title = "提示",
            content = content,
            positive = "确定",
            negative = "取消",
        )

        open fun obtainTitle(): String? {
            return title
        }

        open fun obtainAppendContent(): String {
            return ""
        }

        open fun obtainGravity(): Int {
            return Gravity.CENTER
        }

        open fun obtainContent(): String? {
            return content
        }

        open fun obtainSpanned(): Spanned? {
            return null
        }

        /**
         * The check box depends on the runtime class name, so renaming, moving or reordering
         * anonymous classes in that activity changes the numbered suffix and silently hides the
         * check box.
         */
        open fun obtainCheckBoxVisible(): Boolean {
            // Only the work editor's anonymous parcel shows the check box.
            return javaClass.name == "com.selmetia.selmetia.app.workbench.work.edit.WorkEditorActivity\$10"
        }

        open fun obtainCheckBoxValue(): Boolean? {
            return null
        }

        open fun obtainCheckBoxText(): String? {
            return null
        }

        open fun obtainNegativeBottomTextColor(): Int {
            return 0xFF999999.toInt()
        }

        open fun obtainPositiveBottomTextColor(): Int {
            return 0xFFF47175.toInt()
        }

        /**
         * This must be a View visibility constant; INVISIBLE keeps the close button's space in the
         * layout.
         */
        open fun obtainCloseButtonVisible(): Int {
            return View.INVISIBLE
        }

        /**
         * The same class-name match applies, so any change to that nested anonymous class's
         * position makes the dialog non-cancelable.
         */
        open fun obtainCancelAble(): Boolean {
            // Only the auto-confirm order tips parcel is cancelable.
            return javaClass.name == "com.selmetia.selmetia.app.workbench.order.OrderTipsAutoConfirmActivity\$1\$1"
        }


        open fun onNegative() {}

        open fun onNegativeChecked() {}

        open fun onPositive() {}

        open fun onPositive(checked: Boolean) {}

        open fun onDismiss() {}

        open fun onContentClicked(): Boolean {
            return false
        }

        /** Shows a CommonDialog with this parcel. */
        open fun show(manager: FragmentManager) {
            CommonDialog.show(manager, this)
        }
    }

    lateinit var parcel: Parcel
    lateinit var binding: DialogNormalBinding

    final override fun getLayoutContent(frameLayout: FrameLayout): View? {

        binding = DialogNormalBinding.inflate(
            layoutInflater,
            frameLayout,
            false,
        )

        return binding.root
    }


    final override fun initBaseData() {
        binding.ivClose.setOnClickListener { dismiss() }

        val checkBoxVisible = parcel.obtainCheckBoxVisible()

        // With the check box shown, the negative button calls onNegativeChecked and never receives
        // the checked state.
        binding.tvNegative.setOnClickListener {
            if (checkBoxVisible) {
                val checked = (binding.cbCheckbox as CheckBox).isChecked
                parcel.onNegativeChecked()
            } else {
                parcel.onNegative()
            }
            dismiss()
        }
        binding.tvPositive.setOnClickListener {
            if (checkBoxVisible) {
                val checked = (binding.cbCheckbox as CheckBox).isChecked
                parcel.onPositive(checked)
            } else {
                parcel.onPositive()
            }
            dismiss()
        }

        binding.tvContent.setOnClickListener {
            // A content tap closes the dialog only when the parcel returns true.
            if (parcel.onContentClicked()) {
                dismiss()
            }
        }

        // Gives parcel subclasses a reference to the dialog showing them.
        parcel.commonDialog = this

        val title = parcel.obtainTitle()

        requireActivity().runOnUiThread {
            (binding.tvTitle as TextView).apply {
                text = title
                visibility = if (title != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // The extra top padding is applied only when there is no title.
                if (title == null) {
                    setPadding(
                        DisplayUtils.dp2px(16.0f),
                        DisplayUtils.dp2px(24.0f),
                        DisplayUtils.dp2px(16.0f),
                        0,
                    )
                }
            }
        }

        val checkBoxText = parcel.obtainCheckBoxText()
        val checkBoxValue = parcel.obtainCheckBoxValue()
        requireActivity().runOnUiThread {
            (binding.cbCheckbox as CheckBox).apply {
                visibility = if (checkBoxVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                if (checkBoxVisible) {
                    text = checkBoxText
                    // A null check box value shows the box unchecked.
                    isChecked = checkBoxValue ?: false
                }
            }
        }

        val content = parcel.obtainContent()
        requireActivity().runOnUiThread {
            (binding.tvContent as TextView).apply {
                gravity = parcel.obtainGravity()

                // A non-null spanned value overrides plain content; the view is hidden only when
                // both are null.
                text = if (parcel.obtainSpanned() == null) {
                    content
                } else {
                    parcel.obtainSpanned()
                }
                // Makes link spans in the spanned text respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
                // As ARGB this is 0xFF666666, an opaque grey.
                setTextColor(-10066330)

                visibility = if (content != null || parcel.obtainSpanned() != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        val appendContent = parcel.obtainAppendContent()
        requireActivity().runOnUiThread {
            (binding.tvAppendContent as TextView).apply {
                text = appendContent
                // TextUtils.isEmpty treats both null and "" as empty, so the default "" hides this
                // view.
                visibility = if (TextUtils.isEmpty(appendContent)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }

        val negative = parcel.negative
        requireActivity().runOnUiThread {
            (binding.tvNegative as TextView).apply {
                text = negative
                visibility = if (negative == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // Both button blocks call this so the second call sees both final visibilities;
                // the divider shows only when neither button is GONE.
                setDividerVisible()
            }
        }

        val positive = parcel.positive
        requireActivity().runOnUiThread {
            (binding.tvPositive as TextView).apply {
                text = positive
                visibility = if (positive == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                setDividerVisible()
            }
        }

        val closeButtonVisible = parcel.obtainCloseButtonVisible()
        requireActivity().runOnUiThread {
            binding.ivClose.visibility = closeButtonVisible
        }

        isCancelable = parcel.obtainCancelAble()

        // Button colors are set directly, outside the runOnUiThread blocks.
        (binding.tvNegative as TextView).setTextColor(parcel.obtainNegativeBottomTextColor())
        (binding.tvPositive as TextView).setTextColor(parcel.obtainPositiveBottomTextColor())
    }

    /**
     * This runs after every close, so a button tap calls its callback first and then onDismiss.
     */
    final override fun onDismiss() {
        parcel.onDismiss()
    }

    final override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    /**
     * A null payload closes the dialog without assigning parcel; initBaseData reads the lateinit
     * parcel and would throw UninitializedPropertyAccessException if it were never set.
     */
    final override fun onDataReceived(data: Any?) {
        val nullableParcel: Parcel? = data as Parcel?
        if (nullableParcel == null) {
            dismiss()
            return
        }

        parcel = nullableParcel
    }

    fun setDividerVisible() {
        val negativeVisible = binding.tvNegative.visibility != View.GONE
        val positiveVisible = binding.tvPositive.visibility != View.GONE
        (binding.vDivider1 as View).visibility = if (negativeVisible && positiveVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Back-press or outside-touch cancel always calls onNegative, never onNegativeChecked, even
     * when the check box is shown.
     */
    final override fun onCancel(di: DialogInterface) {
        parcel.onNegative()
    }
}
