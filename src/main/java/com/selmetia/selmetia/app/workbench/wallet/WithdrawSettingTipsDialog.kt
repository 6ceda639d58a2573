/*
 * Shows a centered dialog that explains why a withdrawal can't go ahead yet, based on wallet
 * fields and account-setup data fetched from the server. The caller passes a Parcel to
 * onDataReceived, which stores it and requests sftData. The response then fills the dialog's texts
 * on the main thread, or dismisses it. initBaseData sets click handlers that either open a web
 * page picked from the same wallet fields or open the withdraw screen. binding and parcel are
 * lateinit, so every handler depends on getLayoutContent and onDataReceived having run before it
 * fires.
 */
package com.selmetia.selmetia.app.workbench.wallet

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.databinding.DialogNormalBinding
import com.selmetia.selmetia.pages.wallet.WalletWithdrawActivity
import com.selmetia.selmetia.pages.wallet.WalletWithdrawActivityParcel

import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS

import kotlin.io.getDomain

/**
 * A null or missing Parcel dismisses the dialog instead of showing it.
 */
@Configuration
class WithdrawSettingTipsDialog : BaseCenterDialogFragment(), DataIntent.Listener {
    /**
     * showOldWithdraw only controls whether tvPositive is shown after the response arrives.
     */
    class Parcel(val walletInfo: Wallet.WalletBean, val showOldWithdraw: Boolean)
    /**
     * Assigned only when every required view is found in getLayoutContent.
     */
    lateinit var binding: DialogNormalBinding
    /**
     * Assigned in onDataReceived and read later by the click handlers and the response callback.
     */
    lateinit var parcel: Parcel

