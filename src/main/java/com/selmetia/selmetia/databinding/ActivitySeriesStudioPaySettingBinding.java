/*
 * Holds the views of the studio pay setting layout, a SwitchCompat and a TextView under a
 * LinearLayout root. The one inflate overload inflates with no parent and passes the root to bind.
 * bind is the only way to create a binding. It looks up switch_studio_pay and then tv_customer,
 * and a null result breaks out to one throw that names the id that failed.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Binding of activity_series_studio_pay_setting.
 */
public final class ActivitySeriesStudioPaySettingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchStudioPay;

  @NonNull
  public final TextView tvCustomer;

  /**
   * Private, so a binding exists only after bind has found both views.
   */
  private ActivitySeriesStudioPaySettingBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat switchStudioPay, @NonNull TextView tvCustomer) {
    this.rootView = rootView;
    this.switchStudioPay = switchStudioPay;
    this.tvCustomer = tvCustomer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeriesStudioPaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and is not attached.
    return bind(inflater.inflate(R.layout.activity_series_studio_pay_setting, null, false));
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static ActivitySeriesStudioPaySettingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below, skipping the return.
    missingId: {
      id = R.id.switch_studio_pay;
      SwitchCompat switchStudioPay = MathUtils.findChildViewById(rootView, id);
      if (switchStudioPay == null) {
        break missingId;
      }

      id = R.id.tv_customer;
      TextView tvCustomer = MathUtils.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      // Reached only when both lookups returned views.
      return new ActivitySeriesStudioPaySettingBinding((LinearLayout) rootView, switchStudioPay, tvCustomer);
    }
    // Reached only through a break; id names the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
