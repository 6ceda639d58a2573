package com.selmetia.selmetia.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager of the photo live screen (activity_photo_live). It pages like a plain ViewPager;
 * the screen drives it through its adapter, page listener and padding.
 */
public class CustomViewPager extends ViewPager {

  public CustomViewPager(@NonNull Context context) {
    super(context);
  }

  public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }
}
