/*
 * Shows the details of one wallet withdrawal record that arrives through DataIntent.
 * getLayoutContent inflates the layout and fills binding by hand, and every later step reads its
 * views from binding. initViewBeforeDataIntent attaches click handlers that read parcel only when
 * clicked, so they rely on onDataReceived having stored it. onDataReceived keeps the record and
 * fills each row from it. Which rows, icons and colors appear depends on withdraw_type,
 * trade_state, error_help and error_msg. A toolbar item opens KllActivity.
 */
package com.selmetia.selmetia.pages.wallet

import android.text.Html
import android.text.format.DateFormat
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.app.common.WebViewActivity
import io.socket.parseqs.ParseQS
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.ItemOrderCenterBinding
import com.selmetia.selmetia.pages.message.kll.KllActivity
import com.selmetia.selmetia.tools.builtin.DelPrecheckListener

import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent
import component.utilities.android.viewer.agent.OverAnimationAgent
import component.utilities.android.viewer.use.`Guider$Frame$Builder`
import component.utilities.date.DateUtils2

import io.socket.parser.IOParser

import kotlin.io.getDomain

/**
 * Implements DataIntent.Listener so the record passed by the caller reaches onDataReceived.
 */
class WalletWithdrawRecordDetailsActivity : SelmeTiaActivity(), DataIntent.Listener {

    /**
     * Assigned only in getLayoutContent, and only after every required child view has been found;
     * all other methods reach their views through it.
     */
    lateinit var binding: ItemOrderCenterBinding
    /**
     * Set in onDataReceived; the click handlers below read its record only when tapped.
     */
    lateinit var parcel: Parcel

