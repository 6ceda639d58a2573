/*
 * Holds the delete icon and the name text of a series specification row as final fields, set once
 * by a constructor that also takes the row's ConstraintLayout root.
 */
package com.selmetia.selmetia.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemSeriesSpecificationBinding {
  public final AppCompatImageView ivDelete;

  public final TextView tvName;

  public ItemSeriesSpecificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDelete, @NonNull TextView tvName) {
    this.ivDelete = ivDelete;
    this.tvName = tvName;
  }
}
