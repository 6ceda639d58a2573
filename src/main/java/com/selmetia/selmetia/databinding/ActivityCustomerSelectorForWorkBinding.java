/*
 * Inflates activity_customer_selector_for_work and binds its search field, its fragment container
 * and the ll_add layout. bind checks edt_search, fragment_container and ll_add in that order,
 * breaks out of the labeled block at the first one not found and throws with its resource name.
 * After all three are found, it casts the root to LinearLayout. The private constructor means
 * every instance has passed those checks.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Binding of activity_customer_selector_for_work.
 */
public final class ActivityCustomerSelectorForWorkBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout llAdd;

  private ActivityCustomerSelectorForWorkBinding(@NonNull LinearLayout rootView, @NonNull EditText edtSearch, @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout llAdd) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.fragmentContainer = fragmentContainer;
    this.llAdd = llAdd;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerSelectorForWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root comes back detached for the caller to place through
    // getRoot().
    return bind(inflater.inflate(R.layout.activity_customer_selector_for_work, null, false));
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static ActivityCustomerSelectorForWorkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break always leaves it naming the view that was not
      // found.
      id = R.id.edt_search;
      EditText edtSearch = MathUtils.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = MathUtils.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ll_add;
      // This is the last lookup; passing it means all three child views are non-null.
      LinearLayout llAdd = MathUtils.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      return new ActivityCustomerSelectorForWorkBinding((LinearLayout) rootView, edtSearch, fragmentContainer, llAdd);
    }
    // id names the view that broke out of the block; for example, edt_search if the search field
    // is absent, in which case the other two are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
