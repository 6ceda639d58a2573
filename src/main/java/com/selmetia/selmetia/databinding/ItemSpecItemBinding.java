package com.selmetia.selmetia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

public final class ItemSpecItemBinding {
  /** The layout's top view, handed to the holder. */
  @NonNull
  private final View root;

  public final TextView rootView;

  public final TextView tvItemName;

  public ItemSpecItemBinding(@NonNull TextView rootView, @NonNull TextView tvItemName) {
    this.root = rootView;
    this.rootView = rootView;
    this.tvItemName = tvItemName;
  }

  /**
   * The ConstraintLayout is the root. The rootView field holds the second argument, a TextView,
   * not the layout.
   */
  public ItemSpecItemBinding(@NonNull ConstraintLayout layout, @NonNull TextView rootView,
      @NonNull TextView tvItemName) {
    this.root = layout;
    this.rootView = rootView;
    this.tvItemName = tvItemName;
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * A ConstraintLayout root (the duplicate-phone row) holds tv_item_name and tv_count; otherwise
   * the root is the spec chip itself, a TextView with the id tv_item_name.
   */
  @NonNull
  public static ItemSpecItemBinding bind(@NonNull View rootView) {
    int id = R.id.tv_item_name;
    if (rootView instanceof TextView && rootView.getId() == id) {
      return new ItemSpecItemBinding((TextView) rootView, (TextView) rootView);
    }
    TextView tvItemName = MathUtils.findChildViewById(rootView, id);
    if (tvItemName != null && rootView instanceof ConstraintLayout) {
      id = R.id.tv_count;
      TextView tvCount = MathUtils.findChildViewById(rootView, id);
      if (tvCount != null) {
        return new ItemSpecItemBinding((ConstraintLayout) rootView, tvCount, tvItemName);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
