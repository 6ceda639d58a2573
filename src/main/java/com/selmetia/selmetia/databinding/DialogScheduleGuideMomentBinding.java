/*
 * Wraps the schedule guide moment dialog and keeps only its root LinearLayout, since the binding
 * needs no child views. inflate creates the layout and bind just casts the root.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Binding of dialog_schedule_guide_moment.
 */
public final class DialogScheduleGuideMomentBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogScheduleGuideMomentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScheduleGuideMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_schedule_guide_moment, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that the layout lacks.
   */
  @NonNull
  public static DialogScheduleGuideMomentBinding bind(@NonNull View rootView) {
    // No lookups happen, so the only failure is a ClassCastException when the root is not a
    // LinearLayout.
    return new DialogScheduleGuideMomentBinding((LinearLayout) rootView);
  }
}
