/*
 * Connects the views of the activity_share_live layout to typed fields, including a nested
 * DialogNormalBinding built over the view found at include_share_platform. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up each view by id in a fixed order,
 * builds the nested binding last, and only then constructs the instance. A missing view aborts
 * with a NullPointerException naming its resource, and the root must be a LinearLayout for the
 * final cast to succeed.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selmetia.selmetia.view.PBTextView;

public final class ActivityShareLiveBinding {

  public final LinearLayout rootView;

  public final ConstraintLayout clWxappModule;

  public final FrameLayout flMiniSpecial;

  /**
   * Not a view but a binding built from the view found at R.id.include_share_platform.
   */
  public final DialogNormalBinding includeSharePlatform;

  public final ImageView ivShareLink;

  public final ImageView ivShareMiniProgram;

  public final ImageView ivShareMiniProgramSpecial;

  public final ImageView ivWxappIcon;

  public final LinearLayout llShareLink;

  public final LinearLayout llWxappWarning;

  public final PBTextView tvClose;

  public final TextView tvMiniProgramTitle;

  public final TextView tvSeriesShareTitle;

  public final PBTextView tvWxappTips;

  public final TextView tvWxappWarning;

  public ActivityShareLiveBinding(LinearLayout rootView, ConstraintLayout clWxappModule,
      FrameLayout flMiniSpecial, DialogNormalBinding includeSharePlatform, ImageView ivShareLink,
      ImageView ivShareMiniProgram, ImageView ivShareMiniProgramSpecial, ImageView ivWxappIcon,
      LinearLayout llShareLink, LinearLayout llWxappWarning, PBTextView tvClose,
      TextView tvMiniProgramTitle, TextView tvSeriesShareTitle, PBTextView tvWxappTips,
      TextView tvWxappWarning) {
    this.rootView = rootView;
    this.clWxappModule = clWxappModule;
    this.flMiniSpecial = flMiniSpecial;
    this.includeSharePlatform = includeSharePlatform;
    this.ivShareLink = ivShareLink;
    this.ivShareMiniProgram = ivShareMiniProgram;
    this.ivShareMiniProgramSpecial = ivShareMiniProgramSpecial;
    this.ivWxappIcon = ivWxappIcon;
    this.llShareLink = llShareLink;
    this.llWxappWarning = llWxappWarning;
    this.tvClose = tvClose;
    this.tvMiniProgramTitle = tvMiniProgramTitle;
    this.tvSeriesShareTitle = tvSeriesShareTitle;
    this.tvWxappTips = tvWxappTips;
    this.tvWxappWarning = tvWxappWarning;
  }


  /**
   * Exposes the LinearLayout root as a plain View, narrower than its field type.
   */
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false, so the root is left detached and has no
   * parent layout params.
   */
  @NonNull
  public static ActivityShareLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView would otherwise throw
   * NullPointerException.
   */
  @NonNull
  public static ActivityShareLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attach false lets the parent build layout params for the root
    // from its layout_ attributes, while the add itself is done below.
    View root = inflater.inflate(R.layout.activity_share_live, parent, false);
    if (attachToParent) {
      // Adding here instead of through inflate's own attach flag keeps the returned view the
      // layout root, which bind needs; inflate with attach true would return the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views of activity_share_live; throws NullPointerException naming the first one missing.
   */
  @NonNull
  public static ActivityShareLiveBinding bind(@NonNull View rootView) {
    // Tracks the id being tried so the throw after the block can name it.
    int id;
    missingId: {
      id = R.id.cl_wxapp_module;
      // The explicit cast throws ClassCastException if the view at this id is of another class, a
      // case the missing-view error does not cover.
      ConstraintLayout clWxappModule = (ConstraintLayout) MathUtils.findChildViewById(rootView, id);
      if (clWxappModule == null) {
        break missingId;
      }
      id = R.id.fl_mini_special;
      FrameLayout flMiniSpecial = (FrameLayout) MathUtils.findChildViewById(rootView, id);
      if (flMiniSpecial == null) {
        break missingId;
      }
      id = R.id.include_share_platform;
      // Found as a plain View because its binding is built separately below, once every other
      // lookup has passed.
      View includeSharePlatformView = (View) MathUtils.findChildViewById(rootView, id);
      if (includeSharePlatformView == null) {
        break missingId;
      }
      id = R.id.iv_share_link;
      ImageView ivShareLink = (ImageView) MathUtils.findChildViewById(rootView, id);
      if (ivShareLink == null) {
        break missingId;
      }
      id = R.id.iv_share_mini_program;
      ImageView ivShareMiniProgram = (ImageView) MathUtils.findChildViewById(rootView, id);
      if (ivShareMiniProgram == null) {
        break missingId;
      }
      id = R.id.iv_share_mini_program_special;
      ImageView ivShareMiniProgramSpecial = (ImageView) MathUtils.findChildViewById(rootView, id);
      if (ivShareMiniProgramSpecial == null) {
        break missingId;
      }
      id = R.id.iv_wxapp_icon;
      ImageView ivWxappIcon = (ImageView) MathUtils.findChildViewById(rootView, id);
      if (ivWxappIcon == null) {
        break missingId;
      }
      id = R.id.ll_share_link;
      LinearLayout llShareLink = (LinearLayout) MathUtils.findChildViewById(rootView, id);
      if (llShareLink == null) {
        break missingId;
      }
      id = R.id.ll_wxapp_warning;
      LinearLayout llWxappWarning = (LinearLayout) MathUtils.findChildViewById(rootView, id);
      if (llWxappWarning == null) {
        break missingId;
      }
      id = R.id.tv_close;
      PBTextView tvClose = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }
      id = R.id.tv_mini_program_title;
      TextView tvMiniProgramTitle = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvMiniProgramTitle == null) {
        break missingId;
      }
      id = R.id.tv_series_share_title;
      TextView tvSeriesShareTitle = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvSeriesShareTitle == null) {
        break missingId;
      }
      id = R.id.tv_wxapp_tips;
      PBTextView tvWxappTips = (PBTextView) MathUtils.findChildViewById(rootView, id);
      if (tvWxappTips == null) {
        break missingId;
      }
      id = R.id.tv_wxapp_warning;
      TextView tvWxappWarning = (TextView) MathUtils.findChildViewById(rootView, id);
      if (tvWxappWarning == null) {
        break missingId;
      }
      // The included layout is bound only after all outer lookups, so a missing outer view is
      // reported before anything inside it is checked.
      DialogNormalBinding includeSharePlatform = DialogNormalBinding.bind(includeSharePlatformView);
      // The root cast runs after every lookup; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityShareLiveBinding((LinearLayout) rootView, clWxappModule, flMiniSpecial,
          includeSharePlatform, ivShareLink, ivShareMiniProgram, ivShareMiniProgramSpecial,
          ivWxappIcon, llShareLink, llWxappWarning, tvClose, tvMiniProgramTitle, tvSeriesShareTitle,
          tvWxappTips, tvWxappWarning);
    }
    // Reached only by a break; getResourceName gives the full name of the id, so a missing
    // tv_close is reported under its package:id/tv_close name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
