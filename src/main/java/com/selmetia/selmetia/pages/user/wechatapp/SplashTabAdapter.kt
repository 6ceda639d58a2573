/*
 * Supplies the navigator with one title view per entry in the activity's titles list, plus a line
 * indicator in selectedColor. Each title is gray when unselected and selectedColor when selected.
 * A click on a title is handled by OrderQRCodeShareDialogLambda5 with that tab's index.
 */
package com.selmetia.selmetia.pages.user.wechatapp

import android.content.Context
import android.graphics.Color
import com.selmetia.selmetia.common.view.indicator.CommonAbsNavigatorAdapter
import com.selmetia.selmetia.pages.order.detail.dialog.OrderQRCodeShareDialogLambda5
import component.utilities.android.DisplayUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class SplashTabAdapter(private val activity: WechatAppSplashSettingActivity, private val selectedColor: Int) :
    CommonAbsNavigatorAdapter() {

    override fun getCount(): Int {
        return activity.titles.size
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        // Relies on the base adapter returning a LinePagerIndicator; any other type throws
        // ClassCastException here.
        val indicator = super.getIndicator(context) as LinePagerIndicator
        // The line height is 2dp converted to pixels for the current display.
        indicator.lineHeight = DisplayUtils.dp2px(2f).toFloat()
        indicator.setColors(selectedColor)
        return indicator
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        // Created with the activity as context, not with the context passed in.
        val titleView = SimplePagerTitleView(activity)

        titleView.setNormalColor(Color.GRAY)
        titleView.setSelectedColor(selectedColor)
        titleView.text = activity.titles[index]

        titleView.setOnClickListener(OrderQRCodeShareDialogLambda5(activity, index, 22))

        return titleView
    }
}
