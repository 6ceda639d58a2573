package com.selmetia.selmetia.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemSpecItemBinding {
  public final TextView rootView;

  public final TextView tvItemName;

  public ItemSpecItemBinding(@NonNull TextView rootView, @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.tvItemName = tvItemName;
  }

  /**
   * The ConstraintLayout is not stored. The rootView field holds the second argument, a TextView,
   * not the layout.
   */
  public ItemSpecItemBinding(@NonNull ConstraintLayout layout, @NonNull TextView rootView,
      @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.tvItemName = tvItemName;
  }
}
