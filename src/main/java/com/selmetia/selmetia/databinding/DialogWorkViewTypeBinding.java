package com.selmetia.selmetia.databinding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class DialogWorkViewTypeBinding {
  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * rootView is not stored. The binding keeps only the cancel and tips text views.
   */
  public DialogWorkViewTypeBinding(@NonNull ViewGroup rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvTips) {
    this.tvCancel = tvCancel;
    this.tvTips = tvTips;
  }
}
