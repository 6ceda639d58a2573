/*
 * Shows announcements as tabs over a pager, one tab per category. initBaseData sets up the
 * MagicIndicator and ViewPager2 and links page changes to the indicator. It then fetches the
 * category list in a coroutine, puts "全部" first, and rebuilds categories and usingFragment in
 * step, with one AnnouncementItemFragment per entry. After that it notifies both adapters and
 * calls read. The options menu adds one right item that opens AnnouncementSearchActivity.
 */
package com.selmetia.selmetia.pages.message.announcement

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.databinding.ActivityAnnouncementBinding
import com.selmetia.selmetia.pages.main.MainInitBaseDataAdapter
import com.selmetia.selmetia.pages.message.announcement.fragment.AnnouncementItemFragment
import com.selmetia.selmetia.pages.message.announcement.fragment.AnnouncementItemFragment.Parcel
import com.selmetia.selmetia.pages.order.edit.OrderRemarkActivity.IndicatorAdapter
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.announcement.ApiAnnouncement
import component.network.ext.getOrNull
import component.ui.app.common.viewpager.CommonIndicatorViewPagerChangeListener
import component.ui.widget.toolbar.`ToolbarView$Menu` as Menu
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class AnnouncementActivity : SelmeTiaActivity() {
    /**
     * Assigned in getLayoutContent, which must run before initBaseData reads it, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityAnnouncementBinding

    /**
     * Tab labels, cleared and refilled on each successful load, so index i here pairs with
     * usingFragment[i].
     */
    val categories: ArrayList<String> = ArrayList()
    /**
     * One fragment per entry in categories, in the same order.
     */
    val usingFragment: ArrayList<AnnouncementItemFragment> = ArrayList()

    override fun getActivityTitle(): String {
        return "活动公告"
    }

    override fun getLayoutContent(): View? {
        binding =
            ActivityAnnouncementBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutRes(): Int {
        // The view comes from getLayoutContent, so -1 is returned here instead of a layout
        // resource id.
        return -1
    }

    override fun initBaseData() {
        val tabLayout: MagicIndicator =
            binding.tabUsing
        val commandNavigator = CommonNavigator(this)
        // With adjust mode off, tabs keep their own width and can scroll instead of being
        // stretched to fill the indicator.
        commandNavigator.setAdjustMode(false)
        commandNavigator.setAdapter(IndicatorAdapter(this, 3))
        tabLayout.setNavigator(commandNavigator)

        // ViewPager2
        val viewPager =
            binding.vpUsing

        viewPager.setAdapter(MainInitBaseDataAdapter(this, 9))
        viewPager.registerOnPageChangeCallback(CommonIndicatorViewPagerChangeListener(binding.tabUsing))

        // Runs on lifecycleScope, so the requests are cancelled if the activity is destroyed.
        lifecycleScope.launch {
            val service = RequestTool.create(
                ApiAnnouncement::class.java
            )
            val response =
                service.getSysAnnouncementsCategoryList()
            // A failed response or null data ends the coroutine here, so tabs stay as they were
            // and read is never called.
            val data = response.getOrNull()
                ?: return@launch

            // Clearing first keeps a repeated load from appending duplicate tabs.
            categories.clear()
            val category = data.toMutableList()
            // "全部" is the leading tab that shows every category
            category.add(0, "全部")

            categories.addAll(category)

            usingFragment.clear()
            // For example, data ["A","B"] gives categories ["全部","A","B"] and three fragments with
            // Parcel(null,null), Parcel(null,"A") and Parcel(null,"B"); a server entry equal to
            // "全部" would also get the null category.
            for (item in category) {
                if ("全部" == item) {
                    val fragment =
                        AnnouncementItemFragment()
                            .apply { DataIntent.post(this, Parcel(null, null)) }
                    usingFragment.add(fragment)
                } else {
                    val fragment =
                        AnnouncementItemFragment()
                            .apply { DataIntent.post(this, Parcel(null, item)) }
                    usingFragment.add(fragment)
                }
            }

            binding.tabUsing.navigator.notifyDataSetChanged()
            // The adapter was set earlier in this method, so the !! holds here.
            binding.vpUsing.adapter!!.notifyDataSetChanged()

            // Sent only after the category list has loaded, because it follows the early return in
            // the same coroutine.
            val readResponse = RequestTool.create(ApiAnnouncement::class.java)
                .read()

            readResponse.getOrNull()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu) {
        super.onCreateOptionsMenu(menu)
        menu.right(
            SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1,
            R.string.icon_search_1
        )
    }

    override fun onOptionsItemSelected(i: Int) {
        super.onOptionsItemSelected(i)
        // Only this id opens the search screen; every other id is left to super.
        if (i == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
            startActivity(
                Intent(
                    this,
                    AnnouncementSearchActivity::class.java
                )
            )
        }
    }
}
