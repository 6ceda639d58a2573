/*
 * Holds the date text and the left and right value texts of a wallet header row as final fields,
 * each set once by the constructor.
 */
package com.selmetia.selmetia.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ItemWalletHeaderBinding {
  public final TextView tvDate;

  public final TextView tvLeftValue;

  public final TextView tvRightValue;

  public ItemWalletHeaderBinding(@NonNull TextView tvDate, @NonNull TextView tvLeftValue,
      @NonNull TextView tvRightValue) {
    this.tvDate = tvDate;
    this.tvLeftValue = tvLeftValue;
    this.tvRightValue = tvRightValue;
  }
}
