/*
 * Wraps the filter-name TextView of a trade filter item in a final field.
 */
package com.selmetia.selmetia.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ItemTradeFilterBinding {
  public final TextView tvFilterName;

  public ItemTradeFilterBinding(@NonNull TextView tvFilterName) {
    this.tvFilterName = tvFilterName;
  }
}
