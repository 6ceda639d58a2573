/*
 * Binds the item_work_detail_collect row. inflate() inflates it, optionally adds it to a parent,
 * and passes the root to bind(). bind() finds the avatar, the phone icon and three texts by id,
 * then builds the binding around the root cast to ConstraintLayout. A missing id stops bind() with
 * a NullPointerException naming that id, and getRoot() returns the stored root.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.core.math.MathUtils;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import component.ui.module.image.RoundImageView;

public final class ItemWorkDetailCollectBinding {
  /**
   * The layout root, returned by getRoot().
   */
  @NonNull
  private final View root;

  public final RoundImageView ivAvatar;

  public final AppCompatImageView ivPhone;

  public final AppCompatTextView tvDesc;

  public final AppCompatTextView tvName;

  public final AppCompatTextView tvType;

  public ItemWorkDetailCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivAvatar, @NonNull AppCompatImageView ivPhone,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvType) {
    this.root = rootView;
    this.ivAvatar = ivAvatar;
    this.ivPhone = ivPhone;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemWorkDetailCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkDetailCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item root that bind() needs; a given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_work_detail_collect, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views of item_work_detail_collect; throws NullPointerException naming the first one missing.
   */
  @NonNull
  public static ItemWorkDetailCollectBinding bind(@NonNull View rootView) {
    // Set before every lookup so the throw below can name the first id not found.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // Lookups run in this order and stop at the first miss; a view of another class with the
      // right id fails the cast with ClassCastException.
      RoundImageView ivAvatar = (RoundImageView) MathUtils.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.iv_phone;
      AppCompatImageView ivPhone = (AppCompatImageView) MathUtils.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }
      id = R.id.tv_desc;
      AppCompatTextView tvDesc = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }
      id = R.id.tv_name;
      AppCompatTextView tvName = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_type;
      AppCompatTextView tvType = (AppCompatTextView) MathUtils.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }
      // The ConstraintLayout cast comes only after all five lookups have succeeded.
      return new ItemWorkDetailCollectBinding((ConstraintLayout) rootView, ivAvatar, ivPhone, tvDesc,
          tvName, tvType);
    }
    // For example, with iv_avatar and iv_phone present but tv_desc absent, id holds R.id.tv_desc
    // and the message ends with id/tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
