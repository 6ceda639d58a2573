package com.selmetia.selmetia.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selmetia.selmetia.view.PBTextView;

/**
 * Holds the views of one layout. All fields are final and are assigned once in the constructor,
 * with no null checks.
 */
public final class ActivityShareLiveBinding {

  public final LinearLayout rootView;

  public final ConstraintLayout clWxappModule;

  public final FrameLayout flMiniSpecial;

  /**
   * This field is a whole nested binding rather than a view, so its views are reached through that
   * binding's own fields.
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

}
