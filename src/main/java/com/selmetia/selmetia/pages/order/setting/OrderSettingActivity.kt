/*
 * Shows two order-setting pages in a ViewPager2 under a MagicIndicator tab bar, with the tab
 * labels taken from titles. getLayoutContent inflates the layout and fills binding. initBaseData
 * reads binding, so it must run after getLayoutContent. Clicking a tab moves the pager. Page
 * changes go through a callback that updates the indicator and tells each fragment whether it is
 * now the one shown.
 */
package com.selmetia.selmetia.pages.order.setting

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.fragment.BasePagerFragment
import com.selmetia.selmetia.common.view.indicator.CommonAbsNavigatorAdapter
import com.selmetia.selmetia.databinding.FragmentHomeWorkBinding
import com.selmetia.selmetia.pages.order.setting.fragment.OrderSettingAutoFragment
import com.selmetia.selmetia.pages.order.setting.fragment.OrderSettingSelectFragment

import component.ui.app.common.viewpager.CommonIndicatorViewPagerChangeListener
import component.utilities.android.DisplayUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class OrderSettingActivity : SelmeTiaActivity() {

    lateinit var binding: FragmentHomeWorkBinding
    /**
     * Page fragments in tab order. Index i must match titles[i], because the tab count comes from
     * titles and the page count comes from fragments.
     */
    val fragments = arrayListOf<BasePagerFragment>()
    val titles = mutableListOf("订单自动设置","默认选片设置")

    override fun getActivityTitle(): String {
        return "订单设置"
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    // 手动绑定 activity_order_setting 布局中的控件
    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_order_setting, null, false)
        // id is reused so that the exception below names the first view that was not found.
        var id = R.id.tab_layout
        val tabLayout = ViewBindings.findChildViewById<MagicIndicator>(view, id)
        if (tabLayout != null) {
            id = R.id.vp_layout
            val vpLayout = ViewBindings.findChildViewById<ViewPager2>(view, id)
            if (vpLayout != null) {
                // The cast expects the layout root to be a LinearLayoutCompat. Any other root
                // throws ClassCastException.
                val root = view as LinearLayoutCompat
                // Wraps this layout's root, indicator and pager in FragmentHomeWorkBinding, which
                // initBaseData then reads.
                this.binding = FragmentHomeWorkBinding(root, tabLayout, vpLayout)
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        // Cleared first so that calling this again does not append duplicate pages.
        fragments.clear()
        fragments.add(OrderSettingAutoFragment())
        fragments.add(OrderSettingSelectFragment())
        val themeColor = getColor(R.color.colorPrimary)
        binding.tabLayout.apply {
            navigator = CommonNavigator(this@OrderSettingActivity).apply {
                // Adjust mode makes the titles share the navigator's full width instead of
                // scrolling.
                isAdjustMode = true
                adapter = object : CommonAbsNavigatorAdapter(){
                    override fun getCount(): Int {
                        return titles.size
                    }

                    override fun getIndicator(context: Context?): IPagerIndicator {
                        return super.getIndicator(context).apply {
                            (this as LinePagerIndicator).apply {
                                // The 2 dp underline height is converted to pixels, because
                                // lineHeight is set in pixels.
                                lineHeight = DisplayUtils.dp2px(2f).toFloat()
                                setColors(themeColor)
                            }
                        }
                    }

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        return SimplePagerTitleView(this@OrderSettingActivity).apply {
                            normalColor = Color.GRAY
                            selectedColor = themeColor
                            text = titles[index]
                            setOnClickListener {
                                // Clicking title index selects the same page. The page callback
                                // then updates the indicator.
                                binding.vpWork.currentItem = index
                            }
                        }
                    }
                }
            }
        }
        binding.vpWork.run {
            adapter = object : FragmentStateAdapter(this@OrderSettingActivity) {
                override fun getItemCount(): Int {
                    return fragments.size
                }

                override fun createFragment(position: Int): Fragment {
                    // Returns the prebuilt instances rather than new ones, so each position maps
                    // to the same fragment object held in fragments.
                    return fragments[position]
                }
            }

            // Given binding.tabLayout. super.onPageSelected is called first so the base listener's
            // own handling of the selection still runs.
            registerOnPageChangeCallback(object : CommonIndicatorViewPagerChangeListener(binding.tabLayout){
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // For example, selecting position 1 calls onInvisibleToUser on
                    // OrderSettingAutoFragment and onVisibleToUser on OrderSettingSelectFragment.
                    fragments.forEachIndexed { index, fragment ->
                        if(index == position){
                            fragment.onVisibleToUser()
                        }else{
                            fragment.onInvisibleToUser()
                        }
                    }
                }
            })
        }
    }
}
