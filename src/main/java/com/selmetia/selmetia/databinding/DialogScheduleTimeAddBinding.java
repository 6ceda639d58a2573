/*
 * Binds the add-time dialog of the schedule: a root LinearLayout with a count EditText and cancel,
 * save and start TextViews. inflate produces the view tree, and bind checks the four ids in order
 * (count, cancel, save, start), returning a binding only when all exist.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Binding of dialog_schedule_time_add.
 */
public final class DialogScheduleTimeAddBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAddTimeCount;

  @NonNull
  public final TextView tvAddTimeCancel;

  @NonNull
  public final TextView tvAddTimeSave;

  @NonNull
  public final TextView tvAddTimeStart;

  private DialogScheduleTimeAddBinding(@NonNull LinearLayout rootView, @NonNull EditText etAddTimeCount, @NonNull TextView tvAddTimeCancel, @NonNull TextView tvAddTimeSave, @NonNull TextView tvAddTimeStart) {
    this.rootView = rootView;
    this.etAddTimeCount = etAddTimeCount;
    this.tvAddTimeCancel = tvAddTimeCancel;
    this.tvAddTimeSave = tvAddTimeSave;
    this.tvAddTimeStart = tvAddTimeStart;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScheduleTimeAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only for layout params and is never asked to attach;
    // attaching is the addView step below.
    View root = inflater.inflate(R.layout.dialog_schedule_time_add, parent, false);
    if (attachToParent) {
      // Runs just when attachToParent is true, and then parent cannot be null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static DialogScheduleTimeAddBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the return and lands on the throw with id still set
    // to the failed lookup; a missing tv_add_time_save, for example, leaves id at that value, and
    // tv_add_time_start is never checked.
    missingId: {
      id = R.id.et_add_time_count;
      EditText etAddTimeCount = MathUtils.findChildViewById(rootView, id);
      if (etAddTimeCount == null) {
        break missingId;
      }

      id = R.id.tv_add_time_cancel;
      TextView tvAddTimeCancel = MathUtils.findChildViewById(rootView, id);
      if (tvAddTimeCancel == null) {
        break missingId;
      }

      id = R.id.tv_add_time_save;
      TextView tvAddTimeSave = MathUtils.findChildViewById(rootView, id);
      if (tvAddTimeSave == null) {
        break missingId;
      }

      id = R.id.tv_add_time_start;
      TextView tvAddTimeStart = MathUtils.findChildViewById(rootView, id);
      if (tvAddTimeStart == null) {
        break missingId;
      }

      return new DialogScheduleTimeAddBinding((LinearLayout) rootView, etAddTimeCount, tvAddTimeCancel, tvAddTimeSave, tvAddTimeStart);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
