package com.selmetia.selmetia.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selmetia.selmetia.view.PBTextView;

import org.dranetix.openid.c;

/**
 * Work-management screen binding. Unlike the others here, it keeps its root as rootView_.
 */
public final class WorkManageBinding{
  public final FrameLayout rootView_;

  public final TextView actionTips;

  public final EditText etWorkManagerSearch;

  public final FrameLayout flWorkFilterContainer;

  /**
   * ivPoint, llState and tvState each come as four fields numbered 0 to 3. Another state needs a
   * field in every set, plus constructor parameters and assignments.
   */
  public final ImageView ivPoint0;

  public final ImageView ivPoint1;

  public final ImageView ivPoint2;

  public final ImageView ivPoint3;

  public final ImageView ivSearchClear;

  public final LinearLayout layoutTips;

  public final LinearLayout llState0;

  public final LinearLayout llState1;

  public final LinearLayout llState2;

  public final LinearLayout llState3;

  public final LinearLayout llWorkFilterController;

  public final RecyclerView recycler;

  /**
   * refresh is an AndroidX SwipeRefreshLayout, not the SmartRefreshLayout of the home work list,
   * so its listener and indicator API differ.
   */
  public final SwipeRefreshLayout refresh;

  public final TextView tvAdd;

  public final TextView tvState0;

  public final TextView tvState1;

  public final TextView tvState2;

  public final TextView tvState3;

  public final TextView tvTips;

  public final PBTextView tvWorkManagerBack;

  public final PBTextView tvWorkManagerHelp;

  public final PBTextView tvWorkManagerMore;

  public final c workState;

  /**
   * Arguments are positional in field declaration order. Seven TextView, six LinearLayout and five
   * ImageView parameters can be swapped without a compile error.
   */
  public WorkManageBinding(@NonNull FrameLayout rootView_, @NonNull TextView actionTips,
      @NonNull EditText etWorkManagerSearch, @NonNull FrameLayout flWorkFilterContainer,
      @NonNull ImageView ivPoint0, @NonNull ImageView ivPoint1, @NonNull ImageView ivPoint2,
      @NonNull ImageView ivPoint3, @NonNull ImageView ivSearchClear, @NonNull LinearLayout layoutTips,
      @NonNull LinearLayout llState0, @NonNull LinearLayout llState1, @NonNull LinearLayout llState2,
      @NonNull LinearLayout llState3, @NonNull LinearLayout llWorkFilterController,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout refresh,
      @NonNull TextView tvAdd, @NonNull TextView tvState0, @NonNull TextView tvState1,
      @NonNull TextView tvState2, @NonNull TextView tvState3, @NonNull TextView tvTips,
      @NonNull PBTextView tvWorkManagerBack, @NonNull PBTextView tvWorkManagerHelp,
      @NonNull PBTextView tvWorkManagerMore, @NonNull c workState) {
    this.rootView_ = rootView_;
    this.actionTips = actionTips;
    this.etWorkManagerSearch = etWorkManagerSearch;
    this.flWorkFilterContainer = flWorkFilterContainer;
    this.ivPoint0 = ivPoint0;
    this.ivPoint1 = ivPoint1;
    this.ivPoint2 = ivPoint2;
    this.ivPoint3 = ivPoint3;
    this.ivSearchClear = ivSearchClear;
    this.layoutTips = layoutTips;
    this.llState0 = llState0;
    this.llState1 = llState1;
    this.llState2 = llState2;
    this.llState3 = llState3;
    this.llWorkFilterController = llWorkFilterController;
    this.recycler = recycler;
    this.refresh = refresh;
    this.tvAdd = tvAdd;
    this.tvState0 = tvState0;
    this.tvState1 = tvState1;
    this.tvState2 = tvState2;
    this.tvState3 = tvState3;
    this.tvTips = tvTips;
    this.tvWorkManagerBack = tvWorkManagerBack;
    this.tvWorkManagerHelp = tvWorkManagerHelp;
    this.tvWorkManagerMore = tvWorkManagerMore;
    this.workState = workState;
  }

}
