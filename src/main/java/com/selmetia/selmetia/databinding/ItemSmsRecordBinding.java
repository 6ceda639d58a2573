/*
 * Binds one SMS record row: the content, date, name and pending-state text views under a
 * LinearLayout root. The constructor is private and bind is the class's only factory, so a binding
 * always comes from a view the caller has already inflated.
 */
package com.selmetia.selmetia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Binding of item_sms_record.
 */
public final class ItemSmsRecordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPendingState;

  private ItemSmsRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent, @NonNull TextView tvDate, @NonNull TextView tvName, @NonNull TextView tvPendingState) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvPendingState = tvPendingState;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static ItemSmsRecordBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to that view, so the lines after the block run only
    // for failures.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = MathUtils.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = MathUtils.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = MathUtils.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pending_state;
      TextView tvPendingState = MathUtils.findChildViewById(rootView, id);
      if (tvPendingState == null) {
        break missingId;
      }

      // The LinearLayout cast happens after the four lookups, so a missing child is reported
      // before a wrong root type.
      return new ItemSmsRecordBinding((LinearLayout) rootView, tvContent, tvDate, tvName, tvPendingState);
    }
    // For example, a row without tv_name stops there, and tv_pending_state is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
