/*
 * Binds the fragment_home_work layout, exposing a MagicIndicator and a ViewPager2 as public fields
 * and the root through getRoot(). inflate() builds the tree detached, adds it to the parent only
 * when asked, and passes it to bind(). bind() finds both views by id and builds the binding, or
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentHomeWorkBinding {
  /**
   * The layout root, returned by getRoot().
   */
  @NonNull
  private final View root;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final ViewPager2 vpWork;

  /**
   * rootView is kept for getRoot(), with the MagicIndicator tabs and the ViewPager2.
   */
  public FragmentHomeWorkBinding(@NonNull ViewGroup rootView, @NonNull MagicIndicator tabLayout,
      @NonNull ViewPager2 vpWork) {
    this.root = rootView;
    this.tabLayout = tabLayout;
    this.vpWork = vpWork;
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHomeWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes layout params here. Attaching is the addView below, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views of fragment_home_work; throws NullPointerException naming the first one missing.
   */
  @NonNull
  public static FragmentHomeWorkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tab_layout is looked up before vp_work, so with both absent the message names tab_layout.
      id = R.id.tab_layout;
      MagicIndicator tabLayout = (MagicIndicator) MathUtils.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.vp_work;
      ViewPager2 vpWork = (ViewPager2) MathUtils.findChildViewById(rootView, id);
      if (vpWork == null) {
        break missingId;
      }
      // The root must be a ViewGroup, or this cast throws ClassCastException.
      return new FragmentHomeWorkBinding((ViewGroup) rootView, tabLayout, vpWork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
