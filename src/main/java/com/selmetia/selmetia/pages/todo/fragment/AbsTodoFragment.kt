package com.selmetia.selmetia.pages.todo.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import net.lucode.hackware.magicindicator.MagicIndicator
import androidx.viewpager2.widget.ViewPager2
import android.widget.TextView
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.databinding.FragmentTodoBinding
import com.selmetia.selmetia.pages.todo.indicator.TodoIndicatorTitleView
import component.ui.app.common.viewpager.CommonIndicatorViewPagerChangeListener
import component.ui.app.fragment.BaseFragment
import component.utilities.date.LunarSolarConverterUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

abstract class AbsTodoFragment: BaseFragment() {

    /**
     * Assigned when getLayoutContent inflates the layout; every other member reads it, so none may
     * run before that.
     */
    lateinit var binding: FragmentTodoBinding

    /**
     * One slot per page, left null until the navigator asks getTitleView for that index;
     * subclasses read it in refreshData to set badge numbers.
     */
    lateinit var indicatorTitleViews: Array<TodoIndicatorTitleView?>

    companion object {
        // Strip colour picked by page index; entries five to seven repeat entries two to four, and
        // the seven entries cap the page count.
        @JvmField
        val INDICATOR_BG_COLOR = intArrayOf(
            0xFF7CB3DE.toInt(),
            0xFFF2C364.toInt(),
            0xFF6CC0AF.toInt(),
            0xFFE9857A.toInt(),
            0xFFF2C364.toInt(),
            0xFF6CC0AF.toInt(),
            0xFFE9857A.toInt(),
        )
    }

    /**
     * Page list filled by initFragment; its size drives the pager adapter, the navigator and the
     * indicatorTitleViews array.
     */
    abstract val fragments: ArrayList<AbsTodoTaskFragment<*, *>>

    /**
     * Final so that no subclass can skip the binding assignment.
     */
    final override fun getLayoutContent(): View  {
        return FragmentTodoBinding.inflate(layoutInflater).also { binding = it }.root
    }


    override fun initBaseData() {
        val lunarInfo = LunarSolarConverterUtils.lunarInfo
        (binding.viewpager as ViewPager2).offscreenPageLimit = 5
        // A null or empty avatar URL falls through to the run block, which shows the default cover
        // directly.
        Session.sSession.userInfo.avatar_url?.takeIf(String::isNotEmpty)?.let { avatarUrl ->
            var request = Glide.with(this)
                .asBitmap().load(avatarUrl)
            // The placeholder is set only while the cover is still empty, so a reload keeps the
            // previous image; the second placeholder call replaces the null one.
            if ((binding.ivCover as ImageView).drawable == null) {
                request = request.placeholder(null).placeholder(R.drawable.bg_workbench)
            }
            request.into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    (binding.ivCover as ImageView).setImageBitmap(resource)
                }

                override fun onLoadStarted(placeholder: Drawable?) {
                    // Null when no placeholder was set, in which case the current image stays.
                    placeholder?.let { (binding.ivCover as ImageView).setImageDrawable(it) }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    errorDrawable?.let { (binding.ivCover as ImageView).setImageDrawable(it) }
                }

                // Left empty, so the cover keeps its last bitmap when Glide clears the request.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        } ?: run {
            (binding.ivCover as ImageView).setImageResource(R.drawable.bg_workbench)
        }
        val lunarString1 = LunarSolarConverterUtils.lunarString1
        val lunarString2 = LunarSolarConverterUtils.lunarString2
        val c = Calendar.getInstance()
        val dateTime = (c.time ?: Date()).time

        // Convert today's solar date into a lunar month and day (supported range 1900..2100)
        var lunarMonth: Int
        val isLeapMonth: Boolean
        val dayInMonth: Int
        // Outside the supported range the lunar fields are zeroed, which later makes monthText and
        // dayText null; String.format then prints a null argument as the word null.
        if (dateTime > -2206425952001L && dateTime < 4102416000000L) {
            var year = 1900
            // Whole days since 31 January 1900 in the default time zone; this running offset is
            // used up year by year, then month by month.
            var offset = (dateTime - GregorianCalendar(1900, 0, 31).timeInMillis) / 86400000L
            var yearDays = LunarSolarConverterUtils.getLunarYearDays(1900)
            // Subtracts whole lunar years until the remainder fits in one; e.g. an offset of 45
            // with a first year longer than 45 days stops at once with year 1900 and offset 45.
            while (year < 2100) {
                if (offset < yearDays) {
                    break
                }
                offset -= yearDays
                year++
                yearDays = LunarSolarConverterUtils.getLunarYearDays(year)
            }
            val offsetYear = year - 1900
            // The low four bits of the year's entry give the leap month number; 0xf is treated as
            // no leap month.
            var leapMonth = lunarInfo[offsetYear] and 0xf
            if (leapMonth == 0xf) {
                leapMonth = 0
            }
            // set once the leap month is reached; its days are counted on the next pass
            var leapPending = false
            var isLeap = false
            lunarMonth = 1
            // Walks the months, subtracting each month's length; e.g. offset 45 with a 30-day
            // first month leaves 15, then a 29-day second month ends the loop with lunarMonth 2
            // and dayInMonth 16.
            while (lunarMonth < 13 && offset > 0L) {
                // On the pass right after the leap month is reached, this branch yields the length
                // of its leap copy instead of a regular month.
                val days = if (isLeap && leapPending) {
                    var leap = lunarInfo[offsetYear] and 0xf
                    if (leap == 0xf) {
                        leap = 0
                    }
                    leapPending = false
                    if (leap > 0) {
                        if ((lunarInfo[year - 1899] and 0xf) == 0xf) 30 else 29
                    } else {
                        0
                    }
                } else if ((lunarInfo[offsetYear] and (0x10000 shr lunarMonth)) != 0) {
                    30
                } else {
                    29
                }
                if (offset < days) {
                    break
                }
                offset -= days
                // Once the regular leap month is used up, the loop repeats the same month number
                // once for its leap copy instead of incrementing.
                if (leapMonth == lunarMonth && !isLeap) {
                    isLeap = true
                    leapPending = true
                    continue
                }
                lunarMonth++
            }
            // True only when the loop ended inside the leap copy of the leap month.
            isLeapMonth = lunarMonth == leapMonth && isLeap
            // The offset counts from zero, so one is added to get a day of month starting at 1.
            dayInMonth = offset.toInt() + 1
        } else {
            isLeapMonth = false
            dayInMonth = 0
            lunarMonth = 0
        }

