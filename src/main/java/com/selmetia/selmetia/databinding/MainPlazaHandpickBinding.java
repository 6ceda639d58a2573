/*
 * Wraps a layout whose root view is itself the single AppCompatImageView, exposed as ivImage.
 */
package com.selmetia.selmetia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

public final class MainPlazaHandpickBinding{
  public final AppCompatImageView ivImage;

  public MainPlazaHandpickBinding(@NonNull AppCompatImageView rootView) {
    this.ivImage = rootView;
  }

  @NonNull
  public static MainPlazaHandpickBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new MainPlazaHandpickBinding((AppCompatImageView) rootView);
  }

}
