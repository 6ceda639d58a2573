/*
 * Shows a customer's orders as a list. onCreateView inflates the layout and builds the binding,
 * and onStart attaches a fresh adapter and a linear layout manager to the list. Each OrderHolder
 * fills one row from a Customer.Order and opens that order's detail screen when tapped.
 */
package com.selmetia.selmetia.pages.customer.fragment

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ViewUtilsApi19
import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.databinding.FragmentCustomerOrderBinding
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.view.PBTextView
import component.utilities.date.DateUtils2
import component.utilities.text.StringEditor

class CustomerDetailsOrderFragment : Fragment() {

    /**
     * Set in onCreateView. onStart depends on the view having been created first, because reading
     * this earlier throws.
     */
    lateinit var binding: FragmentCustomerOrderBinding
    /**
     * Null until onStart runs. CustomerOrdersObserver skips its update while this is null.
     */
    var mAdapter: CommonRecyclerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        inflater.inflate(R.layout.fragment_customer_order, container, false).also {
            // The layout root must be a ViewGroup holding rv_order_list.
            binding = FragmentCustomerOrderBinding(it as ViewGroup, it.findViewById(R.id.rv_order_list))
            // Returns from onCreateView itself, not only from the also block.
            return it
        }
    }

    override fun onStart() {
        super.onStart()
        // Every onStart replaces any earlier adapter, so rows added to the previous adapter are
        // not carried over.
        mAdapter = CommonRecyclerAdapter(this).also {
            binding.rvOrderList.adapter = it
        }
        binding.rvOrderList.layoutManager = LinearLayoutManager(activity)
    }

    inner class OrderHolder(parent: ViewGroup) :
        CommonRecyclerAdapter.Holder<Customer.Order>(parent, R.layout.item_customer_order) {
        /**
         * Each lookup runs once per holder, on first bind, and is reused whenever the holder is
         * rebound.
         */
        private val mTvName by lazy { itemView.findViewById<TextView>(R.id.tv_name) }
        private val mTvDate by lazy { itemView.findViewById<TextView>(R.id.tv_date) }
        private val mIvCover by lazy { itemView.findViewById<ImageView>(R.id.iv_cover) }
        private val mTvStatus by lazy { itemView.findViewById<PBTextView>(R.id.tv_status) }
        private val mTvPrice by lazy { itemView.findViewById<TextView>(R.id.tv_price) }

        override fun bindData(position: Int, data: Customer.Order) {
            ImageRequest(Glide.with(mIvCover).load(data.series_cover_url)).into(mIvCover)
            mTvName.text = StringEditor.getOmissionText(4, data.series_name, "")
            // An execute time in 2099 stands for a date not yet fixed
            mTvDate.text = if (data.execute_time.contains("2099")) "档期待定"
            else DateFormat.format("yyyy-MM-dd", DateUtils2.parse(data.execute_time))
            mTvStatus.text = ViewUtilsApi19.state(data.state, data.schedule_order_state)
            // The price appears only when checkPermission returns true for ORDER_HIDE_PRICE. For
            // example, 12.5 becomes ¥12.50; otherwise the field is left blank.
            mTvPrice.text = if (BuiltinTeamHelper.checkPermission(
                    BuiltinTeamSession.getConfig().ORDER_HIDE_PRICE)
            ) {
                "¥%.2f".format(data.price)
            } else {
                ""
            }
            // The listener is reset on every bind, so a recycled row opens the order it now shows,
            // by that order's id.
            itemView.setOnClickListener {
                OrderDetailActivity.startNewTask(requireContext(), data.id)
            }
        }
    }
}
