package com.selmetia.selmetia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selmetia.selmetia.view.ProgressWheel;

/**
 * Binding for popover_dialog (CommonProgressDialog), which builds it from the views it looks up.
 * The field names are those the dialog reads.
 */
public final class PopoverDialogBinding {
  @NonNull
  public final LinearLayoutCompat root;

  /** cl_dialog */
  @NonNull
  public final ConstraintLayout layoutDisplay;

  /** pb_progress */
  @NonNull
  public final ProgressWheel banner;

  /** tv_content */
  @NonNull
  public final AppCompatTextView ivDisplay;

  /** tv_negative */
  @NonNull
  public final AppCompatTextView llUsingSkill;

  /** tv_positive */
  @NonNull
  public final AppCompatTextView rvClassify;

  /** tv_progress */
  @NonNull
  public final AppCompatTextView tabClassify;

  /** tv_title */
  @NonNull
  public final AppCompatTextView tabUsing;

  /** v_divider_0: the line above the buttons */
  @NonNull
  public final View tvCloseDisplay;

  /** v_divider_1: the line between the buttons */
  @NonNull
  public final View vpUsing;

  public PopoverDialogBinding(@NonNull LinearLayoutCompat root, @NonNull ConstraintLayout clDialog,
      @NonNull ProgressWheel pbProgress, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvNegative, @NonNull AppCompatTextView tvPositive,
      @NonNull AppCompatTextView tvProgress, @NonNull AppCompatTextView tvTitle,
      @NonNull View vDivider0, @NonNull View vDivider1) {
    this.root = root;
    this.layoutDisplay = clDialog;
    this.banner = pbProgress;
    this.ivDisplay = tvContent;
    this.llUsingSkill = tvNegative;
    this.rvClassify = tvPositive;
    this.tabClassify = tvProgress;
    this.tabUsing = tvTitle;
    this.tvCloseDisplay = vDivider0;
    this.vpUsing = vDivider1;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }
}
