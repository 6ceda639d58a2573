/*
 * Wraps the TextView that shows the empty-state text of the wallet item in a final field.
 */
package com.selmetia.selmetia.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ItemWalletEmptyBinding {
  public final TextView tvEmptyText;

  public ItemWalletEmptyBinding(@NonNull TextView tvEmptyText) {
    this.tvEmptyText = tvEmptyText;
  }
}
