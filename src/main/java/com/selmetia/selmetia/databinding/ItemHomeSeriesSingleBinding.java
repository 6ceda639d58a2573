/*
 * Plain holder for the seven views of a single series item: a cover image, two PBTextView values
 * and four TextViews. The constructor only stores its arguments. It offers no inflate, bind or
 * root, so views must be found beforehand.
 */
package com.selmetia.selmetia.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selmetia.selmetia.view.PBTextView;

public final class ItemHomeSeriesSingleBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final PBTextView tvEndTime;

  @NonNull
  public final PBTextView tvGroupNum;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceOriginal;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * tvEndTime and tvGroupNum share a type, and so do the four TextViews. Swapping them by mistake
   * compiles but fills the wrong fields.
   */
  public ItemHomeSeriesSingleBinding(@NonNull ImageView ivCover, @NonNull PBTextView tvEndTime,
      @NonNull PBTextView tvGroupNum, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceOriginal, @NonNull TextView tvTitle, @NonNull TextView tvType) {
    this.ivCover = ivCover;
    this.tvEndTime = tvEndTime;
    this.tvGroupNum = tvGroupNum;
    this.tvPrice = tvPrice;
    this.tvPriceOriginal = tvPriceOriginal;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }
}
