/*
 * Shows two CustomerSMSRecordFragment pages in a ViewPager2, with a tab label for each above it.
 * initBaseData builds the pager, opens it on page 1 without animation and wires each label to
 * switch pages. Every page change, whether from a swipe or a label tap, goes through
 * onPageChanged, which restyles the labels and shows the tips text only on page 0. Each onResume
 * asks every attached record fragment to refresh.
 */
package com.selmetia.selmetia.pages.customer

import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.ActivityCustomerSmsRecordBinding
import com.selmetia.selmetia.pages.customer.fragment.CustomerSMSRecordFragment
import component.utilities.android.DataIntent

class CustomerSMSRecordActivity : SelmeTiaActivity() {

    /**
     * Assigned in getLayoutContent. initBaseData and onPageChanged both read it, so it must be
     * inflated before either runs.
     */
    private lateinit var binding: ActivityCustomerSmsRecordBinding

    // Page 0 shows the pending messages, page 1 the sent ones.
    private val fragments: List<CustomerSMSRecordFragment> by lazy {
        // The same two instances are returned by createFragment; onResume refreshes the attached pages.
        listOf(
            CustomerSMSRecordFragment().also { DataIntent.post(it, CustomerSMSRecordFragment.Parcel(131)) },
            CustomerSMSRecordFragment().also { DataIntent.post(it, CustomerSMSRecordFragment.Parcel(820)) }
        )
    }

    override fun getActivityTitle(): String = "定时短信记录"
    override fun getLayoutRes(): Int = -1
    override fun getLayoutContent(): View {
        binding = ActivityCustomerSmsRecordBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initBaseData() {
        binding.vpSmsRecord.run {
            // The limit equals the page count (2), so both pages stay created side by side and
            // onResume finds both to refresh.
            offscreenPageLimit = fragments.size
            BundleCompat.reduceDragSensitivity(this)
            adapter = object : FragmentStateAdapter(this@CustomerSMSRecordActivity) {
                override fun getItemCount(): Int = fragments.size

                override fun createFragment(position: Int): Fragment = fragments[position]
            }

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    onPageChanged(position)
                }
            })

            // The page is set without smooth scrolling, and onPageChanged is also called directly.
            // This styles the labels for page 1 without relying on the callback for the initial
            // selection.
            setCurrentItem(1, false)
            onPageChanged(1)
        }

        binding.tvSmsPending.setOnClickListener { binding.vpSmsRecord.setCurrentItem(0, true) }
        binding.tvSmsSent.setOnClickListener { binding.vpSmsRecord.setCurrentItem(1, true) }
    }

    /**
     * Any position other than 0 counts as page 1. For example, position 1 hides tvSmsTips, gives
     * tvSmsSent the primary colour and the bottom underline drawable, and returns tvSmsPending to
     * the secondary colour with no drawable.
     */
    fun onPageChanged(position: Int) {
        when (position) {
            0 -> {
                with(binding) {
                    tvSmsTips.visibility = View.VISIBLE
                    tvSmsPending.run {
                        setTextColor(color(R.color.colorPrimary))
                        // The underline is the bottom compound drawable. Passing 0 for a side
                        // leaves that side empty, which is how the other label loses its
                        // underline.
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, 0, R.drawable.view_line_primary
                        )
                    }
                    tvSmsSent.run {
                        setTextColor(color(R.color.textContentSecondary))
                        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    }
                }
            }

            else -> {
                with(binding) {
                    tvSmsTips.visibility = View.GONE
                    tvSmsSent.run {
                        setTextColor(color(R.color.colorPrimary))
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, 0, R.drawable.view_line_primary
                        )
                    }
                    tvSmsPending.run {
                        setTextColor(color(R.color.textContentSecondary))
                        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Filtering by type means only attached record fragments are refreshed. With none
        // attached, the loop does nothing.
        for (fragment in supportFragmentManager.fragments.filterIsInstance<CustomerSMSRecordFragment>()) {
            fragment.refresh()
        }
    }
}
