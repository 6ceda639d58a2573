/*
 * Shows a customer's stored-value trade records in a list and lets a user revoke eligible records
 * through a long-press menu. The screen builds its binding by hand, then initBaseData creates the
 * adapter and calls refreshList, which fetches the trades for the customerId intent extra and
 * rebuilds the adapter as one header row followed by either the records or an empty-text row.
 * Revoking runs as a chain: the long-press menu, then permission and balance checks, then a
 * confirm dialog, then the delete request. A successful delete calls refreshList again, so the
 * whole list is fetched and rebuilt rather than patched.
 */
package com.selmetia.selmetia.pages.customer

import android.graphics.Color
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyTextHolder
import com.selmetia.selmetia.databinding.FragmentCustomerOrderBinding
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.customer.ApiCustomerService
import com.selmetia.selmetia.common.dialog.ProgressHelper
import component.network.data.ApiResponse
import component.network.ext.getOrNull
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import component.utilities.ext.format2F
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper
import com.selmetia.selmetia.common.view.recyler.adapter.holder.`CommonEmptyTextHolder$EmptyText`

class CustomerWalletTrackActivity : SelmeTiaActivity() {
    lateinit var binding: FragmentCustomerOrderBinding
    lateinit var adapter: CommonRecyclerAdapter

    override fun getActivityTitle(): String = "储值核销明细"
    override fun getLayoutRes(): Int = -1
    /**
     * Inflates the layout and wraps its root LinearLayout and the rv_wallet_track RecyclerView in
     * a FragmentCustomerOrderBinding, so binding.rvOrderList refers to rv_wallet_track. If that
     * view is missing, this throws with the resource name rather than failing later. The root must
     * be a LinearLayout or the cast throws.
     */
    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_customer_wallet_track, null, false)
        val rvWalletTrack = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_wallet_track)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rv_wallet_track)
            )
        val root = view as LinearLayout
        binding = FragmentCustomerOrderBinding(root, rvWalletTrack)
        return root
    }

    /**
     * Order matters here: adapter is lateinit and refreshList writes to it, so the adapter must be
     * created and attached before the first fetch.
     */
    override fun initBaseData() {
        adapter = CommonRecyclerAdapter(this)
        binding.rvOrderList.layoutManager = LinearLayoutManager(this)
        binding.rvOrderList.adapter = adapter
        refreshList()
    }

    fun refreshList() {
        // An intent without a customerId extra falls back to 0, and the request is still sent with
        // that id.
        val customerId = intent.getIntExtra("customerId", 0)
        API.ask(Customer::class.java)
            .getWalletTrades(customerId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<Any>() {
                override fun onSuccess(resp: Any) {
                    val list = resp as List<Customer.Record>
                    // clear() runs before the header is added, so the header is always row 0 and
                    // rows from an earlier refresh never remain.
                    adapter.clear().add(HeaderHolder::class.java, null)
                    // With an empty list the adapter ends up with exactly two rows: the header and
                    // a grey empty-text row. The early return skips adding records.
                    if (list.isEmpty()) {
                        adapter.add(CommonEmptyTextHolder::class.java, object : `CommonEmptyTextHolder$EmptyText`("暂无数据", "") {
                            override fun getTitleColor(): Int =
                                color(com.selmetia.selmetia.R.color.textContentSecondary)
                        })
                        return
                    }
                    adapter.add(list, RecordHolder::class.java)
                }
            })
    }

    /**
     * Binds one trade record to a row and owns the revoke flow for that row's data. Because it is
     * an inner class, it can reach the activity's fragment manager, lifecycleScope and
     * refreshList.
     */
    inner class RecordHolder(group: ViewGroup) : CommonRecyclerAdapter.Holder<Customer.Record>(group, com.selmetia.selmetia.R.layout.item_trade_record) {
        private val tv_title = findViewById<TextView>(com.selmetia.selmetia.R.id.tv_title)
        private val tv_date = findViewById<TextView>(com.selmetia.selmetia.R.id.tv_date)
        private val tv_price = findViewById<TextView>(com.selmetia.selmetia.R.id.tv_price)
        private val tv_handler = findViewById<TextView>(com.selmetia.selmetia.R.id.tv_handler)
        private val tv_tag = findViewById<TextView>(com.selmetia.selmetia.R.id.tv_tag)
        /**
         * A record counts as a charge only when trade_type is 1. Every other value takes the
         * second branch of ifCharge, which is used for titles, colours and wording.
         */
        private fun Customer.Record.isCharge(): Boolean = trade_type == 1
        fun Customer.Record.ifCharge(charge: String, store: String): String {
            return if (isCharge()) charge else store
        }
        /**
         * This suspends on the balance-state request, so it must run in a coroutine.
         * showMenuDialog launches it on the activity's lifecycleScope.
         */
        suspend fun showRevokeDialog() {
            // Both permissions are required; lacking either one stops the flow with a warning
            // before any network call is made.
            if (!BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().CUSTOMER_BUTTON_DELETE)
                || !BuiltinTeamHelper.checkPermission(BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE)
            ) {
                ToastHelper.showWarn("该功能暂未对子账号开放")
                return
            }

            val service = RequestTool.create(ApiCustomerService::class.java) as ApiCustomerService
            val request = ApiCustomerService.IdParam(data.id)

            val check = service.checkAccountBalanceState(request)
            val model = check.getOrNull()
            // A failed or empty check response gives a null model and is treated like an
            // insufficient balance. Only state 1 lets the dialog open.
            if (model == null || model.state != 1) {
                ToastHelper.showWarn("余额不足，无法撤销")
                return
            }

            val fragmentManager = this@CustomerWalletTrackActivity.supportFragmentManager
            val dialog = object : CommonDialog.Parcel(
                "撤销${data.ifCharge("充值", "核销")}记录",
                "",
                "确认",
                "取消",
            ) {
                override fun onPositive() {
                    // The delete runs in its own coroutine on the activity scope, because
                    // onPositive is a plain callback.
                    this@CustomerWalletTrackActivity.lifecycleScope.launch {
                        val supportFragmentManager = this@CustomerWalletTrackActivity.supportFragmentManager
                        val pd: CommonProgressDialog = ProgressHelper.create(supportFragmentManager)
                        pd.defFragmentManager = supportFragmentManager
                        pd.defCancelable = true
                        val service = ProgressHelper.service(pd, true, false, ApiCustomerService::class.java) as ApiCustomerService
                        val request = ApiCustomerService.IdParam(data.id)
                        val response = service.delAccountBalanceTradeRecord(request)
                        // Any response other than ApiResponse.Ok counts as failure. The progress
                        // dialog is dismissed on both paths so it never stays on screen.
                        if (response !is ApiResponse.Ok) {
                            ToastHelper.showWarn("撤销失败")
                            pd.dismiss()
                            return@launch
                        }

                        response.data

                        pd.dismiss()
                        ToastHelper.showSuccess("撤销成功")
                        // The refresh re-fetches everything, so the revoked record disappears and
                        // the new state comes from the server.
                        this@CustomerWalletTrackActivity.refreshList()
                    }
                }

                // The message highlights the amount in teal for charges and in red otherwise. A
                // non-charge amount is also prefixed with titleStr. For example, a charge with
                // amount 50 reads as "¥" followed by 50 formatted by format2F.
                override fun obtainSpanned(): Spanned {
                    val color = data.ifCharge("#008489", "#F47175")
                    val amountText = data.ifCharge("¥" + data.amount.toDouble().format2F(), data.titleStr + " ¥" + data.amount.toDouble().format2F())
                    val recordType = data.ifCharge("充值", "消费")
                    val string = "即将撤销 <font color='${color}'>$amountText</font> 的${recordType}记录，该操作将改变客户账户余额，是否确认？"
                    return Html.fromHtml(string)
                }

                override fun obtainGravity(): Int {
                    return Gravity.LEFT
                }
            }
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, dialog)
            fragment.show(fragmentManager, "")
        }

        /**
         * The menu has a single entry, so onClick ignores position and any click starts the revoke
         * flow.
         */
        private fun showMenuDialog() {
            val fragmentManager = this@CustomerWalletTrackActivity.supportFragmentManager
            val dialog = object : CommonBottomListDialog.Parcel(*arrayOf("撤销")) {
                override fun onClick(position: Int) {
                    this@CustomerWalletTrackActivity.lifecycleScope.launch {
                        showRevokeDialog()
                    }
                }
            }
            val fragment: BaseDialogFragment = CommonBottomListDialog()
            DataIntent.post(fragment, dialog)
            fragment.show(fragmentManager, "")
        }

        override fun bindData(position: Int, data: Customer.Record) {
            tv_title.text = data.titleStr
            tv_date.text = data.createdAtStr
            tv_price.text = data.amountStr
            // The price colour is green for charges and red for other trade types, matching the
            // tone used in the revoke dialog.
            tv_price.setTextColor(Color.parseColor(data.ifCharge("#66c37b", "#f47175")))
            // An empty team_account_name clears the handler text. This matters because recycled
            // holders would otherwise keep the previous row's value.
            tv_handler.text = if (data.team_account_name.isNotEmpty()) "by ${data.team_account_name}" else ""

            // Records tied to an order or live fee cannot be revoked
            val interact = data.order_id > 0 || data.live_fee_id > 0
            // Both branches set the listener and the tag visibility explicitly. Recycled views
            // therefore never keep a long-click handler or tag from an earlier record.
            if (interact) {
                itemView.setOnLongClickListener(null)
                tv_tag.visibility = View.GONE
            } else {
                itemView.setOnLongClickListener {
                    showMenuDialog()
                    return@setOnLongClickListener true
                }
                tv_tag.visibility = View.VISIBLE
            }
        }
    }


    /**
     * The header row has a fixed layout and binds no data; refreshList adds it with null.
     */
    inner class HeaderHolder(group: ViewGroup) : CommonRecyclerAdapter.Holder<Any>(group, com.selmetia.selmetia.R.layout.item_trade_header)
}
