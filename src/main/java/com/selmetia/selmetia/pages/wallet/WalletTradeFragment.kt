package com.selmetia.selmetia.pages.wallet

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.api.server.Wallet
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class WalletTradeFragment : Fragment() {

    data class Parcel(val type: Type)

    inner class StickyAdapter(vararg os: Any) : CommonRecyclerAdapter(os),
            StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
        val headerList = ArrayList<Wallet.TradeInfo.TradesBean>()

        /**
         * headerList holds one entry per trade row, in row order. Rows at or past its end (the
         * footer) reuse the last entry: with 5 rows, position 5 maps to index 4.
         */
        override fun getHeaderId(position: Int): Long {
            // rows past the last header (the footer) reuse the last header's group
            val p = if (headerList.size <= position) headerList.size - 1 else position
            return headerList[p].group_id
        }

        override fun onCreateHeaderViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
            return HeaderHolder(parent)
        }

        override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            val stickyHolder = holder as HeaderHolder
            // The footer has no entry in headerList, so no header is bound for it.
            if (headerList.size <= position) return
            // The header shows the first group with a matching group_id; trade is null if none
            // matches.
            val trade = filterTradeList.find {
                it.group_id == headerList[position].group_id
            }
            stickyHolder.bindData(position, trade)
        }
    }
}
