/*
 * Wraps the RecyclerView rvOrderList, given with its ViewGroup root, in a public final field set
 * once by the constructor.
 */
package com.selmetia.selmetia.databinding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentCustomerOrderBinding {
  @NonNull
  public final RecyclerView rvOrderList;

  public FragmentCustomerOrderBinding(@NonNull ViewGroup rootView,
      @NonNull RecyclerView rvOrderList) {
    this.rvOrderList = rvOrderList;
  }
}
