/*
 * Feeds a ViewPager2 with pages its host already keeps. Both methods switch on kind, cast host to
 * the screen or fragment that kind names, and read that host's list, so the page count and each
 * page come from the same list. Either constructor records the host it was built from. Kind 15
 * differs: a fresh HomeFragment is made for each position and written back into the host's slot.
 */
package com.selmetia.selmetia.pages.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selmetia.selmetia.pages.groupbuy.GroupBuyManageActivity
import com.selmetia.selmetia.pages.main.fragment.home.HomeFragment
import com.selmetia.selmetia.pages.main.fragment.home.fragment.HomeSeriesFragment
import com.selmetia.selmetia.pages.main.fragment.home.fragment.HomeWorkFragment
import com.selmetia.selmetia.pages.marketing.MarketingActivity
import com.selmetia.selmetia.pages.message.announcement.AnnouncementActivity
import com.selmetia.selmetia.pages.user.home.HomeActivity

/**
 * Pages of a ViewPager2 taken from the host's own fragment list; kind tells the host:
 * 3 group buys, 5 home series, 6 home works, 8 marketing, 9 announcements, 15 the homepage
 * screen, whose one page is made here and kept in the host's slot.
 */
class MainInitBaseDataAdapter : FragmentStateAdapter {
    /**
     * Fixed at construction. Any value other than 3, 5, 6, 8 and 15 falls to the announcement
     * branch, so kind and host type must agree or the cast throws ClassCastException.
     */
    val kind: Byte
    val host: Any

    constructor(fragment: Fragment, kind: Byte) : super(fragment) {
        this.kind = kind
        this.host = fragment
    }

    constructor(activity: FragmentActivity, kind: Byte) : super(activity) {
        this.kind = kind
        this.host = activity
    }

    override fun createFragment(position: Int): Fragment {
        return when (kind.toInt()) {
            3 -> (host as GroupBuyManageActivity).fragments[position]
            5 -> (host as HomeSeriesFragment).fragments[position]
            6 -> (host as HomeWorkFragment).fragments[position]
            8 -> (host as MarketingActivity).fragments[position]
            // position stays below the host list's size, which getItemCount reports for the same
            // kind, so the write stays in range.
            15 -> HomeFragment().also { (host as HomeActivity).fragments[position] = it }
            else -> (host as AnnouncementActivity).usingFragment[position]
        }
    }

    override fun getItemCount(): Int {
        return when (kind.toInt()) {
            3 -> (host as GroupBuyManageActivity).fragments.size
            5 -> (host as HomeSeriesFragment).fragments.size
            6 -> (host as HomeWorkFragment).fragments.size
            8 -> (host as MarketingActivity).fragments.size
            15 -> (host as HomeActivity).fragments.size
            else -> (host as AnnouncementActivity).usingFragment.size
        }
    }
}
