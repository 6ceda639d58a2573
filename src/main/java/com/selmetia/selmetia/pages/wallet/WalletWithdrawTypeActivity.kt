/*
 * Lets the user choose between two withdrawal channels and shows each channel's available balance.
 * getLayoutContent inflates the layout, requires a chain of child views, and stores them in
 * loosely typed binding fields, which are cast back to their view types wherever they are used.
 * initViewBeforeDataIntent wires the channel panels to WalletWithdrawActivity with a channel type,
 * and wires two links to web pages. onResume fetches wallet data on every resume, keeps it in
 * mWalletInfo, and updates visibility, notice texts, the settings link and both balances. binding
 * must be built before either of the other two steps runs.
 */
package com.selmetia.selmetia.pages.wallet

import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.databinding.ItemGroupBuyManageBinding
import component.ui.widget.toolbar.`ToolbarView$Menu` as Menu
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import kotlin.io.getDomain

class WalletWithdrawTypeActivity : SelmeTiaActivity() {
    /**
     * Its fields hold views under names unrelated to their ids. For example, ivCover holds
     * cl_withdraw_new and tvCount holds tv_sft_setting. Each field is cast back to
     * ConstraintLayout, LinearLayout or TextView when used.
     */
    lateinit var binding: ItemGroupBuyManageBinding
    /**
     * Set only in the wallet fetch's onSuccess. Reading it before the first successful fetch
     * throws UninitializedPropertyAccessException, so the tv_sft_setting click handler is attached
     * only after the assignment.
     */
    lateinit var mWalletInfo: Wallet.WalletBean

