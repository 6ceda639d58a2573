/*
 * Returns the view behind a TabLayout tab by reading the tab's private mView field through
 * reflection; if the field is missing or cannot be read, the exception is logged and null is
 * returned.
 */
package com.selmetia.selmetia.utils;

import android.support.design.widget.TabLayout;
import android.view.View;

import java.lang.reflect.Field;

public class ViewUtil {
    public static View getTabLayoutTabView(TabLayout tabLayout, int index) {
        try {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            Field mView = TabLayout.Tab.class.getDeclaredField("mView");
            mView.setAccessible(true);
            return (View) mView.get(tab);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            DebugUtil.log(e);
            return null;
        }
    }
}
