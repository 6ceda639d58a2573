/*
 * Holds the dialog's three TextViews tvCancel, tvPaidOnOffline and tvShare2user, stored by the
 * constructor exactly as passed.
 */
package com.selmetia.selmetia.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class DialogBackPayWayBinding {
   public final TextView tvCancel;
   public final TextView tvPaidOnOffline;
   public final TextView tvShare2user;

   public DialogBackPayWayBinding(LinearLayout root, TextView tvCancel, TextView tvPaidOnOffline, TextView tvShare2user) {
      this.tvCancel = tvCancel;
      this.tvPaidOnOffline = tvPaidOnOffline;
      this.tvShare2user = tvShare2user;
   }
}
