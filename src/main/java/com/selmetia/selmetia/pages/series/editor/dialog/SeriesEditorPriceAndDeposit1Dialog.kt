/*
 * Lets the user edit a series' price and deposit, plus a hide flag for each, and hands the result
 * back through the Parcel's onCommit. getLayoutContent inflates the layout and builds the lateinit
 * binding. Every other method reads that binding, so it must run first. initAfterParcelDelivery
 * fills the fields from the parcel, and initBaseData wires keyboard actions and clicks. onStart
 * focuses the price field, and onDismiss reads all four values back and passes them to onCommit.
 */
package com.selmetia.selmetia.pages.series.editor.dialog

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.fragment.app.DialogFragment
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.workbench.series.fragment.SeriesEditorFragment
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.pages.series.dialog.SeriesDepositGuideDialog
import com.selmetia.selmetia.view.PBEditText
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import io.socket.parseqs.ParseQS
import org.dranetix.openid.a

/**
 * Page to where edit price, when to hide and did deposit
 */
@Configuration
class SeriesEditorPriceAndDeposit1Dialog :
    SeriesEditorFragment<SeriesEditorPriceAndDeposit1Dialog.Parcel>() {
    /**
     * Page delivery package
     */
    abstract class Parcel(
        val price: Float,
        val mHidePrice: Int,
        val mHideDeposit: Int,
        val deposit: Float
    ) {
        /**
         * Receives the hide flags as 1 when the matching checkbox is checked and 0 otherwise, as
         * onDismiss computes them.
         */
        abstract fun onCommit(price: Float, hidePrice: Int, hideDeposit: Int, deposit: Float)
    }

    // View binding fields
    lateinit var binding: DialogFilterBinding

    /**
     * Each lookup runs only if the previous one found its view, and id always holds the last ID
     * tried. If edt_deposit is absent, for example, id is R.id.edt_deposit when the exception
     * below is built, so the message names the first missing view.
     */
    override fun getLayoutContent(layout: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_series_editor_price_and_deposit_1, layout, false)
        // View binding fields
        var id = R.id.cbx_deposit
        val cbxDeposit: CheckBox? = MathUtils.findChildViewById(view, id)
        if (cbxDeposit != null) {
            id = R.id.cbx_price
            val cbxPrice: CheckBox? = MathUtils.findChildViewById(view, id)
            if (cbxPrice != null) {
                id = R.id.edt_deposit
                val edtDeposit: PBEditText? = MathUtils.findChildViewById(view, id)
                if (edtDeposit != null) {
                    id = R.id.edt_price
                    val edtPrice: PBEditText? = MathUtils.findChildViewById(view, id)
                    if (edtPrice != null) {
                        id = R.id.tv_full_amount
                        val tvFullAmount: TextView? = MathUtils.findChildViewById(view, id)
                        if (tvFullAmount != null) {
                            id = R.id.tv_price_setting_tips
                            val tvPriceSettingTips: TextView? = MathUtils.findChildViewById(view, id)
                            if (tvPriceSettingTips != null) {
                                id = R.id.tv_price_unit
                                val tvPriceUnit: TextView? = MathUtils.findChildViewById(view, id)
                                if (tvPriceUnit != null) {
                                    // Assumes the layout's root is a LinearLayout. Any other root
                                    // type makes this cast throw ClassCastException.
                                    val root = view as LinearLayout
                                    binding = DialogFilterBinding(
                                        root, cbxDeposit, cbxPrice, edtDeposit,
                                        edtPrice, tvFullAmount, tvPriceSettingTips, tvPriceUnit
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, which stops getLayoutContent from returning
        // a half-built binding.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Does nothing without a parcel, so the fields keep their layout defaults. Amounts are written
     * with two decimals (a deposit of 12.5 shows as "12.50"). A flag of exactly 1 checks its box,
     * and any other value leaves it unchecked.
     */
    override fun initAfterParcelDelivery() {
        var parcel = parcel
        if (parcel == null) return
        // Fill settings
        (binding.filterRecycler as PBEditText).setText(String.format("%.2f", parcel.deposit))

        // Fill settings
        (binding.rootView as CheckBox).isChecked = parcel.mHideDeposit == 1
        (binding.llAppendOption as PBEditText).setText(String.format("%.2f", parcel.price))
        (binding.filterMask as CheckBox).isChecked = parcel.mHidePrice == 1
    }


    override fun initBaseData() {
        // Keyboard after confirmation
        (binding.llAppendOption as PBEditText).setOnEditorActionListener { _, _, _ ->
            (binding.filterRecycler as PBEditText).requestFocus()
            // Returning false after moving focus to the deposit field lets the default
            // editor-action handling run as well.
            false
        }

        // Keyboard after confirmation
        (binding.filterRecycler as PBEditText).setOnEditorActionListener { _, _, _ ->
            // If deposit is higher than price
            if (deposit > price) {
                // Compares the parsed getters: with price 100 and deposit 120 this branch runs and
                // returns true, so the action is consumed and the dialog stays open.
                a.show("定金的价格不能高于总价")
                true
            } else {
                // Only a deposit no greater than the price dismisses from the keyboard; for
                // example, 50 against 100 takes this branch.
                dismiss()
                false
            }
        }

        // Set click
        (binding.tvAppendOption as TextView).setOnClickListener { onViewClicked(it) }

        // Set click
        (binding.llAppendOption2 as TextView).setOnClickListener { onViewClicked(it) }

        // Set click
        (binding.tvAppendOption2 as TextView).setOnClickListener { onViewClicked(it) }
    }

    /**
     * Parses the current text of the field filled with the parcel price. If parsing fails (for
     * example on empty text), it falls back to parcel.price, or to 0 when there is no parcel.
     */
    val price: Float
        get() {
            // Local package
            var parcel = parcel
            return try {
                (binding.llAppendOption as PBEditText).text.toString().toFloat()
            } catch (ignore: NumberFormatException) {
                // From delivery package, default to 0
                if (parcel != null) parcel.price else 0f
            }
        }
    /**
     * Same fallback rule as price, but for the field filled with the parcel deposit.
     */
    val deposit: Float
        get() {
            // Local package
            var parcel = parcel
            return try {
                (binding.filterRecycler as PBEditText).text.toString().toFloat()
            } catch (ignore: NumberFormatException) {
                // From delivery package, default to 0
                if (parcel != null) parcel.deposit else 0f
            }
        }

    /**
     * Commits whatever the fields hold at dismissal, using the same parse fallbacks as the
     * getters. Without a parcel nothing is committed.
     */
    override fun onDismiss() {
        var parcel = parcel
        if (parcel == null) return
        val price = price
        val mHidePrice = if ((binding.filterMask as CheckBox).isChecked) 1 else 0
        val mHideDeposit = if ((binding.rootView as CheckBox).isChecked) 1 else 0
        val deposit = deposit
        parcel.onCommit(price, mHidePrice, mHideDeposit, deposit)
    }

    override fun onStart() {
        super.onStart()
        // After animation, pull up the keyboard
        (binding.llAppendOption as PBEditText).post {
            val edtPrice = binding.llAppendOption as PBEditText
            edtPrice.requestFocus()
            val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputManager?.showSoftInput(edtPrice, InputMethodManager.SHOW_IMPLICIT)
            // Places the cursor after the existing text so typing appends to the prefilled amount.
            edtPrice.setSelection(edtPrice.text?.length ?: 0)
        }
    }

    /**
     * Set click
     */
    fun onViewClicked(view: View) {
        // Dispatches the three click listeners from initBaseData by view ID; an ID not listed here
        // does nothing.
        when (view.id) {
            R.id.tv_price_setting_tips ->       // Price setting tip
                SeriesDepositGuideDialog().show(childFragmentManager, "")

            // Fill in the full amount
            R.id.tv_full_amount -> {
                // An empty or unparsable price with a parcel price of 0 also lands here, because
                // the getter falls back to that 0.
                if (price == 0f) {
                    a.show("请先设置价格")
                    return
                }
                val fragment: BaseDialogFragment = CommonDialog()
                // The callback dismisses the dialog it receives and writes the returned string
                // into the deposit field; a null dialog makes the !! throw.
                DataIntent.post(fragment) { dialog: DialogFragment?, data: String? ->
                    dialog!!.dismiss()
                    (binding.filterRecycler as PBEditText).setText(data)
                }
                fragment.show(childFragmentManager, "")
            }

            // Price unit, opens the settings web page
            R.id.tv_price_unit -> WebViewActivity.start(
                requireActivity(),
                ParseQS.url("/vip/v2/wechatApp/setting/money")
            )
        }
    }
}
