/*
 * Wraps one inflated add cell and its tv_add text view, so callers reach the text view as a field
 * instead of looking it up again. inflate builds the view tree and hands it to bind, which finds
 * tv_add and fails at once if the layout lacks it. The root is kept as a plain View and is never
 * cast.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Binding for the "add" cell of the three-column edit grid.
 */
public final class ItemCommonColumn3GridEditAddBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView tvAdd;

  private ItemCommonColumn3GridEditAddBinding(@NonNull View root, @NonNull TextView tvAdd) {
    this.root = root;
    this.tvAdd = tvAdd;
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemCommonColumn3GridEditAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attach false, so the value handed to bind is the new cell and not
    // the parent. When attachToParent is true, addView does the attaching, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_common_column3_grid_edit_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonColumn3GridEditAddBinding bind(@NonNull View rootView) {
    int id = R.id.tv_add;
    TextView tvAdd = (TextView) MathUtils.findChildViewById(rootView, id);
    // A null lookup result throws here, naming tv_add, so no binding is ever built with a null
    // view.
    if (tvAdd == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemCommonColumn3GridEditAddBinding(rootView, tvAdd);
  }
}