    override fun initViewBeforeDataIntent() {
        (binding.ivAvatar1 as TextView).setOnClickListener {
            // Opens a fixed article path on whatever host getDomain returns.
            WebViewActivity.start(this, getDomain() + "/post/?article_id=273")
        }
        binding.tvGroupBuyState.setOnClickListener {
            // Hands the record's acc_amount and id to the details list screen as its Parcel.
            startActivity(
                DataIntent.post(
                    this,
                    WalletWithdrawDetailsListActivity::class.java,
                    WalletWithdrawDetailsListActivity.Parcel(
                        parcel.record.acc_amount,
                        parcel.record.id
                    )
                )
            )
        }
        (binding.ivChannel as TextView).setOnClickListener {
            // Builds a guide overlay on the activity's content frame, anchored to ivChannel, whose
            // tv_go_setting button opens UserWizardSettingActivity; the frame is added first and
            // play is called last.
            val decoder = IOParser.Decoder(findViewById<FrameLayout>(android.R.id.content))
            decoder.addFrame(`Guider$Frame$Builder`(R.layout.guide_withdraw_sft).apply {
                target = binding.ivChannel as TextView
                setGravity(Gravity.END or Gravity.BOTTOM)
                addClickedEvent(R.id.tv_go_setting) {
                    UserWizardSettingActivity.start(this@WalletWithdrawRecordDetailsActivity)
                }
                animationAgent = OverAnimationAgent(0)
            })
            decoder.play()
        }
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun getLayoutContent(): View {
        // Inflated with no parent; the root is cast to LinearLayout below, so the layout's root
        // element must be one.
        val view: View = layoutInflater.inflate(
            R.layout.activity_wallet_withdraws_record_details,
            null,
            false
        )
        // Looks up every required child view; the first missing id aborts the binding.
        var id = R.id.iv_point_1
        // The do-while(false) runs once and exists only so that a labeled break can jump to the
        // throw. id is reassigned before each lookup, so after a break it still holds the id that
        // failed. For example, if tv_date_2 is absent, the message names tv_date_2.
        missingId@ do {
            // Some ids, such as iv_point_1, tv_state_1, the tv_title_1, tv_title_2 and tv_title_3
            // views and v_line_1, are only checked for presence and are not passed to the binding.
            if (MathUtils.findChildViewById(view, id) as ImageView? == null) break@missingId
            id = R.id.iv_point_2
            val ivPoint2 = MathUtils.findChildViewById(view, id) as ImageView? ?: break@missingId
            id = R.id.iv_point_3
            val ivPoint3 = MathUtils.findChildViewById(view, id) as ImageView? ?: break@missingId
            // A root of another view type fails here with a ClassCastException rather than with
            // the message below.
            val root = view as LinearLayout
            id = R.id.tv_content_error
            val tvContentError = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_date_1
            val tvDate1 = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_date_2
            val tvDate2 = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_date_3
            val tvDate3 = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_option_1
            val tvOption1 = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_option_1_sub
            val tvOption1Sub = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_option_2
            val tvOption2 = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_option_3
            val tvOption3 = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_option_sub_1
            val tvOptionSub1 = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_state_1
            if (MathUtils.findChildViewById(view, id) as TextView? == null) break@missingId
            id = R.id.tv_state_2
            val tvState2 = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_state_3
            val tvState3 = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_state_3_tips
            val tvState3Tips = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_tips_2
            val tvTips2 = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_tips_content
            val tvTipsContent = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_title_1
            if (MathUtils.findChildViewById(view, id) as TextView? == null) break@missingId
            id = R.id.tv_title_1_sub
            val tvTitle1Sub = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_title_2
            if (MathUtils.findChildViewById(view, id) as TextView? == null) break@missingId
            id = R.id.tv_title_3
            if (MathUtils.findChildViewById(view, id) as TextView? == null) break@missingId
            id = R.id.tv_title_error
            val tvTitleError = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_withdraw_amount
            val tvWithdrawAmount = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_withdraw_details
            val tvWithdrawDetails = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.tv_withdraw_title
            val tvWithdrawTitle = MathUtils.findChildViewById(view, id) as TextView? ?: break@missingId
            id = R.id.v_line_1
            if (MathUtils.findChildViewById(view, id) as View? == null) break@missingId
            id = R.id.v_line_2
            val vLine2 = MathUtils.findChildViewById(view, id) as View? ?: break@missingId
            // Runs only when all lookups succeeded; the views are passed positionally, so their
            // order must match the constructor.
            binding = ItemOrderCenterBinding(
                root,
                ivPoint2, ivPoint3, tvContentError, tvDate1, tvDate2,
                tvDate3, tvOption1, tvOption1Sub, tvOption2, tvOption3,
                tvOptionSub1, tvState2, tvState3, tvState3Tips, tvTips2,
                tvTipsContent, tvTitle1Sub, tvTitleError, tvWithdrawAmount, tvWithdrawDetails,
                tvWithdrawTitle, vLine2
            )
            return root
        } while (false)
        // Reached only through a break, with id naming the first missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getActivityTitle(): String {
        return "提现详情"
    }

    /**
     * The payload onDataReceived expects, holding a single withdrawal record.
     */
    data class Parcel(
        val record: Wallet.WithdrawRecord
    )


    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        /**
         * Adds a right-side toolbar item with an icon-font string; onOptionsItemSelected handles
         * it through the same OPTION_ITEM_1 id.
         */
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, R.string.icon_customer_service_1)
    }

    override fun onOptionsItemSelected(itemId: Int) {
        super.onOptionsItemSelected(itemId)
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            KllActivity.start(this)
        }
    }

    /**
     * Opens the page that the failure's help button links to; a path is taken on the app's domain.
     */
    private fun launchPredict(errorHelp: Wallet.WithdrawRecord.ErrorHelp) {
        // btn_link comes from the record's error_help and is turned into the full URL by
        // ParseQS.url.
        WebViewActivity.start(this, ParseQS.url(errorHelp.btn_link))
    }

    override fun onDataReceived(data: Any?) {
        // Null data finishes the activity and returns before any view is touched.
        parcel = data as Parcel? ?: run {
            finish()
            return
        }
        val error_help = parcel.record.error_help
        with(error_help) {
            // An empty error_help title hides the remark view; a non-empty one shows it with an
            // optional clickable suffix.
            if (title.isNotEmpty()) {
                (binding.llRemark as TextView).visibility = View.VISIBLE
                // A title containing this fixed marker text always gets the fixed suffix below,
                // regardless of btn_text. The click opens CommonDialog with a DelPrecheckListener
                // posted to it.
                if (title.contains("已冻结")) {
                    (binding.llRemark as TextView).setTextWithClick(
                        title,
                        "已解冻？"
                    ) {
                        val dialog = CommonDialog()
                        DataIntent.post(dialog, DelPrecheckListener(this@WalletWithdrawRecordDetailsActivity))
                        dialog.show(supportFragmentManager, "")
                    }
                } else {
                    // A non-empty btn_text becomes the suffix and opens the help link. An empty
                    // one shows just the title, and its click does nothing.
                    if (error_help.btn_text.isNotEmpty()) {
                        (binding.llRemark as TextView).setTextWithClick(title, error_help.btn_text) {
                            launchPredict(error_help)
                        }
                    } else {
                        (binding.llRemark as TextView).setTextWithClick(title, null) { }
                    }
                }
            } else {
                (binding.llRemark as TextView).visibility = View.GONE
            }
        }
        (binding.llTrash as TextView).visibility = if (parcel.record.error_msg.isEmpty()) {
            // This view and tvCustomerName below both hinge on error_msg, so the error text and
            // its row appear only when the record carries a message.
            View.GONE
        } else {
            View.VISIBLE
        }
        (binding.tvCustomerName as TextView).visibility = if (parcel.record.error_msg.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        (binding.tvCustomerName as TextView).setText(parcel.record.error_msg)
        // Only withdraw_type 1, 3 and 4 get a label here; type 2 and any other value show an empty
        // string.
        binding.tvPromotionType.setText(
            when (parcel.record.withdraw_type) {
                1 -> "系统提现-到支付宝"
                3 -> "系统提现-到银行卡"
                4 -> "余额提现-微信商户"
                else -> ""
            }
        )
        // Two decimals are always shown, so an acc_amount of 12.5 is displayed as "¥12.50".
        binding.tvBackPayTips.setText(
            String.format(
                "¥%.2f",
                parcel.record.acc_amount
            )
        )
        (binding.tvOrderOriginStatus as TextView).setText(
            String.format(
                "¥%.2f（%s）",
                parcel.record.wx_fee,
                parcel.record.wxFeeRateText
            )
        )
        (binding.tvState as TextView).visibility = if (parcel.record.withdraw_type == 3) {
            // The bank fee row and its container are shown only for withdraw_type 3, the same type
            // the label above marks as going to a bank card.
            View.VISIBLE
        } else {
            View.GONE
        }
        (binding.llStorageStatus as TextView).visibility = if (parcel.record.withdraw_type == 3) {
            View.VISIBLE
        } else {
            View.GONE
        }
        (binding.tvState as TextView).setText(
            String.format(
                "¥%.2f（%s）",
                parcel.record.bank_fee,
                parcel.record.bankFeeRateText
            )
        )
        (binding.tvTime as TextView).setText(
            when (parcel.record.withdraw_type) {
                // Types 1 and 2 use fixed labels, and every other type shows the record's
                // acoount_name.
                1 -> "支付宝"
                2 -> "微信"
                else -> parcel.record.acoount_name
            }
        )
        (binding.tvTitle as TextView).setText(parcel.record.account_number)
        // Any nonzero trade_state takes the first branch, with primary-colored points and lines
        // and three timestamps. Zero takes the second, with grey styling and only the creation
        // time. Both branches parse their dates with DateUtils2, so createdAt must be in a format
        // it accepts.
        if (parcel.record.trade_state != 0) {
            (binding.ivAgreeState as ImageView).setImageResource(R.drawable.icon_point_primary)
            binding.vDivider.setBackgroundResource(R.drawable.bg_dash_line_primary)
            (binding.ivAvatar0 as ImageView).setImageResource(R.drawable.icon_withdraw_complete)
            binding.tvKind.setText(
                DateFormat.format(
                    "yyyy-MM-dd HH:mm:ss",
                    DateUtils2.parse(parcel.record.createdAt)
                )
            )
            // Only withdraw_type 4 shows the parsed want_time; other types show the fixed estimate
            // text.
            binding.tvMark.setText(
                if (parcel.record.withdraw_type == 4) DateFormat.format(
                    "yyyy-MM-dd HH:mm:ss",
                    DateUtils2.parse(parcel.record.want_time)
                ) else "预计1-2个工作日"
            )
            (binding.tvOrderDecoratedStatus as TextView).setText(
                DateFormat.format(
                    "yyyy-MM-dd HH:mm:ss",
                    DateUtils2.parse(parcel.record.transfer_time)
                )
            )
            (binding.ivCustomerAvatar as TextView).visibility =
                if (parcel.record.withdraw_type == 4) View.VISIBLE else View.GONE
            (binding.ivCover as TextView).setTextColor(color(R.color.textTitle))
            (binding.tvOrderDecoratedStatus as TextView).setTextColor(color(R.color.textTitle))
        } else {
            (binding.ivAgreeState as ImageView).setImageResource(R.drawable.icon_withdraw_handing)
            binding.vDivider.setBackgroundResource(R.drawable.bg_dash_line_grey)
            (binding.ivAvatar0 as ImageView).setImageResource(R.drawable.icon_point_grey)
            binding.tvKind.setText(
                DateFormat.format(
                    "yyyy-MM-dd HH:mm:ss",
                    DateUtils2.parse(parcel.record.createdAt)
                )
            )
            // In the zero branch the estimate text is shown for every withdraw_type.
            binding.tvMark.setText("预计1-2个工作日")
            (binding.ivChannel as TextView).visibility =
                if (!parcel.record.is_sft_completed_setting && parcel.record.acc_amount >= 10_000) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            (binding.ivAvatar2 as TextView).setTextColor(color(R.color.textTitle))
            binding.tvMark.setTextColor(color(R.color.textTitle))
        }
    }

    /**
     * Builds HTML from the label, a space, and the text wrapped in a colored font tag. With null
     * or empty text only the label and the trailing space remain.
     */
    private inline fun TextView.setTextWithClick(
        label: String,
        text: String?,
        crossinline click: () -> Unit
    ) {
        setText(
            Html.fromHtml(
                "$label ${if (text.isNullOrEmpty()) "" else "<font color='#F47175'>${text}</font>"}"
            )
        )
        // The listener covers the whole TextView, so tapping the label also triggers click, not
        // just the colored part.
        setOnClickListener {
            click()
        }
    }
}
