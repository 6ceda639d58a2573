package com.selmetia.selmetia.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class DialogCommonBottomBinding {
   public final TextView tvContent;
   public final TextView tvNegative;
   public final TextView tvPositive;
   public final TextView tvTitle;

   /**
    * The root LinearLayout is not stored; the four TextViews are kept as passed, with no null
    * check.
    */
   public DialogCommonBottomBinding(LinearLayout root, TextView tvContent, TextView tvNegative, TextView tvPositive, TextView tvTitle) {
      this.tvContent = tvContent;
      this.tvNegative = tvNegative;
      this.tvPositive = tvPositive;
      this.tvTitle = tvTitle;
   }
}
