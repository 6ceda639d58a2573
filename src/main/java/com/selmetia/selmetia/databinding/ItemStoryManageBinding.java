/*
 * Holds the views of a story management item: cover image, title and subtitle texts, the llMask
 * ConstraintLayout, and the warning icon, warning text and close control. The constructor receives
 * every view from the caller and keeps them in final fields. Nothing here inflates a layout or
 * looks views up by id, so the caller must locate each view before building the binding.
 */
package com.selmetia.selmetia.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemStoryManageBinding {
  public final ImageView ivStoryCover;

  public final AppCompatImageView ivWarning;

  public final ConstraintLayout llMask;

  public final TextView tvStorySubTitle;

  public final TextView tvStoryTitle;

  public final AppCompatTextView tvWarning;

  public final TextView tvWarningClose;

  public ItemStoryManageBinding(@NonNull ImageView ivStoryCover, @NonNull ImageView ivMask,
      @NonNull AppCompatImageView ivWarning, @NonNull ConstraintLayout llMask,
      @NonNull TextView tvStorySubTitle, @NonNull TextView tvStoryTitle,
      @NonNull AppCompatTextView tvWarning, @NonNull TextView tvWarningClose) {
    this.ivStoryCover = ivStoryCover;
    this.ivWarning = ivWarning;
    this.llMask = llMask;
    this.tvStorySubTitle = tvStorySubTitle;
    this.tvStoryTitle = tvStoryTitle;
    this.tvWarning = tvWarning;
    this.tvWarningClose = tvWarningClose;
  }
}
