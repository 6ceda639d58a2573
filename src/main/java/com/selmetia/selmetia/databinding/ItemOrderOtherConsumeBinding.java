/*
 * Binds one external-consumption row to its five text views under a LinearLayout root. inflate
 * makes the row, and bind resolves the views in nested checks, amount first and title last. The
 * binding is built only when all five views are present; otherwise the first one not found is
 * named in the exception.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Binds one external-consumption row (item_order_other_consume): title, date, amount, amount type
 * and the delete button.
 */
public final class ItemOrderOtherConsumeBinding {
  public final LinearLayout root;
  public final AppCompatTextView tvAmount;
  public final AppCompatTextView tvAmountType;
  public final AppCompatTextView tvDate;
  public final AppCompatTextView tvDelete;
  public final AppCompatTextView tvTitle;

  /**
   * No null checks here; only bind ensures that every field is a real view.
   */
  public ItemOrderOtherConsumeBinding(LinearLayout root, AppCompatTextView tvAmount,
      AppCompatTextView tvAmountType, AppCompatTextView tvDate, AppCompatTextView tvDelete,
      AppCompatTextView tvTitle) {
    this.root = root;
    this.tvAmount = tvAmount;
    this.tvAmountType = tvAmountType;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvTitle = tvTitle;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static ItemOrderOtherConsumeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so bind gets the row and not the
    // parent. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order_other_consume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view must be present; the first missing id is reported by name.
   */
  public static ItemOrderOtherConsumeBinding bind(View rootView) {
    // id tracks the view being looked up, so after a failed check it still holds that view's id.
    int id = R.id.tv_amount;
    AppCompatTextView tvAmount = MathUtils.findChildViewById(rootView, id);
    if (tvAmount != null) {
      id = R.id.tv_amount_type;
      AppCompatTextView tvAmountType = MathUtils.findChildViewById(rootView, id);
      if (tvAmountType != null) {
        id = R.id.tv_date;
        AppCompatTextView tvDate = MathUtils.findChildViewById(rootView, id);
        if (tvDate != null) {
          id = R.id.tv_delete;
          AppCompatTextView tvDelete = MathUtils.findChildViewById(rootView, id);
          if (tvDelete != null) {
            id = R.id.tv_title;
            AppCompatTextView tvTitle = MathUtils.findChildViewById(rootView, id);
            if (tvTitle != null) {
              // Reached only after five checks pass; a root that is not a LinearLayout fails this
              // cast.
              return new ItemOrderOtherConsumeBinding((LinearLayout) rootView, tvAmount,
                  tvAmountType, tvDate, tvDelete, tvTitle);
            }
          }
        }
      }
    }
    // For example, with tv_date absent, the checks for tv_delete and tv_title never run and the
    // message names tv_date.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
