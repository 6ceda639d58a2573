package com.selmetia.selmetia.utils;

import android.support.design.widget.TabLayout;
import android.view.View;

import java.lang.reflect.Field;

public class ViewUtil {
    /**
     * Reads TabLayout.Tab's private view by reflection. Returns null if the field is missing or
     * inaccessible.
     */
    public static View getTabLayoutTabView(TabLayout tab, int i) {
        try {
            TabLayout.Tab at = tab.getTabAt(i);
            Field mView = TabLayout.Tab.class.getDeclaredField("mView");
            mView.setAccessible(true);
            return (View) mView.get(at);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            DebugUtil.log(e);
            return null;
        }
    }
}
