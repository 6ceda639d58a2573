/*
 * Gives typed access to the five views of one customer duplication transfer row: the avatar, edit
 * and select icons, the description and the name. inflate builds the row and delegates to bind,
 * which looks the views up in a fixed order. It builds the binding only once all five are found.
 * The root has to be a LinearLayout, since bind casts it after the lookups.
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
 * Binding of item_customer_duplication_transfer.
 */
public final class ItemCustomerDuplicationTransferBinding {
  /**
   * Private and reached only through getRoot, unlike the child views, which are public final
   * fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  private ItemCustomerDuplicationTransferBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivEdit, @NonNull ImageView ivSelect,
      @NonNull TextView tvDescription, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivEdit = ivEdit;
    this.ivSelect = ivSelect;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerDuplicationTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the row itself, which bind needs. When attachToParent
    // is true, addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_customer_duplication_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static ItemCustomerDuplicationTransferBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return. Reaching the throw below therefore always
    // means one lookup returned null, and id names that view.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = MathUtils.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = MathUtils.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = MathUtils.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = MathUtils.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = MathUtils.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a missing view is reported before
      // a wrong root type could raise ClassCastException.
      return new ItemCustomerDuplicationTransferBinding((LinearLayout) rootView, ivAvatar, ivEdit,
          ivSelect, tvDescription, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
