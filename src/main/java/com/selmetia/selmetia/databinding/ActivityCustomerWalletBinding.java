/*
 * Inflates activity_customer_wallet and binds its nine child views: the title and subtitle, the
 * price and description fields with a divider, the tips icon, text and container, and the commit
 * control. bind looks them up in alphabetical field order, btn_commit first and v_et_divider last.
 * It breaks out of the labeled block at the first one not found and throws naming it. When all
 * nine are found, it casts the root to LinearLayout and passes everything to the private
 * constructor, so each instance holds non-null views.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Binding of activity_customer_wallet.
 */
public final class ActivityCustomerWalletBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the id btn_commit but typed as TextView, so the commit control only needs to
   * be a TextView.
   */
  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * A plain View: any widget with the id v_et_divider satisfies the lookup.
   */
  @NonNull
  public final View vEtDivider;

  private ActivityCustomerWalletBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCommit, @NonNull EditText etDescription, @NonNull EditText etPrice, @NonNull ImageView ivTips, @NonNull LinearLayout llTips, @NonNull TextView tvSubTitle, @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull View vEtDivider) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etDescription = etDescription;
    this.etPrice = etPrice;
    this.ivTips = ivTips;
    this.llTips = llTips;
    this.tvSubTitle = tvSubTitle;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.vEtDivider = vEtDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back detached for the caller to place.
    return bind(inflater.inflate(R.layout.activity_customer_wallet, null, false));
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static ActivityCustomerWalletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id on the view that was missing.
      id = R.id.btn_commit;
      TextView btnCommit = MathUtils.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = MathUtils.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = MathUtils.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = MathUtils.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = MathUtils.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = MathUtils.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = MathUtils.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = MathUtils.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_et_divider;
      View vEtDivider = MathUtils.findChildViewById(rootView, id);
      if (vEtDivider == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityCustomerWalletBinding((LinearLayout) rootView, btnCommit, etDescription, etPrice, ivTips, llTips, tvSubTitle, tvTips, tvTitle, vEtDivider);
    }
    // For example, a layout without ll_tips passes the first four lookups, and the message names
    // ll_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
