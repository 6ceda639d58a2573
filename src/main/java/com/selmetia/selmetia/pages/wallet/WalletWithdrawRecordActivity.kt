/*
 * Lists the user's withdrawal records. doRequest fetches the whole record list without passing
 * page or pageSize, stores it in mRecords, and adds either an empty-text placeholder or the
 * records with RecordHolder to mAdapter. Each row takes its colours and labels from the record's
 * trade state, and a tap opens WalletWithdrawRecordDetailsActivity with that record.
 */
package com.selmetia.selmetia.pages.wallet

import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyTextHolder
import com.selmetia.selmetia.common.view.recyler.adapter.holder.`CommonEmptyTextHolder$EmptyText`
import com.selmetia.selmetia.databinding.ItemWithdrawRecordBinding

import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2

import io.reactivex.android.schedulers.AndroidSchedulers

class WalletWithdrawRecordActivity : SelmeTiaListCompatActivity() {

    /**
     * Replaced on each successful response and read only when rows are added.
     */
    lateinit var mRecords: List<Wallet.WithdrawRecord>

    /**
     * Declared inner so the click handler can start activities from the enclosing activity.
     */
    inner class RecordHolder(p: ViewGroup) : CommonRecyclerAdapter.Holder<Any>(p, R.layout.item_withdraw_record) {
        private val binding = ItemWithdrawRecordBinding(itemView.findViewById(R.id.tv_exception_status),
            itemView.findViewById(R.id.tv_old_state), itemView.findViewById(R.id.tv_record_amount),
            itemView.findViewById(R.id.tv_record_date), itemView.findViewById(R.id.tv_record_state))

        // Any item that is not a WithdrawRecord makes this cast throw ClassCastException.
        override fun bindData(position: Int, data: Any) {
            bindData(position, data as Wallet.WithdrawRecord)
        }

        // Finished rows draw all three texts in the read colour; pending rows each get their own
        // colour.
        private fun setFinishState(finished: Boolean) {
            binding.tvRecordState.setTextColor(color(if (finished) R.color.textIsRead else R.color.textTitle))
            binding.tvRecordDate.setTextColor(color(if (finished) R.color.textIsRead else R.color.textContentAssistant))
            binding.tvRecordAmount.setTextColor(color(if (finished) R.color.textIsRead else R.color.colorPrimary))
        }

        fun bindData(position: Int, data: Wallet.WithdrawRecord) {

            // Only trade_state 0 counts as pending; any other value, such as 2, gives a finished
            // row labelled "已完成".
            val finished = data.trade_state != 0
            setFinishState(finished)

            binding.tvRecordState.text = if (data.trade_state == 0) "处理中" else "已完成"
            // The old-state label is hidden only for withdraw_type 4.
            binding.tvOldState.visibility = if (data.withdraw_type == 4) View.GONE else View.VISIBLE
            binding.tvRecordDate.text = DateFormat.format("yyyy-MM-dd", DateUtils2.parse(data.createdAt))
            binding.tvRecordAmount.text = String.format("¥%.2f", data.acc_amount)
            // The listener is replaced on every bind, so a recycled row opens the record it
            // currently shows.
            itemView.setOnClickListener {
                startActivity(DataIntent.post(this@WalletWithdrawRecordActivity, WalletWithdrawRecordDetailsActivity::class.java, WalletWithdrawRecordDetailsActivity.Parcel(data)))
            }
            // The exception marker appears only when the record's error_help has a non-empty
            // title.
            binding.tvExceptionStatus.visibility = if (data.error_help.title.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun doRequest(page: Int, pageSize: Int, isRefresh: Boolean) {
        setTitle("提现记录")
        API.ask(Wallet::class.java).getWithdrawRecord().observeOn(AndroidSchedulers.mainThread()).subscribe(object : APIObserver<Any>() {
            override fun onSuccess(o: Any?) {
                val list = o as List<Wallet.WithdrawRecord>
                mRecords = list
                if (list.isEmpty()) {
                    // An empty reply shows a single placeholder row with the "暂无数据" text instead
                    // of records.
                    mAdapter.add(CommonEmptyTextHolder::class.java, object : `CommonEmptyTextHolder$EmptyText`("暂无数据", "") {})
                }
                else {
                    mAdapter.add(mRecords, RecordHolder::class.java)
                }
            }
        })
    }
}
