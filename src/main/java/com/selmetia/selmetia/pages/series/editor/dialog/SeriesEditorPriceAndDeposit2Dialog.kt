/*
 * Edits a series' price, deposit and original price and hands the numbers back through a Parcel
 * whose onCommit receives them when the dialog is dismissed. getLayoutContent builds the lateinit
 * binding, and initBaseData, initAfterParcelDelivery, onStart and the getters all depend on it
 * being set first. initAfterParcelDelivery prefills the fields from the parcel, and onStart
 * focuses etTrueName and requests the soft keyboard. The price and deposit getters parse the
 * fields on every read. The editor-action check, the 70% shortcut and onDismiss all share them.
 */
package com.selmetia.selmetia.pages.series.editor.dialog

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.workbench.series.fragment.SeriesEditorFragment
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.ActivityWalletAlipaySettingBinding

import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import io.socket.parseqs.ParseQS

import org.dranetix.openid.a

@Configuration
class SeriesEditorPriceAndDeposit2Dialog : SeriesEditorFragment<SeriesEditorPriceAndDeposit2Dialog.Parcel?>() {

    /**
     * Carries the starting values in and the results out. Its fields are also the fallbacks
     * whenever a field's text does not parse as a float.
     */
    abstract class Parcel(val price: Float, val deposit: Float, val original_price: Float) {
        abstract fun onCommit(price: Float, deposit: Float, original_price: Float)
    }

    /**
     * Parses etAlipay on each read, so "12.5" gives 12.5. Empty or non-numeric text throws
     * NumberFormatException and yields the parcel's deposit, or 0 when there is no parcel.
     */
    val deposit: Float
        get() {
            val p = parcel
            try {
                return binding.etAlipay.getText().toString().toFloat()
            } catch (e: NumberFormatException) {
                return p?.deposit ?: 0f
            }
        }
    /**
     * Same pattern for etTrueName, falling back to the parcel's price or 0.
     */
    val price: Float
        get() {
            val p = parcel
            try {
                return binding.etTrueName.getText().toString().toFloat()
            } catch (e: NumberFormatException) {
                return p?.price ?: 0f
            }
        }

    lateinit var binding: ActivityWalletAlipaySettingBinding

    /**
     * missingId is updated before each lookup, so the exception at the end names the first
     * required view that was not found. The root must be a LinearLayout, or the cast throws
     * ClassCastException.
     */
    override fun getLayoutContent(parent: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_series_editor_price_and_deposit_2, parent, false)
        var missingId = R.id.edt_deposit
        val edtDeposit = ViewBindings.findChildViewById<EditText>(view, missingId)
        if (edtDeposit != null) {
            missingId = R.id.edt_original
            val edtOriginal = ViewBindings.findChildViewById<EditText>(view, missingId)
            if (edtOriginal != null) {
                missingId = R.id.edt_price
                val edtPrice = ViewBindings.findChildViewById<EditText>(view, missingId)
                if (edtPrice != null) {
                    missingId = R.id.tv_full_amount
                    val tvFullAmount = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (tvFullAmount != null) {
                        missingId = R.id.tv_price_unit
                        val tvPriceUnit = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (tvPriceUnit != null) {
                            val root = view as LinearLayout
                            binding = ActivityWalletAlipaySettingBinding(root, edtDeposit, edtOriginal, edtPrice, tvFullAmount, tvPriceUnit)
                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initBaseData() {
        // Returning false leaves the default editor-action handling in place after focus moves.
        // Focus moves from etTrueName to etIdCard, then to etAlipay.
        binding.etTrueName.setOnEditorActionListener { v, actionId, event ->
            binding.etIdCard.requestFocus()
            false
        }
        binding.etIdCard.setOnEditorActionListener { v, actionId, event ->
            binding.etAlipay.requestFocus()
            false
        }
        // With price 100 and deposit 120, returning true consumes the action and the dialog stays
        // open. With deposit 70, dismiss is called.
        binding.etAlipay.setOnEditorActionListener { v, actionId, event ->
            if (deposit > price) {
                a.show("定金的价格不能高于总价")
                true
            } else {
                dismiss()
                false
            }
        }
        // Both views route to onViewClicked, which reacts only to the ids tv_full_amount and
        // tv_price_unit.
        binding.tvPaymentTip.setOnClickListener { view -> onViewClicked(view) }
        binding.tvSubmit.setOnClickListener { view -> onViewClicked(view) }
    }

    /**
     * Prefills with two decimals, so a deposit of 70 shows "70.00". With no parcel the fields keep
     * their layout contents.
     */
    override fun initAfterParcelDelivery() {
        val p = parcel;
        if (p == null) return

        binding.etAlipay.setText(String.format("%.2f", p.deposit))
        binding.etTrueName.setText(String.format("%.2f", p.price))
        binding.etIdCard.setText(String.format("%.2f", p.original_price))
    }

    override fun onStart() {
        super.onStart()
        val price = binding.etTrueName
        // Posting defers focus and the keyboard request to a later pass of the UI thread's queue
        // instead of running inside onStart.
        price.post {
            price.requestFocus()
            val inputMethodManager = price.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // 显示软键盘，并根据回调结果处理键盘状态
            inputMethodManager.showSoftInput(price, InputMethodManager.SHOW_IMPLICIT, object : ResultReceiver(null) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    super.onReceiveResult(resultCode, resultData)

                    // When the keyboard state did not change, it is toggled hidden and then forced
                    // shown.
                    if (resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN || resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN) {
                        // 键盘状态未改变时，先切换隐藏再强制显示
                        inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                    }
                }
            })
        }
    }

    /**
     * Commits all three values, parsing the original price inline with the same parsed-or-parcel
     * fallback. The deposit-above-price check applies only on etAlipay's editor action, not here.
     */
    override fun onDismiss() {
        val p = parcel;
        if (p == null) return
        p.onCommit(price, deposit, try {
            val original_price = binding.etIdCard.getText().toString().toFloat()
            original_price
        } catch (e: NumberFormatException) {
            p.original_price
        })
    }

    fun onViewClicked(view: View) {
        val id = view.id
        if (id == R.id.tv_full_amount) {
            // Uses the getter, so an unparseable field with a parcel price of 0 also stops here.
            if (price == 0f) {
                a.show("请先设置价格")
                return
            }
            val fragmentManager = childFragmentManager
            val fragment = CommonDialog()
            // Choosing the positive button writes 70% of the current price into etAlipay. A price
            // of 200 gives "140.00".
            DataIntent.post(fragment, object : CommonDialog.Parcel("是否将定金设为总价的 70%？") {
                override fun onPositive() {
                    // 定金设为总价的 70%
                    binding.etAlipay.setText(String.format("%.2f", price * 0.7))
                }
            })
            fragment.show(fragmentManager, "")
        } else if (id == R.id.tv_price_unit) {
            // Opens WebViewActivity with the URL that ParseQS.url builds from this path.
            WebViewActivity.start(
                requireActivity(),
                ParseQS.url("/vip/v2/wechatApp/setting/money")
            )
        }
    }
}
