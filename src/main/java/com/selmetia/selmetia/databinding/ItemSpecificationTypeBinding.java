/*
 * Binds one specification type row: a title, the edit and more text views, and a nested
 * RecyclerView, all under a LinearLayout root. inflate builds the row and delegates to bind, which
 * resolves the four views in turn. bind returns only once each view is found; otherwise it names
 * the first one absent.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;

/**
 * Binding of item_specification_type.
 */
public final class ItemSpecificationTypeBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only located here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  private ItemSpecificationTypeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView tvEdit, @NonNull TextView tvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvEdit = tvEdit;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecificationTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so bind gets the row itself. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_specification_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static ItemSpecificationTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the view that was not found and skips the return.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = MathUtils.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = MathUtils.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = MathUtils.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = MathUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four views exist; the root must then be a LinearLayout for the cast.
      return new ItemSpecificationTypeBinding((LinearLayout) rootView, recyclerView, tvEdit, tvMore, tvTitle);
    }
    // For example, a row lacking tv_more ends here with the resource name of tv_more, and tv_title
    // is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
