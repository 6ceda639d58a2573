/*
 * Wraps the inflated activity_work_top_sort layout, whose root must be a LinearLayout, and exposes
 * that root; inflate builds the view tree and hands it to bind.
 */
package com.selmetia.selmetia.databinding;

import com.selmetia.selmetia.R;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class ActivityWorkTopSortBinding {
   public final LinearLayout rootView;

   public ActivityWorkTopSortBinding(ViewGroup group, LinearLayout layout) {
      this.rootView = layout;
   }

   public ActivityWorkTopSortBinding(LinearLayout layout) {
      this.rootView = layout;
   }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkTopSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkTopSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView lets the parent supply layout
    // params while attaching only on request; passing attachToParent as true with a null parent
    // ends in a NullPointerException.
    View root = inflater.inflate(R.layout.activity_work_top_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The screen looks its views up from rootView itself, so only the root is bound.
   */
  @NonNull
  public static ActivityWorkTopSortBinding bind(@NonNull View rootView) {
    // A root of any other class fails this cast with a ClassCastException.
    return new ActivityWorkTopSortBinding((LinearLayout) rootView);
  }
}
