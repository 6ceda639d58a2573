package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.math.MathUtils;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selmetia.selmetia.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding of main_plaza, also filled by many screens with their own views: the constructor takes
 * any nine views, in the order of the fields below, so every field is a View. Cast to the type that
 * the filling layout holds, for example rvClassify to RecyclerView on the plaza page.
 */
public final class MainPlazaBinding {
  @NonNull
  private final View rootView;

  /** ConvenientBanner on the plaza page. */
  @NonNull
  public final View banner;

  /** AppCompatImageView on the plaza page. */
  @NonNull
  public final View ivDisplay;

  /** FrameLayout on the plaza page, shown once a display card loads. */
  @NonNull
  public final View layoutDisplay;

  /** LinearLayout on the plaza page. */
  @NonNull
  public final View llUsingSkill;

  /** RecyclerView on the plaza page. */
  @NonNull
  public final View rvClassify;

  /** MagicIndicator on the plaza page. */
  @NonNull
  public final View tabClassify;

  /** MagicIndicator on the plaza page. */
  @NonNull
  public final View tabUsing;

  /** AppCompatTextView on the plaza page. */
  @NonNull
  public final View tvCloseDisplay;

  /** ViewPager2 on the plaza page. */
  @NonNull
  public final View vpUsing;

  public MainPlazaBinding(@NonNull View rootView, @NonNull View banner, @NonNull View ivDisplay,
      @NonNull View layoutDisplay, @NonNull View llUsingSkill, @NonNull View rvClassify,
      @NonNull View tabClassify, @NonNull View tabUsing, @NonNull View tvCloseDisplay,
      @NonNull View vpUsing) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivDisplay = ivDisplay;
    this.layoutDisplay = layoutDisplay;
    this.llUsingSkill = llUsingSkill;
    this.rvClassify = rvClassify;
    this.tabClassify = tabClassify;
    this.tabUsing = tabUsing;
    this.tvCloseDisplay = tvCloseDisplay;
    this.vpUsing = vpUsing;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPlazaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPlazaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_plaza, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the plaza page. A missing view fails with its resource name.
   */
  @NonNull
  public static MainPlazaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      ConvenientBanner<?> banner = MathUtils.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      id = R.id.iv_display;
      AppCompatImageView ivDisplay = MathUtils.findChildViewById(rootView, id);
      if (ivDisplay == null) {
        break missingId;
      }
      id = R.id.layout_display;
      FrameLayout layoutDisplay = MathUtils.findChildViewById(rootView, id);
      if (layoutDisplay == null) {
        break missingId;
      }
      id = R.id.ll_using_skill;
      LinearLayout llUsingSkill = MathUtils.findChildViewById(rootView, id);
      if (llUsingSkill == null) {
        break missingId;
      }
      id = R.id.rv_classify;
      RecyclerView rvClassify = MathUtils.findChildViewById(rootView, id);
      if (rvClassify == null) {
        break missingId;
      }
      id = R.id.tab_classify;
      MagicIndicator tabClassify = MathUtils.findChildViewById(rootView, id);
      if (tabClassify == null) {
        break missingId;
      }
      id = R.id.tab_using;
      MagicIndicator tabUsing = MathUtils.findChildViewById(rootView, id);
      if (tabUsing == null) {
        break missingId;
      }
      id = R.id.tv_close_display;
      AppCompatTextView tvCloseDisplay = MathUtils.findChildViewById(rootView, id);
      if (tvCloseDisplay == null) {
        break missingId;
      }
      id = R.id.vp_using;
      ViewPager2 vpUsing = MathUtils.findChildViewById(rootView, id);
      if (vpUsing == null) {
        break missingId;
      }
      return new MainPlazaBinding((NestedScrollView) rootView, banner, ivDisplay, layoutDisplay,
          llUsingSkill, rvClassify, tabClassify, tabUsing, tvCloseDisplay, vpUsing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
