/*
 * Shows the outcome of a withdrawal request. getLayoutContent inflates the layout, requires two
 * text views in it and wraps them in binding. initViewBeforeDataIntent then relies on that binding
 * to wire two buttons: one opens the withdrawal records and closes this page, the other only
 * closes it.
 */
package com.selmetia.selmetia.pages.wallet

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.DialogWorkViewTypeBinding

/**
 * 提现申请结果页面
 */
class WalletWithdrawResultActivity : SelmeTiaActivity() {
    /**
     * Assigned only in getLayoutContent, so that call must happen before initViewBeforeDataIntent
     * reads it.
     */
    lateinit var binding: DialogWorkViewTypeBinding

    override fun getActivityTitle(): String {
        return "提现申请"
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun getLayoutContent(): View {
        val root = layoutInflater.inflate(R.layout.activity_wallet_withdrawal_result, null, false)
        // id of the child view checked last, reported when it is missing
        var missingId = R.id.tv_finish
        // missingId is advanced before each lookup so the exception names the view that failed. If
        // tv_finish exists but tv_view_records does not, the message names tv_view_records.
        val tvFinish = MathUtils.findChildViewById<AppCompatTextView>(root, missingId)
        if (tvFinish != null) {
            missingId = R.id.tv_view_records
            val tvViewRecord = MathUtils.findChildViewById<AppCompatTextView>(root, missingId)
            if (tvViewRecord != null) {
                // The inflated root must be a LinearLayoutCompat, or this cast throws
                // ClassCastException.
                val layout = root as LinearLayoutCompat
                binding = DialogWorkViewTypeBinding(
                    layout,
                    tvFinish,
                    tvViewRecord,
                )
                return layout
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun initViewBeforeDataIntent() {
        binding.tvTips.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    WalletWithdrawRecordActivity::class.java
                )
            )
            // Finishing after the start means Back from the records screen skips this result page.
            finish()
        }
        binding.tvCancel.setOnClickListener { finish() }
    }
}
