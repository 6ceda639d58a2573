package com.selmetia.selmetia.databinding;

import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class ActivityWorkTopSortBinding {
   public final LinearLayout rootView;

   /**
    * The group argument is not kept; only the layout becomes rootView.
    */
   public ActivityWorkTopSortBinding(ViewGroup group, LinearLayout layout) {
      this.rootView = layout;
   }

   public ActivityWorkTopSortBinding(LinearLayout layout) {
      this.rootView = layout;
   }
}
