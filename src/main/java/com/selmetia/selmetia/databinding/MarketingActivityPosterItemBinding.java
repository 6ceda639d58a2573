/*
 * Holds three PBImageView references and one TextView, set once by the constructor and exposed as
 * public final fields.
 */
package com.selmetia.selmetia.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selmetia.selmetia.view.PBImageView;

public final class MarketingActivityPosterItemBinding{
  public final PBImageView ivAvatar1;

  public final PBImageView ivAvatar2;

  public final PBImageView ivPreview;

  public final TextView useCount;

  /**
   * The three image arguments share a type, so their positional order alone decides which field
   * each lands in.
   */
  public MarketingActivityPosterItemBinding(@NonNull PBImageView ivAvatar1,
      @NonNull PBImageView ivAvatar2, @NonNull PBImageView ivPreview, @NonNull TextView useCount) {
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivPreview = ivPreview;
    this.useCount = useCount;
  }

}
