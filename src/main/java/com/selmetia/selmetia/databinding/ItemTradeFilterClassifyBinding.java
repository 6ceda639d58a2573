/*
 * Pairs a trade filter category's name TextView with the NestedRecyclerView that lists its
 * filters, both kept in final fields set by the constructor.
 */
package com.selmetia.selmetia.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import component.ui.module.recycler.NestedRecyclerView;

public final class ItemTradeFilterClassifyBinding {
  public final NestedRecyclerView rvFilterList;

  public final TextView tvFilterClassifyName;

  public ItemTradeFilterClassifyBinding(@NonNull NestedRecyclerView rvFilterList,
      @NonNull TextView tvFilterClassifyName) {
    this.rvFilterList = rvFilterList;
    this.tvFilterClassifyName = tvFilterClassifyName;
  }
}
