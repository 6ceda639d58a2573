/*
 * Inflates activity_customer_selector_for_series and binds its one child, the fv_content
 * FrameLayout. bind throws with that view's name if it is not found. Otherwise it casts the root
 * to LinearLayout and keeps both views behind a private constructor, with the root read through
 * getRoot.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Binding of activity_customer_selector_for_series.
 */
public final class ActivityCustomerSelectorForSeriesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fvContent;

  private ActivityCustomerSelectorForSeriesBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fvContent) {
    this.rootView = rootView;
    this.fvContent = fvContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerSelectorForSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_customer_selector_for_series, null, false));
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static ActivityCustomerSelectorForSeriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Even with a single lookup, the labeled block sends a miss to the shared throw, and id is
      // always fv_content when that throw is reached.
      id = R.id.fv_content;
      FrameLayout fvContent = MathUtils.findChildViewById(rootView, id);
      if (fvContent == null) {
        break missingId;
      }

      // A root of any other type fails here with ClassCastException.
      return new ActivityCustomerSelectorForSeriesBinding((LinearLayout) rootView, fvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
