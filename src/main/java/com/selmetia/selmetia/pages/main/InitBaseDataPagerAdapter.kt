package com.selmetia.selmetia.pages.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selmetia.selmetia.pages.main.fragment.home.HomeFragment

/**
 * The pages of the "我的" tab (works, series, about), taken from the home fragment's own list.
 */
class InitBaseDataPagerAdapter(
    val fragment: HomeFragment,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return fragment.fragments[position]
    }

    override fun getItemCount(): Int {
        return fragment.fragments.size
    }
}
