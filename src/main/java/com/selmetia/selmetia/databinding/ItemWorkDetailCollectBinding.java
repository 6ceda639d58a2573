package com.selmetia.selmetia.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import component.ui.module.image.RoundImageView;

public final class ItemWorkDetailCollectBinding {
  public final RoundImageView ivAvatar;

  public final AppCompatImageView ivPhone;

  public final AppCompatTextView tvDesc;

  public final AppCompatTextView tvName;

  public final AppCompatTextView tvType;

  /**
   * The root is accepted but dropped. ivAvatar must be a RoundImageView. tvDesc, tvName and tvType
   * share a type, so only their position keeps them apart.
   */
  public ItemWorkDetailCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivAvatar, @NonNull AppCompatImageView ivPhone,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvType) {
    this.ivAvatar = ivAvatar;
    this.ivPhone = ivPhone;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvType = tvType;
  }
}
