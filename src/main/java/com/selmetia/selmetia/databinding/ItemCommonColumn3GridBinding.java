/*
 * Wraps a grid item view and its only required child, an image found under the id iv_img. bind
 * accepts a root of any View type and throws NullPointerException naming iv_img when that child is
 * absent.
 */
package com.selmetia.selmetia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

public final class ItemCommonColumn3GridBinding {
  @NonNull
  public final View root;

  @NonNull
  public final AppCompatImageView ivImg;

  public ItemCommonColumn3GridBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivImg) {
    this.root = rootView;
    this.ivImg = ivImg;
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemCommonColumn3GridBinding bind(@NonNull View rootView) {
    // getResourceName is called only on failure, so a successful bind does no name lookup.
    int id = R.id.iv_img;
    AppCompatImageView ivImg = (AppCompatImageView) MathUtils.findChildViewById(rootView, id);
    if (ivImg == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemCommonColumn3GridBinding(rootView, ivImg);
  }
}
