package com.selmetia.selmetia.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * List binding wrapped in a SmartRefreshLayout for pull-to-refresh. Only the recycler and the
 * refresh layout are kept as fields.
 */
public final class MainHomeWorkRecyclerBinding{
  public final RecyclerView recycler;

  public final SmartRefreshLayout smartRefreshLayout;

  public MainHomeWorkRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.recycler = recycler;
    this.smartRefreshLayout = smartRefreshLayout;
  }

}
