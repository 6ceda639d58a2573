/*
 * Inflates activity_customer_sms_record and binds the pending and sent text views, the tips text
 * and the ViewPager2 that holds the records. bind looks up tv_sms_pending, tv_sms_sent,
 * tv_sms_tips and vp_sms_record in that order. It leaves the labeled block at the first one not
 * found and throws naming it; otherwise it casts the root to LinearLayout. Only inflate and bind
 * build instances, because the constructor is private.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.viewpager2.widget.ViewPager2;

import com.selmetia.selmetia.R;

/**
 * Binding of activity_customer_sms_record.
 */
public final class ActivityCustomerSmsRecordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSmsPending;

  @NonNull
  public final TextView tvSmsSent;

  @NonNull
  public final TextView tvSmsTips;

  /**
   * The pager from androidx.viewpager2; bind requires it to be present, just like the text views.
   */
  @NonNull
  public final ViewPager2 vpSmsRecord;

  private ActivityCustomerSmsRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSmsPending, @NonNull TextView tvSmsSent, @NonNull TextView tvSmsTips, @NonNull ViewPager2 vpSmsRecord) {
    this.rootView = rootView;
    this.tvSmsPending = tvSmsPending;
    this.tvSmsSent = tvSmsSent;
    this.tvSmsTips = tvSmsTips;
    this.vpSmsRecord = vpSmsRecord;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerSmsRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the returned root is detached.
    return bind(inflater.inflate(R.layout.activity_customer_sms_record, null, false));
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static ActivityCustomerSmsRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and id tracks the current one so that a break reports it.
      id = R.id.tv_sms_pending;
      TextView tvSmsPending = MathUtils.findChildViewById(rootView, id);
      if (tvSmsPending == null) {
        break missingId;
      }

      id = R.id.tv_sms_sent;
      TextView tvSmsSent = MathUtils.findChildViewById(rootView, id);
      if (tvSmsSent == null) {
        break missingId;
      }

      id = R.id.tv_sms_tips;
      TextView tvSmsTips = MathUtils.findChildViewById(rootView, id);
      if (tvSmsTips == null) {
        break missingId;
      }

      id = R.id.vp_sms_record;
      ViewPager2 vpSmsRecord = MathUtils.findChildViewById(rootView, id);
      if (vpSmsRecord == null) {
        break missingId;
      }

      return new ActivityCustomerSmsRecordBinding((LinearLayout) rootView, tvSmsPending, tvSmsSent, tvSmsTips, vpSmsRecord);
    }
    // For example, a layout without vp_sms_record passes the three text lookups and fails here
    // with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
