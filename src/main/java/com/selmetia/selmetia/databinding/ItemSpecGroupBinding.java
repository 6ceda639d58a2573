/*
 * Holds a spec group's name text and the RecyclerView for its items as final fields, set once by a
 * constructor that also receives the group's root ViewGroup.
 */
package com.selmetia.selmetia.databinding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpecGroupBinding {
  public final RecyclerView rvSpecItems;

  public final AppCompatTextView tvGroupName;

  public ItemSpecGroupBinding(@NonNull ViewGroup rootView, @NonNull RecyclerView rvSpecItems,
      @NonNull AppCompatTextView tvGroupName) {
    this.rvSpecItems = rvSpecItems;
    this.tvGroupName = tvGroupName;
  }
}
