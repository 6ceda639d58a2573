/*
 * Shows the entries that make up one withdrawal. The activity receives a Parcel holding a total
 * amount and an id through DataIntent, asks the Wallet API for the list under that id, and handles
 * the reply on the main thread. A non-empty reply goes to a BaseQuickAdapter-backed RecyclerView,
 * and an empty one switches to the empty view. initBaseData reads parcel, adapter and binding, so
 * all three lateinit fields must already be set when it runs.
 */
package com.selmetia.selmetia.pages.wallet

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.ActivityWalletWithdrawsDetailsListBinding

import component.utilities.android.DataIntent
import component.utilities.date.DateUtils2

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.io.getDomain

import org.dranetix.com.meizu.flyme.openidsdk.b

class WalletWithdrawDetailsListActivity: SelmeTiaActivity(), DataIntent.Listener {

    /**
     * Identifies a withdrawal by id and carries the total amount shown in the header, passed in
     * through DataIntent.
     */
    class Parcel(val amount: Double, val id: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Parcel) return false
            if (id != other.id) return false
            // Double.compareTo gives a total order, so two NaN amounts count as equal while 0.0
            // and -0.0 do not.
            return amount.compareTo(other.amount) == 0
        }

        /**
         * Mixes id and amount, so equal parcels hash alike; for id 2 the result is 62 plus the
         * amount's hash.
         */
        override fun hashCode(): Int = id.hashCode() * 31 + amount.hashCode()

        override fun toString(): String = "Parcel(id=$id, amount=$amount)"
    }

    /**
     * Set only by onDataReceived; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var parcel: Parcel
    lateinit var adapter: Adapter
    lateinit var binding: ActivityWalletWithdrawsDetailsListBinding

    override fun getActivityTitle(): String = "提现详情"

    /**
     * Stores the inflated binding as a side effect, so binding is usable as soon as this root view
     * is returned.
     */
    override fun getLayoutContent(): View = ActivityWalletWithdrawsDetailsListBinding.inflate(layoutInflater).let {
        binding = it
        it.root
    }

    override fun getLayoutRes(): Int = -1

    override fun initBaseData() {
        if (parcel.id < 0) {
            finish()
        }

        // The callback changes views, so observeOn moves the result to the main thread first.
        API.ask(Wallet::class.java).getWithdrawDetailsList(parcel.id).observeOn(AndroidSchedulers.mainThread()).subscribe(object : APIObserver<Any>() {
            override fun onSuccess(it: Any?) {
                val data = it as List<Wallet.CanWithdrawInfo>
                // Exactly one of the empty view and the list is visible after each reply.
                if (data.isEmpty()) {
                    binding.llEmpty.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                }
                else {
                    binding.llEmpty.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                    adapter.submitList(data)
                }
                // The total comes from the parcel, not from the list, while the trade count is the
                // list size: three entries give "3笔交易".
                binding.tvAmountAll.text = String.format("共：%.2f元", parcel.amount)
                binding.tvTrades.text = String.format("%d笔交易", data.size)
            }
        })
    }

    override fun initViewBeforeDataIntent() {
        adapter = Adapter(null)
        // Items respond to clicks with no action.
        adapter.setOnItemClickListener { _, _, _ -> }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Both texts open the same web page, built by appending a fixed path to getDomain().
        binding.tvAmountAll.setOnClickListener {
            WebViewActivity.start(this, getDomain() + "/post/?article_id=273")
        }
        binding.tvWithdrawTips.setOnClickListener {
            WebViewActivity.start(this, getDomain() + "/post/?article_id=273")
        }
    }

    override fun onDataReceived(o: Any?) {
        // A null value closes the activity and returns with parcel still unset; a non-null value
        // of another type throws ClassCastException.
        parcel = o as Parcel? ?: run {
            finish()
            return
        }
    }

    class Adapter(config: AsyncDifferConfig<Wallet.CanWithdrawInfo>?): BaseQuickAdapter<Wallet.CanWithdrawInfo, Adapter.VH>() {
        class VH constructor(val binding: b): RecyclerView.ViewHolder(binding.a as ConstraintLayout) {
            /**
             * Inflates the row layout through b with p as parent, then hands the result to the
             * primary constructor.
             */
            constructor(p: ViewGroup) : this(b.inflate(LayoutInflater.from(p.context), p))
        }
        override fun onCreateViewHolder(context: Context, p: ViewGroup, vt: Int): VH = VH(p)
        override fun onBindViewHolder(vh: VH, p: Int, data: Wallet.CanWithdrawInfo?) {
            // Null items are skipped; otherwise the row shows the net amount (amount minus fee)
            // beside the gross: amount 100.0 and fee 1.5 give "¥ 98.50" and "收入 ¥ 100.00".
            val data = data ?: return

            (vh.binding.h as AppCompatTextView).text = data.title
            (vh.binding.c as AppCompatTextView).text = data.customer.name
            (vh.binding.b as AppCompatTextView).text = String.format("¥ %.2f", data.amount - data.fee)
            (vh.binding.d as AppCompatTextView).text = String.format("收入 ¥ %.2f", data.amount)
            (vh.binding.g as AppCompatTextView).text = DateFormat.format("yyyy-MM-dd HH:mm:ss", DateUtils2.parse(data.createdAt)).toString()
        }
    }
}
