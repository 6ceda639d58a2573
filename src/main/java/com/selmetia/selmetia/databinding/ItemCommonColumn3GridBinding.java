package com.selmetia.selmetia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Binding for a grid item that exposes only its image view.
 */
public final class ItemCommonColumn3GridBinding {
  @NonNull
  public final AppCompatImageView ivImg;

  /**
   * rootView is not stored; only ivImg is kept.
   */
  public ItemCommonColumn3GridBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivImg) {
    this.ivImg = ivImg;
  }
}
