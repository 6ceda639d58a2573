/*
 * Binds an already inflated activity_customer_duplication_by_phone view. Unlike its neighbours it
 * has no inflate, so the caller supplies the root to bind. bind checks rv_customer_by_phone,
 * tv_phone and tv_unbind_all in order and leaves the labeled block at the first one not found,
 * throwing with that view's name. Otherwise it casts the root to LinearLayout.
 */
package com.selmetia.selmetia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;

/**
 * Binding of activity_customer_duplication_by_phone.
 */
public final class ActivityCustomerDuplicationByPhoneBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCustomerByPhone;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUnbindAll;

  /**
   * Private: instances come only from bind, after each view has been checked.
   */
  private ActivityCustomerDuplicationByPhoneBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCustomerByPhone, @NonNull TextView tvPhone, @NonNull TextView tvUnbindAll) {
    this.rootView = rootView;
    this.rvCustomerByPhone = rvCustomerByPhone;
    this.tvPhone = tvPhone;
    this.tvUnbindAll = tvUnbindAll;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static ActivityCustomerDuplicationByPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves the missing view's id for the throw;
    // for example, tv_unbind_all when only that view is absent.
    missingId: {
      id = R.id.rv_customer_by_phone;
      RecyclerView rvCustomerByPhone = MathUtils.findChildViewById(rootView, id);
      if (rvCustomerByPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = MathUtils.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_unbind_all;
      TextView tvUnbindAll = MathUtils.findChildViewById(rootView, id);
      if (tvUnbindAll == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCustomerDuplicationByPhoneBinding((LinearLayout) rootView, rvCustomerByPhone, tvPhone, tvUnbindAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
