/*
 * Collects the seven views of one discount series detail row: the cover image, name, info, price,
 * original price, offline label and offline mask. inflate builds the row and passes it to bind,
 * which resolves the views one by one. bind returns a binding only when every view exists. The
 * mask is held as a plain View, so any view type found under v_offline_mask satisfies it.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Binding of item_discount_series_detail.
 */
public final class ItemDiscountSeriesDetailBinding {
  /**
   * Kept private; getRoot is its only accessor and returns the same LinearLayout that bind cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOffline;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final View vOfflineMask;

  private ItemDiscountSeriesDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvInfo, @NonNull TextView tvName, @NonNull TextView tvOffline, @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice, @NonNull View vOfflineMask) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvOffline = tvOffline;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.vOfflineMask = vOfflineMask;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountSeriesDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only. Attaching is left to addView, so the value handed
    // to bind is the row itself. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_discount_series_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static ItemDiscountSeriesDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out with id pointing at that view, so the code below the block
    // handles only the failure case.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = MathUtils.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = MathUtils.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = MathUtils.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_offline;
      TextView tvOffline = MathUtils.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = MathUtils.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = MathUtils.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.v_offline_mask;
      View vOfflineMask = MathUtils.findChildViewById(rootView, id);
      if (vOfflineMask == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all seven lookups, so a missing child is reported first.
      return new ItemDiscountSeriesDetailBinding((LinearLayout) rootView, ivCover, tvInfo, tvName, tvOffline, tvOriginalPrice, tvPrice, vOfflineMask);
    }
    // For example, a layout with every view except tv_price reaches here with id equal to
    // tv_price, and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
