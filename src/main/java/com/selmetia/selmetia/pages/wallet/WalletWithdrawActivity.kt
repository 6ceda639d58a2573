package com.selmetia.selmetia.pages.wallet

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.ItemGroupBuyManageBinding
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.walltet.ApiWallet
import com.selmetia.selmetia.view.VideoPlayerObserver
import component.network.data.ApiResponse
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 提现：withdraws the balance of one channel (WeChat merchant or the older account) given by the
 * parcel's TYPE. The withdrawable list and the wallet are loaded on every resume.
 */
class WalletWithdrawActivity : SelmeTiaActivity(), DataIntent.Listener {

    /**
     * Fields are filled by position: ivStatusOffline is the amount input, tvCollect the balance,
     * tvGroupAuto the trade count, ivCover the bank row with tvCount its text, ivOption the account,
     * tvName the arrival tips, vOfflineMask the help link and tvPrice the submit button.
     */
    lateinit var binding: ItemGroupBuyManageBinding
    lateinit var parcel: WalletWithdrawActivityParcel

    /**
     * Set by WalletInfoObserver. The submit checks read it, so it must be loaded first.
     */
    lateinit var walletInfo: Wallet.WalletBean

    /**
     * Stored by CanWithdrawListHandler before the wallet request runs.
     */
    var canWithdrawList: List<Wallet.CanWithdrawInfo> = emptyList()

    enum class TYPE(val index: Int) {
        WITHDRAW_WECHAT(0),
        WITHDRAW_OLD(1);

        fun isWechat() = this == WITHDRAW_WECHAT
    }

    override fun getActivityTitle(): String = "提现"

    override fun getLayoutRes(): Int = -1

    override fun getLayoutContent(): View {
        val root = layoutInflater.inflate(R.layout.activity_wallet_withdraw, null, false)
        // id of the child view checked last, reported when it is missing
        var missingId = R.id.et_withdraw_amount
        run bind@{
            val etAmount = MathUtils.findChildViewById<AppCompatEditText>(root, missingId) ?: return@bind
            missingId = R.id.ll_withdraw_bank
            val llBank = MathUtils.findChildViewById<LinearLayout>(root, missingId) ?: return@bind
            missingId = R.id.tv_withdraw_account
            val tvAccount = MathUtils.findChildViewById<TextView>(root, missingId) ?: return@bind
            missingId = R.id.tv_withdraw_balance
            val tvBalance = MathUtils.findChildViewById<TextView>(root, missingId) ?: return@bind
            missingId = R.id.tv_withdraw_bank
            val tvBank = MathUtils.findChildViewById<TextView>(root, missingId) ?: return@bind
            missingId = R.id.tv_withdraw_help
            val tvHelp = MathUtils.findChildViewById<TextView>(root, missingId) ?: return@bind
            missingId = R.id.tv_withdraw_submit
            val tvSubmit = MathUtils.findChildViewById<AppCompatTextView>(root, missingId) ?: return@bind
            missingId = R.id.tv_withdraw_tips
            val tvTips = MathUtils.findChildViewById<TextView>(root, missingId) ?: return@bind
            missingId = R.id.tv_withdraw_trade_count
            val tvTradeCount = MathUtils.findChildViewById<TextView>(root, missingId) ?: return@bind

            val newBinding = ItemGroupBuyManageBinding(0)
            newBinding.ivStatusOffline = etAmount
            newBinding.ivCover = llBank
            newBinding.ivOption = tvAccount
            newBinding.tvCollect = tvBalance
            newBinding.tvCount = tvBank
            newBinding.vOfflineMask = tvHelp
            newBinding.tvPrice = tvSubmit
            newBinding.tvName = tvTips
            newBinding.tvGroupAuto = tvTradeCount
            binding = newBinding
            return root
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * Without a parcel there is no channel to withdraw from, so the page closes.
     */
    override fun onDataReceived(data: Any?) {
        parcel = data as WalletWithdrawActivityParcel? ?: run {
            finish()
            return
        }
    }

    override fun initBaseData() {
        (binding.tvPrice as AppCompatTextView).setOnClickListener(WalletWithdrawActivityClickListener(this, 0))
        (binding.vOfflineMask as TextView).setOnClickListener(WalletWithdrawActivityClickListener(this, 1))
        (binding.tvGroupAuto as TextView).setOnClickListener(WalletWithdrawActivityClickListener(this, 3))
        (binding.ivOption as TextView).setOnClickListener(WalletWithdrawActivityClickListener(this, 4))
    }

    override fun onResume() {
        super.onResume()
        API.ask(Wallet::class.java)
            .getCanWithdrawList()
            .flatMap(CanWithdrawListHandler(this)::invoke)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WalletInfoObserver(this))
    }

    /**
     * Sends the withdrawal; isWithDrawSft is 1 for the WeChat merchant channel and 0 otherwise. The
     * button stays disabled until the request returns.
     */
    fun requestWithdraw(amount: Double, isWithDrawSft: Int) {
        MathUtils.setEnabledStatus(binding.tvPrice as AppCompatTextView, false)
        API.ask(Wallet::class.java)
            .withdraw(amount, isWithDrawSft)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VideoPlayerObserver(this, 23))
    }

    /**
     * A bank card (withdraw_type 3) costs more than Alipay, so the user confirms first.
     */
    fun checkAndRequestWithDraw(amount: Double) {
        if (Session.sSession.userInfo.withdraw_type == 3) {
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, CheckAndRequestWithDrawDialog(this, amount))
            fragment.show(supportFragmentManager, "")
        } else {
            requestWithdraw(amount, 0)
        }
    }

    /**
     * False when the server lists this user among those alerted for abnormal trades. A failed
     * request does not hold the withdrawal back.
     */
    suspend fun preCheckUser(): Boolean {
        val resp = RequestTool.create(ApiWallet::class.java).getAlertUsers()
        if (resp !is ApiResponse.Ok) return true
        return !resp.data.contains(Session.sSession.userInfo.id)
    }
}
