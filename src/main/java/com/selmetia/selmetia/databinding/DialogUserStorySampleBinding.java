/*
 * Wraps a single PBTextView, tvClose, from a ViewGroup-rooted view in a public final field set
 * once by the constructor.
 */
package com.selmetia.selmetia.databinding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selmetia.selmetia.view.PBTextView;

public final class DialogUserStorySampleBinding {
  @NonNull
  public final PBTextView tvClose;

  public DialogUserStorySampleBinding(@NonNull ViewGroup rootView, @NonNull PBTextView tvClose) {
    this.tvClose = tvClose;
  }
}
