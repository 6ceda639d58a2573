/*
 * Plain holder for two date text views, start and end, and their two clear icons. It stores its
 * arguments as they are and has no inflate, bind or root, so the caller must find the views
 * itself.
 */
package com.selmetia.selmetia.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ItemDateFilterBinding {
  @NonNull
  public final ImageView ivClearEnd;

  @NonNull
  public final ImageView ivClearStart;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvStartDate;

  /**
   * Each pair is given end before start. Same-typed arguments passed in the wrong order still
   * compile.
   */
  public ItemDateFilterBinding(@NonNull ImageView ivClearEnd,
      @NonNull ImageView ivClearStart,
      @NonNull TextView tvEndDate,
      @NonNull TextView tvStartDate) {
    this.ivClearEnd = ivClearEnd;
    this.ivClearStart = ivClearStart;
    this.tvEndDate = tvEndDate;
    this.tvStartDate = tvStartDate;
  }
}
