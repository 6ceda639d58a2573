/*
 * Holds a RelativeLayout and three TextViews as public final fields, set once by either
 * constructor. It does no lookup or inflation.
 */
package com.selmetia.selmetia.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class DialogVideoTypeSelectorBinding {
  @NonNull
  public final RelativeLayout rlVideoLink;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvVideoLink;

  @NonNull
  public final TextView tvVideoLocal;

  /**
   * Both overloads leave the object in the same state. This one leaves out the LinearLayout root
   * that the other takes first.
   */
  public DialogVideoTypeSelectorBinding(@NonNull RelativeLayout rlVideoLink,
      @NonNull TextView tvCancel, @NonNull TextView tvVideoLink, @NonNull TextView tvVideoLocal) {
    this.rlVideoLink = rlVideoLink;
    this.tvCancel = tvCancel;
    this.tvVideoLink = tvVideoLink;
    this.tvVideoLocal = tvVideoLocal;
  }

  public DialogVideoTypeSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlVideoLink, @NonNull TextView tvCancel,
      @NonNull TextView tvVideoLink, @NonNull TextView tvVideoLocal) {
    this.rlVideoLink = rlVideoLink;
    this.tvCancel = tvCancel;
    this.tvVideoLink = tvVideoLink;
    this.tvVideoLocal = tvVideoLocal;
  }
}
