package com.selmetia.selmetia.ui.activity.order;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selmetia.selmetia.utils.DebugUtil;

/**
 * ViewPager for pages of zoomable PhotoViews. A pinch that ends while the pager intercepts can
 * make ViewPager throw "pointerIndex out of range"; such an event is dropped instead of crashing.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            DebugUtil.log(e);
            return false;
        }
    }
}
