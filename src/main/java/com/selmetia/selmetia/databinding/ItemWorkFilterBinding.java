/*
 * Holds two PBTextView references, rootView and tvWorkFilter, as final fields. Both constructors
 * set these same two fields; the three-argument one also accepts a ViewGroup as its first
 * argument.
 */
package com.selmetia.selmetia.databinding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selmetia.selmetia.view.PBTextView;

public final class ItemWorkFilterBinding {
  @NonNull
  public final PBTextView rootView;

  @NonNull
  public final PBTextView tvWorkFilter;

  public ItemWorkFilterBinding(@NonNull ViewGroup group, @NonNull PBTextView rootView,
      @NonNull PBTextView tvWorkFilter) {
    this.rootView = rootView;
    this.tvWorkFilter = tvWorkFilter;
  }

  public ItemWorkFilterBinding(@NonNull PBTextView rootView,
      @NonNull PBTextView tvWorkFilter) {
    this.rootView = rootView;
    this.tvWorkFilter = tvWorkFilter;
  }
}
