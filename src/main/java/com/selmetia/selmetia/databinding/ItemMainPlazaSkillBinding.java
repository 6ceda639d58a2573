package com.selmetia.selmetia.databinding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Binding exposing an image and two text views of one list item.
 */
public final class ItemMainPlazaSkillBinding {
  @NonNull
  public final AppCompatImageView ivThumb;

  @NonNull
  public final AppCompatTextView tvTag;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * parent is not stored; only ivThumb, tvTag and tvTitle are kept. tvTag and tvTitle share a
   * type, so their order matters.
   */
  public ItemMainPlazaSkillBinding(@NonNull ViewGroup parent,
      @NonNull AppCompatImageView ivThumb, @NonNull AppCompatTextView tvTag,
      @NonNull AppCompatTextView tvTitle) {
    this.ivThumb = ivThumb;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }
}
