package com.selmetia.selmetia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

public final class DialogCommonBottomBinding {
   public final TextView tvContent;
   public final TextView tvNegative;
   public final TextView tvPositive;
   public final TextView tvTitle;

   private final LinearLayout rootView;

   /**
    * The four TextViews are kept as passed, with no null check.
    */
   public DialogCommonBottomBinding(LinearLayout root, TextView tvContent, TextView tvNegative, TextView tvPositive, TextView tvTitle) {
      this.rootView = root;
      this.tvContent = tvContent;
      this.tvNegative = tvNegative;
      this.tvPositive = tvPositive;
      this.tvTitle = tvTitle;
   }

   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * Binds a layout holding tv_content, tv_negative, tv_positive and tv_title under a LinearLayout
    * root; a missing view fails with its resource name.
    */
   public static DialogCommonBottomBinding bind(View rootView) {
      int[] ids = {R.id.tv_content, R.id.tv_negative, R.id.tv_positive, R.id.tv_title};
      TextView[] views = new TextView[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = MathUtils.findChildViewById(rootView, ids[i]);
         if (views[i] == null) {
            throw new NullPointerException(
                  "Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
         }
      }
      return new DialogCommonBottomBinding((LinearLayout) rootView, views[0], views[1], views[2], views[3]);
   }
}
