/*
 * Base class for the order detail sections. It keeps the latest order passed to refreshData and
 * uses the hosting OrderDetailActivity to toggle this fragment's entry in its fragmentMap or to
 * start order editing.
 */
package com.selmetia.selmetia.pages.order.detail.fragment

import androidx.core.view.isVisible
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import component.ui.app.fragment.BaseFragment

abstract class AbsOrderDetailFragment: BaseFragment() {
    var detailInfo: OrderDto.OrderDetail? = null

    open fun refreshData(detailInfo: OrderDto.OrderDetail){
        this.detailInfo = detailInfo
    }

    open fun resetView() {

    }

    /**
     * Throws if the fragment is detached or its host is any other activity type.
     */
    fun getDetailActivity() = requireActivity() as OrderDetailActivity

    val detailActivity: OrderDetailActivity
        @JvmName("detailActivity") get() = getDetailActivity()

    /**
     * Entries are matched by this fragment's runtime class; with no matching key nothing changes.
     */
    fun showFragment() {
        getDetailActivity().fragmentMap.forEach { 
            if (this::class.java == it.key){
                it.value.view.isVisible = true
            }
        }
    }

    fun hideFragment() {
        getDetailActivity().fragmentMap.forEach {
            if (this::class.java == it.key){
                it.value.view.isVisible = false
            }
        }
    }

    fun editOrder() {
        getDetailActivity().onEditOrderClick()
    }
}
