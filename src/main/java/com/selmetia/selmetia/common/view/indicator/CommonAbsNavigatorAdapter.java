/*
 * Gives MagicIndicator CommonNavigator adapters a default title view and indicator, leaving the
 * tab count to subclasses.
 */
package com.selmetia.selmetia.common.view.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 指示器适配器的基类：默认标题是SimplePagerTitleView，默认指示器是宽度跟随标题的LinePagerIndicator，
 * 子类给出数量，并在super的结果上设置文字、颜色和点击。
 */
public abstract class CommonAbsNavigatorAdapter extends CommonNavigatorAdapter {

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // Builds a new title view on every call, with no text or colours set; index is unused, so
        // subclasses style the returned view per tab.
        return new SimplePagerTitleView(context);
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT sizes the line to the selected title's content rather than to the full
        // tab width.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        return indicator;
    }
}