        binding.tvDayOfMonth.text = c[Calendar.DAY_OF_MONTH].toString()
        (binding.tvMonth as TextView).text = SimpleDateFormat("MMMM", Locale.ENGLISH).format(
            c.time
        )
        // Month names come from the two lunarString tables: month 1 uses lunarString2[4], 5 gives
        // lunarString1[5], 10 gives lunarString2[1] alone, and 11 gives lunarString2[1] plus
        // lunarString1[1].
        val monthText: String? = if (lunarMonth == 0) {
            null
        } else {
            val monthName = if (lunarMonth == 1) {
                lunarString2[4]
            } else {
                var name = if (lunarMonth > 9) "" + lunarString2[1] else ""
                val unit = lunarMonth % 10
                if (unit > 0) {
                    name += lunarString1[unit]
                }
                name
            }
            (if (isLeapMonth) "闰" else "") + monthName
        }
        // Days 1 to 10 take lunarString2[0] as prefix, later days take the tens digit's
        // lunarString2 entry, and a zero unit uses lunarString2[1]: 10 gives
        // lunarString2[0]+lunarString2[1], 20 gives lunarString2[2]+lunarString2[1], 21 gives
        // lunarString2[2]+lunarString1[1].
        val dayText: String? = if (dayInMonth == 0) {
            null
        } else if (dayInMonth in 1..30) {
            val tens = dayInMonth / 10
            val unit = dayInMonth % 10
            val tensText = lunarString2[tens]
            val unitText = lunarString1[unit]
            (if (dayInMonth < 11) lunarString2[0] else tensText) + (if (unit == 0) lunarString2[1] else unitText)
        } else {
            ""
        }
        (binding.tvCalendarOld as TextView).text = String.format(
            "农历%s月%s",
            monthText,
            dayText
        )

        (binding.tvWeek as TextView).text = SimpleDateFormat("E", Locale.CHINA).format(c.time)
        // Must run before the adapter and the array below, which both read fragments.
        initFragment()
        (binding.viewpager as ViewPager2).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size

            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        // Sized before the navigator is attached so that getTitleView can store into it.
        indicatorTitleViews = arrayOfNulls(fragments.size)
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.isEnablePivotScroll = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = fragments.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // The strip colour is picked by page index, so there must be no more pages than
                // INDICATOR_BG_COLOR entries (7).
                val titleView = TodoIndicatorTitleView(context, index, fragments[index].title,
                    fragments.size, INDICATOR_BG_COLOR[index]).apply {
                    // Tapping a title moves the pager to that page.
                    setOnClickListener { (binding.viewpager as ViewPager2).currentItem = index }
                }
                indicatorTitleViews[index] = titleView
                return titleView
            }

            // No separate indicator view is supplied.
            override fun getIndicator(context: Context): IPagerIndicator? = null
        }
        (binding.indicator as MagicIndicator).navigator = commonNavigator
        (binding.viewpager as ViewPager2).registerOnPageChangeCallback(
            CommonIndicatorViewPagerChangeListener(binding.indicator as MagicIndicator)
        )
        // Runs after indicatorTitleViews exists, since refreshData implementations write badge
        // numbers into it.
        refreshData()
    }

    abstract fun refreshData()

    abstract fun initFragment()

    /**
     * Final, so every resume refreshes the counts; this adds to the call at the end of
     * initBaseData.
     */
    final override fun onResume() {
        super.onResume()
        refreshData()
    }

    fun setCurrentPage(currentPage: Int, smoothScroll: Boolean) {
        // Does nothing before the layout is inflated or when the page is already current.
        if (::binding.isInitialized && currentPage != (binding.viewpager as ViewPager2).currentItem) {
            (binding.viewpager as ViewPager2).setCurrentItem(currentPage, smoothScroll)
        }
    }

    fun setLoading(enable: Boolean) {
        // Requires binding, so it must not be called before getLayoutContent.
        binding.llLoading.isVisible = enable
    }

}
