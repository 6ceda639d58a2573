/*
 * Runs when a sort or filter dropdown closes and plays the reverse rotation animation on the arrow
 * icon of the fragment that opened it; fragments of any other type are left alone.
 */
package com.selmetia.selmetia.pages.customer.fragment

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.math.MathUtils
import com.selmetia.selmetia.base.fragment.ListFragment

class CustomerDropdownDismissAction(
    private val fragment: ListFragment<*, *>
) : () -> Unit {
    override fun invoke() {
        when(fragment)
        {
            is CustomerFragment -> {
                MathUtils.playRotationReverseAnimator(fragment.binding.ivSortArrow)
            }
            is CustomerVipFragment -> {
                MathUtils.playRotationReverseAnimator(fragment.binding.a as AppCompatImageView)
            }
        }
    }
}
