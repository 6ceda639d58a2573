/*
 * Binds fragment_customer_sms_record: an empty state and its text, a first loading state, and the
 * record list with its refresh layout. The constructor is private, so instances come only from
 * bind, called directly or through the single inflate method. bind first confirms the five
 * children in a fixed order, and a missing child aborts it with NullPointerException naming that
 * child.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selmetia.selmetia.R;

/**
 * Binding of fragment_customer_sms_record.
 */
public final class FragmentCustomerSmsRecordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llFirstLoading;

  @NonNull
  public final RecyclerView rvSmsRecord;

  @NonNull
  public final SmartRefreshLayout srlSmsRecord;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so no caller can build a binding from views that bind did not verify.
   */
  private FragmentCustomerSmsRecordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEmpty, @NonNull LinearLayout llFirstLoading, @NonNull RecyclerView rvSmsRecord, @NonNull SmartRefreshLayout srlSmsRecord, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.llFirstLoading = llFirstLoading;
    this.rvSmsRecord = rvSmsRecord;
    this.srlSmsRecord = srlSmsRecord;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerSmsRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no overload taking a parent, so the root never receives parent layout params from
    // inflation and is never attached here.
    return bind(inflater.inflate(R.layout.fragment_customer_sms_record, null, false));
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static FragmentCustomerSmsRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each check breaks out with id still set to the view that failed. For instance, if
    // rv_sms_record is missing, the two LinearLayouts are found first and the message names
    // rv_sms_record.
    missingId: {
      id = R.id.ll_empty;
      LinearLayout llEmpty = MathUtils.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_first_loading;
      LinearLayout llFirstLoading = MathUtils.findChildViewById(rootView, id);
      if (llFirstLoading == null) {
        break missingId;
      }

      id = R.id.rv_sms_record;
      RecyclerView rvSmsRecord = MathUtils.findChildViewById(rootView, id);
      if (rvSmsRecord == null) {
        break missingId;
      }

      id = R.id.srl_sms_record;
      SmartRefreshLayout srlSmsRecord = MathUtils.findChildViewById(rootView, id);
      if (srlSmsRecord == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = MathUtils.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentCustomerSmsRecordBinding((LinearLayout) rootView, llEmpty, llFirstLoading, rvSmsRecord, srlSmsRecord, tvEmpty);
    }
    // Converts the numeric id to its package:id/entry name, which becomes the suffix of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
