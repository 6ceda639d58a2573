/*
 * Holds the image and remove views of one grid edit cell. inflate creates the cell and passes its
 * root to bind. bind must find both iv_img and iv_remove before a binding exists, so a layout that
 * matches only in part never yields an instance. The root stays a plain View.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Binding for an image cell of the three-column edit grid: the image and its remove button.
 */
public final class ItemCommonColumn3GridEditBinding {
  @NonNull
  public final View root;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final AppCompatImageView ivRemove;

  private ItemCommonColumn3GridEditBinding(@NonNull View root, @NonNull AppCompatImageView ivImg,
      @NonNull AppCompatImageView ivRemove) {
    this.root = root;
    this.ivImg = ivImg;
    this.ivRemove = ivRemove;
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemCommonColumn3GridEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching is done by addView below, so that
    // bind gets the cell's own root.
    View root = inflater.inflate(R.layout.item_common_column3_grid_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first missing id, which the exception names.
   */
  @NonNull
  public static ItemCommonColumn3GridEditBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the view it was looking for,
    // so the code after the block runs only on failure. For example, a layout with iv_img but no
    // iv_remove leaves id at iv_remove.
    missingId: {
      id = R.id.iv_img;
      AppCompatImageView ivImg = (AppCompatImageView) MathUtils.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      AppCompatImageView ivRemove = (AppCompatImageView) MathUtils.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      return new ItemCommonColumn3GridEditBinding(rootView, ivImg, ivRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
