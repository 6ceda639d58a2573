/*
 * Holds the views of a selectable work category row: title and work-count texts, arrow and switch
 * icons, and the rvChild RecyclerView. The constructor takes the row's ConstraintLayout root along
 * with them and keeps the five child views in final fields.
 */
package com.selmetia.selmetia.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemWorkCategorySelectBinding {
  public final AppCompatImageView ivArrow;

  public final AppCompatImageView ivSwitch;

  public final RecyclerView rvChild;

  public final AppCompatTextView tvCategoryWorkCount;

  public final AppCompatTextView tvTitle;

  public ItemWorkCategorySelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivSwitch,
      @NonNull RecyclerView rvChild, @NonNull AppCompatTextView tvCategoryWorkCount,
      @NonNull AppCompatTextView tvTitle) {
    this.ivArrow = ivArrow;
    this.ivSwitch = ivSwitch;
    this.rvChild = rvChild;
    this.tvCategoryWorkCount = tvCategoryWorkCount;
    this.tvTitle = tvTitle;
  }
}
