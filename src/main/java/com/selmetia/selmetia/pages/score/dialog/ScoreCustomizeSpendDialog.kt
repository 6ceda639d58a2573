/*
 * Shows a centered dialog where staff enter a custom title and a score amount to spend for a
 * customer. The caller's listener arrives through onDataReceived, which also attaches this dialog
 * as the title field's text watcher. On confirm, the amount is sent with spendCustomerScore, the
 * customer id comes from the listener's observer activity, and the reply is handled on the main
 * thread by a ScoreCustomerDetailActivityObserver. The dialog then closes without waiting for that
 * reply.
 */
package com.selmetia.selmetia.pages.score.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Score
import com.selmetia.selmetia.app.workbench.score.ScoreSpendCallbackHolder as ScoreCustomerDetailActivityListener
import com.selmetia.selmetia.app.workbench.score.ScoreActionObserver as ScoreCustomerDetailActivityObserver
import com.selmetia.selmetia.databinding.DialogScoreCustomizeSpendBinding
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.ToastHelper

@Configuration
class ScoreCustomizeSpendDialog : BaseCenterDialogFragment(), DataIntent.Listener, TextWatcher {

    /**
     * Assigned in getLayoutContent, so it must run before initBaseData or onDataReceived touch the
     * views.
     */
    lateinit var binding: DialogScoreCustomizeSpendBinding
    /**
     * Stays null until onDataReceived supplies it, and then confirming only closes the dialog.
     */
    var listener: ScoreCustomerDetailActivityListener? = null

    override fun obtainAnimations(): Int? = R.style.animations_dialog_normal

    override fun obtainShadow(): Float? = 0.3f

    /**
     * ARGB zero, which gives a fully transparent background.
     */
    override fun getBackgroundColor(): Int? = 0x00000000

    override fun getLayoutContent(layout: FrameLayout): View? {
        val view = layoutInflater.inflate(
            R.layout.dialog_score_customize_spend,
            layout, false
        )
        binding = DialogScoreCustomizeSpendBinding.bind(view)
        return binding.root
    }

    override fun initBaseData() {

        binding.tvPositive.setOnClickListener {
            val name = binding.etScoreCustomizeName.text.toString().trim()
            val score = binding.etScoreCustomize.text.toString()
            // Only the score field is required, so the title may be empty after trimming.
            if (score.isEmpty()) {
                ToastHelper.show("请输入核销的积分")
                return@setOnClickListener
            }
            // Without a listener the dialog just closes; a zero score keeps it open.
            listener?.let {
                val count = score.toInt()
                val callback = it.mObserver
                if (count == 0) {
                    ToastHelper.show("请输入核销的积分")
                } else {
                    // The activity supplies mCustomerId for the request and is also handed to the
                    // observer that handles the reply.
                    val activity = callback.activity
                    val remote = API.ask(Score::class.java)
                    val params = hashMapOf<String, Any>().apply {
                        put("customer_id", activity.mCustomerId)
                        put("custome_title", name)
                        put("custome_prize", count)
                    }
                    remote.spendCustomerScore(params).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ScoreCustomerDetailActivityObserver(activity, 2.toByte()))
                    // This runs right after subscribing, so the request stays in flight after the
                    // dialog is gone.
                    dismiss()
                }
            } ?: dismiss()
        }

        binding.tvNegative.setOnClickListener {
            dismiss()
        }
    }

    override fun onDataReceived(data: Any?) {
        // A non-null value of any other type makes this cast throw.
        this.listener = data as ScoreCustomerDetailActivityListener?
        binding.etScoreCustomizeName.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        // Detaching first stops the replace call below from firing afterTextChanged again on this
        // same watcher.
        binding.etScoreCustomizeName.removeTextChangedListener(this)
        val len = MathUtils.getCount(20, s.toString())
        if (len.mNestedScrollAxesTouch > 20) {
            // When the mNestedScrollAxesTouch value is above 20, everything after index
            // mNestedScrollAxesNonTouch is cut from the text.
            s.replace(len.mNestedScrollAxesNonTouch + 1, s.length, "")
        }
        binding.etScoreCustomizeName.addTextChangedListener(this)
    }
}
