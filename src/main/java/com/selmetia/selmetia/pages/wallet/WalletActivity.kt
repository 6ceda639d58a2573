/*
 * Shows the wallet overview: balance, offline income, withdrawals in progress, pending complaints,
 * withdraw-setting status and a numbered tips block, with entries into the withdraw, trade, record
 * and web pages. getLayoutContent builds binding by hand and initViewBeforeDataIntent attaches the
 * click handlers. Each onResume requests the wallet; WalletActivityOnSuccessObserver stores the
 * response in mWithdrawInfo and calls reLoadData to render it. The HIDE_WALLET flag is read by the
 * title toggle, reLoadData and text(), so one tap masks or reveals every amount.
 */
package com.selmetia.selmetia.pages.wallet

import android.content.Intent
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.tracing.Trace
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.team.SeriesSortResultObserver
import com.selmetia.selmetia.app.workbench.wallet.WithdrawSettingTipsDialog
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent` as TeamOrCustomContent
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.databinding.ActivityWalletBinding
import com.selmetia.selmetia.tools.view.`ClickSpanTool$ClickOption` as ClickOption
import component.ui.app.fragment.BaseDialogFragment
import component.ui.widget.toolbar.`ToolbarView$Menu` as Menu
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import io.socket.utf8.UTF8
import kotlin.io.getDomain
import org.dranetix.openid.a

class WalletActivity : SelmeTiaActivity() {

    /**
     * Assigned only inside getLayoutContent; any read before that method has returned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : ActivityWalletBinding

    /**
     * Holds the latest wallet response. Every reader either checks isInitialized first or runs
     * only after the observer has assigned it.
     */
    lateinit var mWithdrawInfo: Wallet.WalletBean

    /**
     * Cleared by the observer just before it shows the tips dialog, and never set back to true in
     * this class.
     */
    var mShowTips = true

    override fun getLayoutRes() = -1
    /**
     * Returns the inflated root and, as a side effect, fills the binding field.
     */
    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_wallet, null, false)
        // 逐个查找必需的子 View，缺失时报告对应的 ID
        var missingId = R.id.arrow_payment
        // missingId always holds the ID being tried, so a null lookup leaves the block through
        // `return@run` and the exception below names that ID. For example, if tv_tip is absent,
        // the lookups stop there and the message names R.id.tv_tip. The arrows, icons and some
        // labels are only checked for presence: their results are discarded, but a null still
        // aborts.
        run {
            MathUtils.findChildViewById(view, missingId) as AppCompatImageView? ?: return@run
            missingId = R.id.arrow_two
            MathUtils.findChildViewById(view, missingId) as AppCompatImageView? ?: return@run
            missingId = R.id.cl_tips_top
            val clTipsTop = MathUtils.findChildViewById(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.group_trades
            val groupTrades = MathUtils.findChildViewById(view, missingId) as RelativeLayout? ?: return@run
            missingId = R.id.group_withdraw_payment_setting
            val groupWithdrawPaymentSetting =
                MathUtils.findChildViewById(view, missingId) as RelativeLayout? ?: return@run
            missingId = R.id.group_withdraw_setting
            val groupWithdrawSetting = MathUtils.findChildViewById(view, missingId) as RelativeLayout? ?: return@run
            missingId = R.id.group_withdrawals
            val groupWithdrawals = MathUtils.findChildViewById(view, missingId) as RelativeLayout? ?: return@run
            missingId = R.id.iv_trades
            MathUtils.findChildViewById(view, missingId) as AppCompatImageView? ?: return@run
            missingId = R.id.iv_wallet
            MathUtils.findChildViewById(view, missingId) as AppCompatImageView? ?: return@run
            missingId = R.id.iv_wallet_payment_setting
            MathUtils.findChildViewById(view, missingId) as AppCompatImageView? ?: return@run
            missingId = R.id.iv_wallet_setting
            MathUtils.findChildViewById(view, missingId) as AppCompatImageView? ?: return@run
            missingId = R.id.iv_wallet_setting_warning
            val ivWalletSettingWarning =
                MathUtils.findChildViewById(view, missingId) as AppCompatImageView? ?: return@run
            missingId = R.id.ll_trades
            val llTrades = MathUtils.findChildViewById(view, missingId) as LinearLayoutCompat? ?: return@run
            missingId = R.id.ll_withdraw_progress
            MathUtils.findChildViewById(view, missingId) as LinearLayoutCompat? ?: return@run
            missingId = R.id.tv_account_tips
            val tvAccountTips = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_complaint_num
            val tvComplaintNum = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_is_set_withdraw
            val tvIsSetWithdraw = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_line_revenue
            val tvLineRevenue = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_tip
            val tvTip = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_tips_content
            val tvTipsContent = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_tips_detail
            val tvTipsDetail = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_wallet_balance
            val tvWalletBalance = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_wallet_payment_setting
            MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_wallet_setting
            MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_wallet_title
            val tvWalletTitle = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_withdraw_detail
            val tvWithdrawDetail = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_withdraw_payment_type
            val tvWithdrawPaymentType =
                MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_withdraw_progress
            val tvWithdrawProgress =
                MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_wx_commission
            val tvWxCommission = MathUtils.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            // Any other root type throws ClassCastException here instead of building the binding.
            val root = view as LinearLayoutCompat
            binding = ActivityWalletBinding(
                root,
                clTipsTop,
                groupTrades,
                groupWithdrawPaymentSetting,
                groupWithdrawSetting,
                groupWithdrawals,
                ivWalletSettingWarning,
                llTrades,
                tvAccountTips,
                tvComplaintNum,
                tvIsSetWithdraw,
                tvLineRevenue,
                tvTip,
                tvTipsContent,
                tvTipsDetail,
                tvWalletBalance,
                tvWalletTitle,
                tvWithdrawDetail,
                tvWithdrawPaymentType,
                tvWithdrawProgress,
                tvWxCommission
            )
            // This returns from getLayoutContent itself, not just from run, so the throw below is
            // reached only after a lookup came back null.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getActivityTitle() = "账户总览"


    /**
     * Every handler here goes through binding, so getLayoutContent must already have run. Handlers
     * that need wallet data ignore taps until mWithdrawInfo has been loaded.
     */
    override fun initViewBeforeDataIntent() {
        (binding.tvWalletTitle as AppCompatTextView).setOnClickListener {
            // Flips the stored flag, which defaults to false, and re-renders. Before the first
            // response arrives, reLoadData returns at once, so only the stored flag changes.
            UTF8.save(!UTF8.get(HIDE_WALLET, false), HIDE_WALLET)
            reLoadData()
        }

        (binding.groupTrades as RelativeLayout).setOnClickListener {
            // groupTrades and llTrades open the same screen.
            startActivity(Intent(this, WalletTradeActivity::class.java))
        }
        (binding.llTrades as LinearLayoutCompat).setOnClickListener {
            startActivity(Intent(this, WalletTradeActivity::class.java))
        }

        (binding.groupWithdrawals as RelativeLayout).setOnClickListener {
            // Taps made before the first wallet response do nothing.
            if (::mWithdrawInfo.isInitialized) {
                Fi.commit("【账户总览】点击提现")

                mWithdrawInfo.apply {
                    // Any value other than 1 to 4 falls to the else branch, which puts the raw
                    // value into the message.
                    when (is_only_use_sysacc) {
                        2 -> { // 传统提现设置
                            startActivity(
                                DataIntent.post(
                                    this@WalletActivity,
                                    WalletWithdrawActivity::class.java,
                                    WalletWithdrawActivityParcel(WalletWithdrawActivity.TYPE.WITHDRAW_OLD)
                                )
                            )
                        }

                        4 -> {    // 微信商户号提现
                            startActivity(
                                DataIntent.post(
                                    this@WalletActivity,
                                    WalletWithdrawActivity::class.java,
                                    WalletWithdrawActivityParcel(WalletWithdrawActivity.TYPE.WITHDRAW_WECHAT)
                                )
                            )
                        }

                        // showTipsDialog reads mWithdrawInfo, which the guard above has already
                        // confirmed is set.
                        3 -> showTipsDialog()    // 弹窗

                        1 -> {    // 跳转到选择 提现设置 页面
                            startActivity(
                                Intent(
                                    this@WalletActivity,
                                    WalletWithdrawTypeActivity::class.java
                                )
                            )
                        }

                        else -> a.show("状态错误:${is_only_use_sysacc},请联系客服")
                    }
                }
            }
        }

        (binding.tvWxCommission as AppCompatTextView).setOnClickListener {
            // Opens the same article as the toolbar help item. The URL is built from getDomain()
            // directly, while the other web entries pass a path to ParseQS.url.
            WebViewActivity.start(
                this,
                "${getDomain()}/post/?article_id=273"
            )
        }
        (binding.groupWithdrawSetting as RelativeLayout).setOnClickListener {
            // The setting row and its warning icon open the same intro page.
            WebViewActivity.start(this, ParseQS.url("/vip/v2/sft/intro"))
        }
        (binding.ivWalletSettingWarning as AppCompatImageView).setOnClickListener {
            WebViewActivity.start(this, ParseQS.url("/vip/v2/sft/intro"))
        }

        (binding.tvWithdrawDetail as AppCompatTextView).setOnClickListener {
            Fi.commit("【账户总览】点击提现明细")
            startActivity(
                Intent(
                    this,
                    WalletWithdrawRecordActivity::class.java
                )
            )
        }

        // 设置支付方式的入口
        (binding.groupWithdrawPaymentSetting as RelativeLayout).setOnClickListener {
            // The payment-type page opens only when requireVip returns true; otherwise the tap
            // does nothing further here.
            if (BundleCompat.requireVip(
                    this,
                    supportFragmentManager,
                    TeamOrCustomContent(VipRequireType.Any, 1),
                    Entrance.Other
                )
            ) {
                WebViewActivity.start(this, ParseQS.url("/vip/v2/setting/paytype"))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu) {
        super.onCreateOptionsMenu(menu)
        // Adds one right-side item with the ID OPTION_ITEM_1, which onOptionsItemSelected checks.
        menu.right(
            SelmeTiaConstantActivity.OPTION_ITEM_1,
            R.string.icon_help_1
        )
    }

    override fun onOptionsItemSelected(itemId: Int) {
        super.onOptionsItemSelected(itemId)
        // Other item IDs are left to the superclass call above.
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            Fi.commit("【账户总览】点击灯泡")
            WebViewActivity.start(
                this,
                "${getDomain()}/post/?article_id=273"
            )
        }
    }


    /**
     * Runs on every return to the screen, so user info and the wallet are fetched again each time.
     * The wallet result is observed on the main thread because the observer updates views through
     * reLoadData.
     */
    override fun onResume() {
        super.onResume()
        // 刷新用户信息
        Session.sSession.updateUserInfo(SeriesSortResultObserver(this, 23))
        // The wallet itself; mShowTips keeps its dialog to the first load.
        API.ask(Wallet::class.java).wallet().observeOn(AndroidSchedulers.mainThread())
            .subscribe(WalletActivityOnSuccessObserver(this))
    }


    /**
     * Renders the whole page from mWithdrawInfo and may run many times, once per response and once
     * per hide toggle. Every text, visibility and listener is set again, so new click handlers
     * replace the earlier ones. The warning icon needs is_show_warn_sign_sft plus one of:
     * sft_step_code not 4, violation_status 1, or isFrozen180. With the flag set, step 4, no
     * violation and no freeze, it stays hidden.
     */
    fun reLoadData() {
        if (!::mWithdrawInfo.isInitialized) return
        // Inside apply, bare names refer to fields of the wallet bean, so `this@WalletActivity` is
        // used wherever the activity is meant.
        mWithdrawInfo.apply {
            // 顶部栏：有文字就显示，否则隐藏
            if (top_banner.banner_text.isNotEmpty()) {
                (binding.tvTipsContent as AppCompatTextView).text = top_banner.banner_text
                (binding.tvTipsDetail as AppCompatTextView).text = top_banner.btn_text
                (binding.tvTipsDetail as AppCompatTextView).setOnClickListener { view ->
                    handleBannerTextClick(top_banner, view)
                }
                (binding.clTipsTop as ConstraintLayout).visibility = View.VISIBLE
            } else {
                (binding.clTipsTop as ConstraintLayout).visibility = View.GONE
            }

            // The eye icon is driven by this read, and text() reads the same flag for each amount,
            // so the icon and the masking agree. The note under the balance shows only when
            // new_finish_income is strictly positive.
            val isHide = UTF8.get(HIDE_WALLET, false)
            (binding.tvWalletTitle as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(
                0, 0,
                if (isHide) R.drawable.icon_eye_close_white else R.drawable.icon_eye_open_white, 0
            )
            (binding.tvWalletBalance as AppCompatTextView).text = text(new_finish_income)       // 新的余额
            (binding.tvAccountTips as AppCompatTextView).visibility =
                if (new_finish_income > 0) View.VISIBLE else View.GONE
            // 线下收益
            (binding.tvLineRevenue as AppCompatTextView).text = text(offline_income)

            // 提现进度  未到账笔数
            val size = withdraw_list.size
            (binding.tvWithdrawProgress as AppCompatTextView).text = Html.fromHtml(
                if (size > 0) {
                    // For example, 3 entries in withdraw_list with withdraw_crash_num 1 give the
                    // in-progress sentence with 3 plus the anomaly clause with 1. With 0 anomalies
                    // the clause is dropped. An empty list shows the no-records text and hides the
                    // detail link.
                    val withdrawCrashNum = withdraw_crash_num
                    "有 <font color='#f47175'>$size</font> 笔提现正在处理中" +
                            if (withdrawCrashNum > 0) "，其中<font color='#f47175'> $withdrawCrashNum </font>笔提现存在异常" else ""
                } else {
                    "暂无提现记录"
                }
            )
            (binding.tvWithdrawDetail as AppCompatTextView).visibility = if (size > 0) View.VISIBLE else View.GONE

            (binding.ivWalletSettingWarning as AppCompatImageView).visibility =
                if (is_show_warn_sign_sft && (sft_step_code != 4 || violation_status == 1 || isFrozen180)) View.VISIBLE else View.GONE

            (binding.tvComplaintNum as AppCompatTextView).visibility =
                if (pending_complaint_num != 0) View.VISIBLE else View.GONE
            (binding.tvComplaintNum as AppCompatTextView).text = Html.fromHtml(
                "有 <font color='#F47175'>$pending_complaint_num</font> 条消费者投诉待处理 <font color='#F47175'>处理投诉</font>"
            )
            (binding.tvComplaintNum as AppCompatTextView).setOnClickListener {
                // The complaint line shows for any non-zero pending_complaint_num, negative values
                // included, and the whole line is the tap target.
                WebViewActivity.start(this@WalletActivity, ParseQS.url("/wallet/complaint/list"))
            }

            // 提现设置状态（sft_step_code）
            (binding.tvIsSetWithdraw as AppCompatTextView).text =
                if (audit_detail.isNotEmpty()) // 有审核失败的消息
                    "审核失败"
                else {
                    // Reached only when audit_detail is empty, because a failed-audit message
                    // takes precedence. For codes outside 0 to 3, violation or freeze is checked
                    // before is_enable_sft. So a frozen account shows as abnormal even when
                    // enabled, and only is_enable_sft 1 gives the "set" text.
                    when (sft_step_code) {
                        0, 1 -> "未设置"
                        2 -> "审核中"
                        3 -> "等待签约"
                        else -> if (violation_status == 1 || isFrozen180) "账户异常" else if (is_enable_sft != 1) "未启用" else "已设置"
                    }
                }
            (binding.tvWithdrawPaymentType as AppCompatTextView).text =
                Session.sSession.getUserInfo().tb_user_homepage_appends.getPayTypeText()

            // Tips
            var preStr = "1. 线上支付服务由微信提供，微信已扣除0.6%的手续费，账户余额为微信扣除后的金额。<br>" +
                    "2. 设置微信商户后，可手动提现，也可以等待" + Session.sSession.getUserInfo().last_sft_profitsharing +
                    "天系统自动提现<br>"
            // count holds the last item number used. The fixed items are 1 and 2, and each
            // optional item pre-increments count, so numbering has no gaps: with both conditions
            // true the extras are 3 and 4; with only the second true, it is 3. The href values
            // open_setting and color are the keys of the option map given to Trace.parse. tvTip
            // gets LinkMovementMethod so that taps reach the clickable spans.
            var count = 2
            // Added only when account_balance exceeds sftBalance; an equal or lower balance omits
            // it.
            if ((account_balance - sftBalance) > 0) {
                // 有历史余额
                preStr += "${++count}. 历史账户已停用，如有资金滞留，可<a href='open_setting'>点击这里</a>查看并提现<br>"
            }
            // Needs both a non-VIP user and is_enable_sft exactly 0; any other is_enable_sft value
            // omits this item.
            if (!Session.sSession.getUserInfo().isVip() && is_enable_sft == 0) {
                // 非会员且未启用系统账户时的提示
                preStr += "${++count}. 为保障交易安全，系统账户仅面向会员开放，<a href='color'>非会员暂不提供线上收款服务</a>"
            }
            (binding.tvTip as AppCompatTextView).text = Trace.parse(
                preStr, mapOf(
                    "open_setting" to ClickOption(
                        0xFFCFBB90.toInt(),
                        {
                            // 跳转到 传统提现 或 支付宝设置
                            if (Session.sSession.getUserInfo().withdraw_type > 0) {
                                // Same withdraw_type branch as classId 0 in
                                // WalletActivityRunnable.
                                startActivity(
                                    DataIntent.post(
                                        this@WalletActivity,
                                        WalletWithdrawActivity::class.java,
                                        WalletWithdrawActivityParcel(WalletWithdrawActivity.TYPE.WITHDRAW_OLD)
                                    )
                                )
                            } else {
                                startActivity(
                                    Intent(
                                        this@WalletActivity,
                                        WalletAlipaySettingActivity::class.java
                                    )
                                )
                            }
                        },
                        false
                    ),
                    "color" to ClickOption(0xFFF47175.toInt(), {
                    }, false)
                )
            )

            (binding.tvTip as AppCompatTextView).movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Jumps for every action type except "login". A null action passes empty strings for both the
     * type and the action.
     */
    private fun handleBannerTextClick(banner: Wallet.WalletBean.TopBanner, view: View) {
        if (banner.action?.type != "login") {
            BannerEventJumper.jump(
                banner.action?.type ?: "",
                view.context,
                banner.action?.action ?: "",
                RefID.Empty
            )
        }
    }

    /**
     * Assumes mWithdrawInfo is set. Its callers, the withdraw tap for value 3 and the observer,
     * call it only after that is true.
     */
    fun showTipsDialog() {
        val fragmentManager = supportFragmentManager
        mWithdrawInfo.apply {
            val fragment: BaseDialogFragment = WithdrawSettingTipsDialog()
            // Inside apply, `this` is the wallet bean, not the activity. The flag is true only
            // when sft_step_code is not 4, new_finish_income exceeds sft_new_finish_income and
            // withdraw_type is above 0. For example, 100.0 against 80.0 with step 2 and type 1
            // gives true; step 4 always gives false.
            DataIntent.post(
                fragment,
                WithdrawSettingTipsDialog.Parcel(
                    this,
                    sft_step_code != 4
                            && (new_finish_income - sft_new_finish_income) > 0
                            && Session.sSession.getUserInfo().withdraw_type > 0,
                )
            )
            fragment.show(fragmentManager, "")
        }
    }

    companion object {
        /**
         * Key of the hide-amounts flag. It is read with default false, so amounts show until the
         * title is first tapped.
         */
        private const val HIDE_WALLET = "HIDE_WALLET"

        @JvmStatic
        fun text(new_finish_income: Float): String {
            return if (UTF8.get(HIDE_WALLET, false)) {
                "****"
            } else {
                String.format("%.2f", new_finish_income)
            }
        }
    }
}