    override fun getActivityTitle(): String {
        return "提现"
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun getLayoutContent(): View {
        val root = layoutInflater.inflate(R.layout.activity_wallet_withdraws_type, null, false)
        // id of the child view checked last, reported when it is missing
        var missingId = R.id.cl_withdraw_new
        val cnWithdrawNew = MathUtils.findChildViewById<ConstraintLayout>(root, missingId)
        if (cnWithdrawNew != null) {
            missingId = R.id.cl_withdraw_old
            val clWithdrawOld = MathUtils.findChildViewById<ConstraintLayout>(root, missingId)
            if (clWithdrawOld != null) {
                missingId = R.id.ll_warming
                val llWarming = MathUtils.findChildViewById<LinearLayout>(root, missingId)
                if (llWarming != null) {
                    missingId = R.id.tv_sft_setting
                    val tvSftSetting = MathUtils.findChildViewById<TextView>(root, missingId)
                    if (tvSftSetting != null) {
                        missingId = R.id.tv_sft_tips
                        val tvSftTips = MathUtils.findChildViewById<TextView>(root, missingId)
                        if (tvSftTips != null) {
                            missingId = R.id.tv_switch_account
                            val tvSwitchAccount = MathUtils.findChildViewById<TextView>(root, missingId)
                            if (tvSwitchAccount != null) {
                                missingId = R.id.tv_type_new
                                val tvTypeNew = MathUtils.findChildViewById<TextView>(root, missingId)
                                if (tvTypeNew != null) {
                                    missingId = R.id.tv_type_old
                                    val tvTypeOld = MathUtils.findChildViewById<TextView>(root, missingId)
                                    if (tvTypeOld != null) {
                                        missingId = R.id.tv_wallet_type_question
                                        val tvWalletTypeQuestion = MathUtils.findChildViewById<TextView>(root, missingId)
                                        if (tvWalletTypeQuestion != null) {
                                            missingId = R.id.tv_withdraw_amount_new
                                            val tvWithdrawAmountNew = MathUtils.findChildViewById<TextView>(root, missingId)
                                            if (tvWithdrawAmountNew != null) {
                                                missingId = R.id.tv_withdraw_amount_old
                                                val tvWithdrawAmountOld = MathUtils.findChildViewById<TextView>(root, missingId)
                                                if (tvWithdrawAmountOld != null) {
                                                    missingId = R.id.tv_withdraw_default_1
                                                    val tvWithdrawDefault1 = MathUtils.findChildViewById<TextView>(root, missingId)
                                                    if (tvWithdrawDefault1 != null) {
                                                        missingId = R.id.tv_withdraw_default_2
                                                        val tvWithdrawDefault2 = MathUtils.findChildViewById<TextView>(root, missingId)
                                                        if (tvWithdrawDefault2 != null) {
                                                            missingId = R.id.tv_withdraw_tips
                                                            val tvWithdrawTips = MathUtils.findChildViewById<TextView>(root, missingId)
                                                            if (tvWithdrawTips != null) {
                                                                // The layout root must be a LinearLayout, otherwise
                                                                // this cast throws ClassCastException.
                                                                val layout = root as LinearLayout
                                                                // The binding is created empty and filled field by
                                                                // field. The mapping set here is the only record of
                                                                // which field holds which view.
                                                                val newBinding = ItemGroupBuyManageBinding(0)
                                                                newBinding.ivCover = cnWithdrawNew
                                                                newBinding.ivOption = clWithdrawOld
                                                                newBinding.ivStatusOffline = llWarming
                                                                newBinding.tvCount = tvSftSetting
                                                                newBinding.tvDate = tvSftTips
                                                                newBinding.tvOriginalPrice = tvSwitchAccount
                                                                newBinding.tvPrice = tvWalletTypeQuestion
                                                                newBinding.tvCollect = tvWithdrawAmountNew
                                                                newBinding.tvGroupAuto = tvWithdrawAmountOld
                                                                newBinding.tvGroupNum = tvWithdrawDefault1
                                                                newBinding.tvName = tvWithdrawDefault2
                                                                newBinding.vOfflineMask = tvWithdrawTips
                                                                binding = newBinding
                                                                return layout
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup, carrying the resource name of the id held in missingId.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun initViewBeforeDataIntent() {
        (binding.ivCover as ConstraintLayout).setOnClickListener {
            startActivity(
                DataIntent.post(
                    this,
                    WalletWithdrawActivity::class.java,
                    WalletWithdrawActivityParcel(
                        WalletWithdrawActivity.TYPE.WITHDRAW_WECHAT
                    )
                )
            )
        }
        (binding.ivOption as ConstraintLayout).setOnClickListener {
            startActivity(
                DataIntent.post(
                    this,
                    WalletWithdrawActivity::class.java,
                    WalletWithdrawActivityParcel(
                        WalletWithdrawActivity.TYPE.WITHDRAW_OLD
                    )
                )
            )
        }
        (binding.tvPrice as TextView).setOnClickListener {
            // Builds an absolute address from getDomain() plus a fixed article path, unlike the
            // other links, which go through ParseQS.url with a relative path.
            val appendPostUrl = getDomain() + "/post/?article_id=272"
            WebViewActivity.start(this, appendPostUrl)
        }
        (binding.tvOriginalPrice as TextView).setOnClickListener {
            WebViewActivity.start(
                this,
                ParseQS.url("/vip/v2/sft/setting?account_info=1")
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu) {
        super.onCreateOptionsMenu(menu)
        // Adds a right-side toolbar item labelled withdrawal records, identified by OPTION_ITEM_1.
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "提现记录")
    }

    override fun onOptionsItemSelected(item: Int) {
        super.onOptionsItemSelected(item)
        // Only OPTION_ITEM_1 is handled; other ids get only the base handling. This screen stays
        // open underneath the records screen.
        when (item) {
            SelmeTiaConstantActivity.OPTION_ITEM_1 -> startActivity(
                Intent(
                    this,
                    WalletWithdrawRecordActivity::class.java
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs on every resume, so balances and states refresh when the user returns,
        // for example after a withdrawal. Results are observed on the main thread because the
        // callback changes views.
        API.ask(Wallet::class.java)
            .wallet()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<Wallet.WalletBean>() {
                override fun onSuccess(t: Wallet.WalletBean) {
                    mWalletInfo = t
                    (binding.tvOriginalPrice as TextView).apply {
                        // is_enable_sft of 1 hides the switch-account link, and any other value
                        // shows it. The warning layout below shows only for 0. So a value of 2
                        // shows the link and hides the warning.
                        visibility = when (t.is_enable_sft) {
                            1 -> View.GONE
                            else -> View.VISIBLE
                        }
                    }
                    (binding.ivStatusOffline as LinearLayout).apply {
                        visibility = when (mWalletInfo.is_enable_sft) {
                            0 -> View.VISIBLE
                            else -> View.GONE
                        }
                    }
                    (binding.tvDate as TextView).apply {
                        // is_enable_sys of 0 selects the notice that collection is not supported
                        // until a WeChat merchant is set up. Any other value selects the notice
                        // that independent collection is not possible until then.
                        text = when (mWalletInfo.is_enable_sys) {
                            0 -> "根据微信平台规定，在线支付需要设置微信商户，在设置完成前，暂不支持收款"
                            else -> "根据微信平台规定，在线支付需要设置微信商户，在设置完成前，无法独立收款"
                        }
                    }
                    (binding.tvCount as TextView).apply {
                        // Re-attached on each successful fetch, and it reads mWalletInfo at click
                        // time, so it uses the latest data. Only sft_step_code 4 together with
                        // is_enable_sft 0 opens the settings page with account_info=1. Every other
                        // combination opens the intro page.
                        setOnClickListener {
                            WebViewActivity.start(
                                this@WalletWithdrawTypeActivity,
                                when (mWalletInfo.sft_step_code == 4 && mWalletInfo.is_enable_sft == 0) {
                                    true -> ParseQS.url("vip/v2/sft/setting?account_info=1")
                                    false -> ParseQS.url("/vip/v2/sft/intro")
                                }
                            )
                        }
                    }
                    val newFinishIncome = mWalletInfo.new_finish_income
                    val sftNewFinishIncome = mWalletInfo.sft_new_finish_income
                    // The old channel's balance is the total new income minus the sft part. For
                    // example, 150.00 total and 100.00 sft leaves 50.00 shown on the old panel.
                    val newOldFinishIncome = newFinishIncome - sftNewFinishIncome
                    (binding.vOfflineMask as TextView).apply {
                        // The day count comes from the session's user info, not from this fetch.
                        text =
                            "微信收款为您的独立账户，每笔交易您可以手动提现，也可以等待系统${Session.sSession.userInfo.last_sft_profitsharing}天后自动提现。"
                    }
                    (binding.tvCollect as TextView).apply {
                        // Html.fromHtml renders the font tag so the amount appears in colour. %.2f
                        // shows two decimals, so 100 appears as ¥100.00.
                        text =
                            Html.fromHtml(String.format("可提现余额：<font color='#f47175'>¥%.2f</font>", sftNewFinishIncome))
                    }
                    (binding.tvGroupAuto as TextView).apply {
                        text =
                            Html.fromHtml(String.format("可提现余额：<font color='#f47175'>¥%.2f</font>", newOldFinishIncome))
                    }
                    (binding.tvGroupNum as TextView).visibility = View.GONE
                    (binding.tvName as TextView).visibility = View.VISIBLE
                }
            })
    }
}
