/*
 * Inflates the work_manage layout, or wraps an already inflated tree, and keeps its required
 * children with the FrameLayout root in a holder of final fields. inflate inflates with no parent
 * and hands the result to bind, so both paths share the same lookup and failure rules. bind looks
 * up ids one after another inside a labeled block; any null lookup breaks out to a
 * NullPointerException naming that id. The work_state child is not stored as found: it is passed
 * through c.bind, and the field keeps what that returns.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBTextView;

import org.dranetix.openid.c;

/**
 * All fields are public and final, set only by the constructor. The root is stored in rootView_
 * and read through getRoot.
 */
public final class WorkManageBinding{
  public final FrameLayout rootView_;

  public final TextView actionTips;

  public final EditText etWorkManagerSearch;

  public final FrameLayout flWorkFilterContainer;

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

  /**
   * Typed c, not View: it holds what c.bind returned for the work_state child, not the child
   * itself.
   */
  public final c workState;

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


  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static WorkManageBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.work_manage, null, false));
  }

  /**
   * The first missing view stops the lookup and is named in the exception. work_state is the
   * included state layout, bound by its own binding.
   */
  @NonNull
  public static WorkManageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is read after the block, so a failed lookup
    // leaves it naming the view that came back null.
    int id;
    // A break out of this label skips the return and lands on the throw. The block ends in a
    // return, so the only way to reach the throw is one of these breaks.
    missingId: {
      id = R.id.action_tips;
      // Each step sets id, looks the view up under rootView and breaks on null. This order decides
      // which view is reported when several are missing.
      TextView actionTips = MathUtils.findChildViewById(rootView, id);
      if (actionTips == null) {
        break missingId;
      }
      id = R.id.et_work_manager_search;
      EditText etWorkManagerSearch = MathUtils.findChildViewById(rootView, id);
      if (etWorkManagerSearch == null) {
        break missingId;
      }
      id = R.id.fl_work_filter_container;
      FrameLayout flWorkFilterContainer = MathUtils.findChildViewById(rootView, id);
      if (flWorkFilterContainer == null) {
        break missingId;
      }
      id = R.id.iv_point0;
      ImageView ivPoint0 = MathUtils.findChildViewById(rootView, id);
      if (ivPoint0 == null) {
        break missingId;
      }
      id = R.id.iv_point1;
      ImageView ivPoint1 = MathUtils.findChildViewById(rootView, id);
      if (ivPoint1 == null) {
        break missingId;
      }
      id = R.id.iv_point2;
      ImageView ivPoint2 = MathUtils.findChildViewById(rootView, id);
      if (ivPoint2 == null) {
        break missingId;
      }
      // This id is iv_point_3, with an underscore before the digit, unlike iv_point0 to iv_point2.
      // tv_state_3 below uses the same spelling, so the layout's ids must match these exact names.
      id = R.id.iv_point_3;
      ImageView ivPoint3 = MathUtils.findChildViewById(rootView, id);
      if (ivPoint3 == null) {
        break missingId;
      }
      id = R.id.iv_search_clear;
      ImageView ivSearchClear = MathUtils.findChildViewById(rootView, id);
      if (ivSearchClear == null) {
        break missingId;
      }
      id = R.id.layout_tips;
      LinearLayout layoutTips = MathUtils.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }
      id = R.id.ll_state0;
      LinearLayout llState0 = MathUtils.findChildViewById(rootView, id);
      if (llState0 == null) {
        break missingId;
      }
      id = R.id.ll_state1;
      LinearLayout llState1 = MathUtils.findChildViewById(rootView, id);
      if (llState1 == null) {
        break missingId;
      }
      id = R.id.ll_state2;
      LinearLayout llState2 = MathUtils.findChildViewById(rootView, id);
      if (llState2 == null) {
        break missingId;
      }
      id = R.id.ll_state3;
      LinearLayout llState3 = MathUtils.findChildViewById(rootView, id);
      if (llState3 == null) {
        break missingId;
      }
      id = R.id.ll_work_filter_controller;
      LinearLayout llWorkFilterController = MathUtils.findChildViewById(rootView, id);
      if (llWorkFilterController == null) {
        break missingId;
      }
      id = R.id.recycler;
      RecyclerView recycler = MathUtils.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // Typed SwipeRefreshLayout; the layout must give refresh that class for the constructor
      // argument to fit.
      id = R.id.refresh;
      SwipeRefreshLayout refresh = MathUtils.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }
      id = R.id.tv_add;
      TextView tvAdd = MathUtils.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }
      id = R.id.tv_state0;
      TextView tvState0 = MathUtils.findChildViewById(rootView, id);
      if (tvState0 == null) {
        break missingId;
      }
      id = R.id.tv_state1;
      TextView tvState1 = MathUtils.findChildViewById(rootView, id);
      if (tvState1 == null) {
        break missingId;
      }
      id = R.id.tv_state2;
      TextView tvState2 = MathUtils.findChildViewById(rootView, id);
      if (tvState2 == null) {
        break missingId;
      }
      id = R.id.tv_state_3;
      TextView tvState3 = MathUtils.findChildViewById(rootView, id);
      if (tvState3 == null) {
        break missingId;
      }
      id = R.id.tv_tips;
      TextView tvTips = MathUtils.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }
      id = R.id.tv_work_manager_back;
      PBTextView tvWorkManagerBack = MathUtils.findChildViewById(rootView, id);
      if (tvWorkManagerBack == null) {
        break missingId;
      }
      id = R.id.tv_work_manager_help;
      PBTextView tvWorkManagerHelp = MathUtils.findChildViewById(rootView, id);
      if (tvWorkManagerHelp == null) {
        break missingId;
      }
      id = R.id.tv_work_manager_more;
      PBTextView tvWorkManagerMore = MathUtils.findChildViewById(rootView, id);
      if (tvWorkManagerMore == null) {
        break missingId;
      }
      // Looked up as plain View because the holder keeps the c.bind result for it rather than the
      // view.
      id = R.id.work_state;
      View workStateView = MathUtils.findChildViewById(rootView, id);
      if (workStateView == null) {
        break missingId;
      }
      // Reached only after every lookup above found a view. c.bind runs only at this point, after
      // all checks pass. The root cast throws ClassCastException if the layout root is not a
      // FrameLayout.
      return new WorkManageBinding((FrameLayout) rootView, actionTips, etWorkManagerSearch, flWorkFilterContainer, ivPoint0, ivPoint1, ivPoint2, ivPoint3, ivSearchClear, layoutTips, llState0, llState1, llState2, llState3, llWorkFilterController, recycler, refresh, tvAdd, tvState0, tvState1, tvState2, tvState3, tvTips, tvWorkManagerBack, tvWorkManagerHelp, tvWorkManagerMore, c.bind(workStateView));
    }
    // Worked case: if every view is present except tv_tips, id still holds R.id.tv_tips here. The
    // message is then the fixed prefix followed by that resource's full name, ending in
    // id/tv_tips.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
