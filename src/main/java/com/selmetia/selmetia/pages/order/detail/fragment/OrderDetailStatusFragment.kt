/*
 * Inflates the order status block and makes its root open the order log when tapped.
 * getLayoutContent must run before initBaseData, because the click target is read from the binding
 * it assigns.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.load.model.ModelCache
import com.selmetia.selmetia.R

class OrderDetailStatusFragment : AbsOrderDetailFragment() {

    lateinit var binding: ModelCache

    override fun getLayoutContent(): View {
        // Fails with the message rootView if inflation gives null.
        val view = layoutInflater.inflate(R.layout.fragment_order_detail_status, null, false)
            ?: throw NullPointerException("rootView")
        val root = view as LinearLayoutCompat
        binding = ModelCache(root, root, 24.toByte())
        return root
    }

    override fun initBaseData() {
        (binding.cache as LinearLayoutCompat).setOnClickListener {
            // Opens the order's status log tab; the detail must be loaded.
            detailActivity.showOrderLog(1)
        }
    }
}
