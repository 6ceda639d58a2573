/*
 * Inflates activity_customer_discount and binds its four child views behind a private constructor,
 * so instances come only from inflate or bind. bind checks et_discount_rate, ll_discount_series,
 * rv_discount_series and tv_discount_series in order. Each miss breaks out of the labeled block
 * with id still set to that view's id, and the code after the block turns that id into the
 * exception. getRoot exposes the root, which is otherwise kept private.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;

/**
 * Binding of activity_customer_discount.
 */
public final class ActivityCustomerDiscountBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDiscountRate;

  @NonNull
  public final LinearLayout llDiscountSeries;

  @NonNull
  public final RecyclerView rvDiscountSeries;

  @NonNull
  public final TextView tvDiscountSeries;

  /**
   * Private, so no caller can build an instance from views that bind has not checked.
   */
  private ActivityCustomerDiscountBinding(@NonNull LinearLayout rootView, @NonNull EditText etDiscountRate, @NonNull LinearLayout llDiscountSeries, @NonNull RecyclerView rvDiscountSeries, @NonNull TextView tvDiscountSeries) {
    this.rootView = rootView;
    this.etDiscountRate = etDiscountRate;
    this.llDiscountSeries = llDiscountSeries;
    this.rvDiscountSeries = rvDiscountSeries;
    this.tvDiscountSeries = tvDiscountSeries;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached; the caller places getRoot() itself.
    return bind(inflater.inflate(R.layout.activity_customer_discount, null, false));
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static ActivityCustomerDiscountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw; the return
    // inside the block is the only normal exit.
    missingId: {
      id = R.id.et_discount_rate;
      EditText etDiscountRate = MathUtils.findChildViewById(rootView, id);
      if (etDiscountRate == null) {
        break missingId;
      }

      id = R.id.ll_discount_series;
      LinearLayout llDiscountSeries = MathUtils.findChildViewById(rootView, id);
      if (llDiscountSeries == null) {
        break missingId;
      }

      id = R.id.rv_discount_series;
      RecyclerView rvDiscountSeries = MathUtils.findChildViewById(rootView, id);
      if (rvDiscountSeries == null) {
        break missingId;
      }

      id = R.id.tv_discount_series;
      TextView tvDiscountSeries = MathUtils.findChildViewById(rootView, id);
      if (tvDiscountSeries == null) {
        break missingId;
      }

      // All four views were found; the root must be a LinearLayout, or this cast throws.
      return new ActivityCustomerDiscountBinding((LinearLayout) rootView, etDiscountRate, llDiscountSeries, rvDiscountSeries, tvDiscountSeries);
    }
    // Here id is the first missing view; for example, rv_discount_series when the rate field and
    // the series row were found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
