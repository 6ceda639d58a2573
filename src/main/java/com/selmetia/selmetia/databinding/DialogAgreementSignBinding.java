package com.selmetia.selmetia.databinding;

import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

public final class DialogAgreementSignBinding {
   public final AppCompatTextView tvCancel;

   /**
    * The root view is not kept; only tvCancel is stored.
    */
   public DialogAgreementSignBinding(ViewGroup root, AppCompatTextView tvCancel) {
      this.tvCancel = tvCancel;
   }
}
