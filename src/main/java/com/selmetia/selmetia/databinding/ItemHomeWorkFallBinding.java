package com.selmetia.selmetia.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Same five fields and types as the Double and Single work item bindings.
 */
public final class ItemHomeWorkFallBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLiveTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatchNum;

  /**
   * No root view is taken. The four TextView parameters share a type, so their order must follow
   * the fields.
   */
  public ItemHomeWorkFallBinding(@NonNull ImageView ivCover, @NonNull TextView tvDate,
      @NonNull TextView tvLiveTag, @NonNull TextView tvTitle, @NonNull TextView tvWatchNum) {
    this.ivCover = ivCover;
    this.tvDate = tvDate;
    this.tvLiveTag = tvLiveTag;
    this.tvTitle = tvTitle;
    this.tvWatchNum = tvWatchNum;
  }
}
