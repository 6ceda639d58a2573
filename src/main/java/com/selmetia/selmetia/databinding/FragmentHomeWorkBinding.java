package com.selmetia.selmetia.databinding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentHomeWorkBinding {
  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final ViewPager2 vpWork;

  /**
   * rootView is not stored. Only the MagicIndicator tabs and the ViewPager2 are kept.
   */
  public FragmentHomeWorkBinding(@NonNull ViewGroup rootView, @NonNull MagicIndicator tabLayout,
      @NonNull ViewPager2 vpWork) {
    this.tabLayout = tabLayout;
    this.vpWork = vpWork;
  }
}