    /**
     * Builds the binding by hand from the inflated layout, checking each child in a fixed order.
     */
    override fun getLayoutContent(parent: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_withdraw_setting_tips, parent, false)
        // Look up each required view of the layout; the id of the first missing one is reported
        var id = R.id.iv_close
        // id is updated before each lookup, so when a check fails it still holds the id that was
        // just tried.
        val ivClose = MathUtils.findChildViewById<ImageView>(view, id)
        if (ivClose != null) {
            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            val root = view as LinearLayout
            id = R.id.tv_content
            val tvContent = MathUtils.findChildViewById<TextView>(view, id)
            if (tvContent != null) {
                id = R.id.tv_content_err_result_text
                val tvContentErrResultText = MathUtils.findChildViewById<TextView>(view, id)
                if (tvContentErrResultText != null) {
                    id = R.id.tv_content_err_text
                    val tvContentErrText = MathUtils.findChildViewById<TextView>(view, id)
                    if (tvContentErrText != null) {
                        id = R.id.tv_old_withdraw
                        val tvOldWithdraw = MathUtils.findChildViewById<TextView>(view, id)
                        if (tvOldWithdraw != null) {
                            id = R.id.tv_positive
                            val tvPositive = MathUtils.findChildViewById<TextView>(view, id)
                            if (tvPositive != null) {
                                id = R.id.tv_title
                                val tvTitle = MathUtils.findChildViewById<TextView>(view, id)
                                if (tvTitle != null) {
                                    // root is passed twice, filling both the root slot and the
                                    // next constructor slot.
                                    binding = DialogNormalBinding(root, ivClose, root, tvContent, tvContentErrResultText,
                                        tvContentErrText, tvOldWithdraw, tvPositive, tvTitle)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if tv_content is absent, id is
        // still R.id.tv_content and its resource name appears in the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getBackgroundColor() = Color.TRANSPARENT

    override fun obtainAnimations() = R.style.animations_dialog_normal

    /**
     * Dim amount for the backdrop behind the dialog.
     */
    override fun obtainShadow() = 0.3f

    /**
     * Both listeners dismiss the dialog after starting their target screen.
     */
    override fun initBaseData() {
        binding.cbCheckbox.setOnClickListener { dismiss() }
        (binding.tvTitle as TextView).setOnClickListener {
            requireActivity().let { activity ->
                with(parcel.walletInfo) {
                    // The checks run in order and the first match wins. isFrozen180 opens the
                    // article even if violation_status is 1. A wallet with none of these flags and
                    // sft_step_code 0 opens the intro page.
                    if (isFrozen180)
                        WebViewActivity.start(activity, "${getDomain()}/post/?article_id=313")
                    else if (violation_status == 1)
                        WebViewActivity.start(activity, null, violation_err_info.btn_url, true)
                    else if (sft_step_code == 4 && is_enable_sft != 1)
                        // Only step code 4 with is_enable_sft not equal to 1 reaches the settings
                        // page with account_info=1.
                        WebViewActivity.start(activity, ParseQS.url("/vip/v2/sft/setting?account_info=1"))
                    else WebViewActivity.start(activity, ParseQS.url("/vip/v2/sft/intro"))
                }
            }
            // Runs after whichever page was opened.
            dismiss()
        }
        binding.tvPositive.setOnClickListener {
            requireActivity().let {
                // Opens the withdraw screen in WITHDRAW_OLD mode through a DataIntent parcel.
                it.startActivity(DataIntent.post(it, WalletWithdrawActivity::class.java, WalletWithdrawActivityParcel(WalletWithdrawActivity.TYPE.WITHDRAW_OLD)))
            }
            dismiss()
        }
    }

    /**
     * A null data takes the elvis branch and dismisses. Non-null data that is not a Parcel makes
     * the cast throw.
     */
    override fun onDataReceived(data: Any?) {
        (data as Parcel?)?.let {
            parcel = it
            // The response is handled on the main thread, because onSuccess writes to views.
            API.ask(Wallet::class.java)
                .sftData
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIObserver<Any>() {
                    override fun onSuccess(data: Any) {
                        // The SftData receiver is brought into scope, but the branches below only
                        // read fields of parcel.walletInfo.
                        with(data as Wallet.SftData) {
                            with(parcel.walletInfo) {
                                // A non-empty audit_detail takes priority over sft_step_code, and
                                // its reject reasons become the body text.
                                if (!audit_detail.isNullOrEmpty()) {
                                    with(StringBuilder()) {
                                        // Each reason is followed by a newline. For reasons "A"
                                        // and "B" the body is "A\nB\n".
                                        audit_detail.forEach {
                                            append(it.reject_reason)
                                            append("\n")
                                        }
                                        (binding.vDivider1 as TextView).text = "收款账号审核失败"
                                        (binding.tvAppendContent as TextView).text = toString()
                                        (binding.tvTitle as TextView).text = "查看详情"
                                        binding.ivClose.visibility = View.VISIBLE
                                    }
                                } else
                                    when (sft_step_code) {
                                        // Steps 0 and 1 share the same prompt, rendered from HTML
                                        // so the highlighted phrase is colored.
                                        0, 1 ->
                                            with(binding) {
                                                (vDivider1 as TextView).text = "设置微信收款账号"
                                                (tvAppendContent as TextView).text = Html.fromHtml("根据微信平台规定，在线支付需设置<font color='#F47175'>「微信商户」</font>。在设置成功前，暂不支持线上收款，请尽快设置。")
                                                (tvTitle as TextView).text = "立即设置"
                                                ivClose.visibility = View.VISIBLE
                                            }
                                        2 -> {
                                            // When organization_type equals 2401, the shorter
                                            // minutes-based estimate is used. Any other value
                                            // gives the working-days text.
                                            val tips = if (organization_type == 2401) "约为 <font color='#F47175'>30~60</font> 分钟左右" else "约为 <font color='#F47175'>1～7个</font> 工作日"
                                            with(binding) {
                                                (vDivider1 as TextView).text = "收款账号审核中"
                                                (tvAppendContent as TextView).text = Html.fromHtml("您的收款信息已提交微信审核。审核时间$tips。请在审核成功后发起提现～")
                                                (tvTitle as TextView).text = "查看详情"
                                                ivClose.visibility = View.VISIBLE
                                            }
                                        }
                                        // Inside step 4 the checks follow the same order as the
                                        // title click handler: frozen, then violation, then not
                                        // enabled. If none match, the dialog closes.
                                        4 -> {
                                            if (isFrozen180)
                                                with(binding) {
                                                    (vDivider1 as TextView).text = "微信商户异常"
                                                    (tvAppendContent as TextView).text = "微信商户90天未发生交易，可能被冻结。请参考教程说明，前往微信商户平台申请解冻后再重新启用。 "
                                                    (tvTitle as TextView).text = "查看教程"
                                                    ivClose.visibility = View.VISIBLE
                                                }
                                            else if (violation_status == 1)
                                                with(binding) {
                                                    (vDivider1 as TextView).text = violation_err_info.title
                                                    (tvAppendContent as TextView).text = violation_err_info.desc
                                                    (tvTitle as TextView).text = violation_err_info.btn_text
                                                    (tvNegative as TextView).text = violation_err_info.err_static_text + violation_err_info.err_text
                                                    (tvContent as TextView).text = violation_err_info.err_res_text
                                                    // Only the violation branch shows tvNegative and
                                                    // tvContent, which carry the error text and the
                                                    // result text from violation_err_info.
                                                    tvNegative.visibility = View.VISIBLE
                                                    tvContent.visibility = View.VISIBLE
                                                    ivClose.visibility = View.VISIBLE
                                                }
                                            else if (is_enable_sft != 1)
                                                with(binding) {
                                                    (vDivider1 as TextView).text = "启用微信收款账号"
                                                    (tvAppendContent as TextView).text = Html.fromHtml("根据微信平台规定，在线支付需设置<font color='#F47175'>「微信商户收款账号」</font>。您已设置完成，请尽快启用。")
                                                    (tvTitle as TextView).text = "立即启用"
                                                    ivClose.visibility = View.VISIBLE
                                                }
                                            else dismiss()
                                        }
                                        else -> dismiss()
                                    }
                            }
                            // Runs after every branch, including those that just called dismiss.
                            // It shows the old-withdraw button only when the caller asked for it.
                            binding.tvPositive.visibility = if (parcel.showOldWithdraw) View.VISIBLE else View.GONE
                        }
                    }
                })
        } ?: dismiss()
    }
}
