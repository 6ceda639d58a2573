/*
 * Holds the image and title text of an empty-state holder layout as final fields, set by a
 * constructor that also takes the LinearLayout root.
 */
package com.selmetia.selmetia.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LayoutHolderTopEmptyBinding {
  public final ImageView ivImg;

  public final TextView tvTitle;

  public LayoutHolderTopEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImg,
      @NonNull TextView tvTitle) {
    this.ivImg = ivImg;
    this.tvTitle = tvTitle;
  }
}
