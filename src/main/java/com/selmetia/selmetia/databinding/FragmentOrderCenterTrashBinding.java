package com.selmetia.selmetia.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds five view references: the list, its SmartRefreshLayout, two placeholder containers and the
 * top count text. The fields are final, so one binding belongs to one inflated view tree.
 */
public final class FragmentOrderCenterTrashBinding {

  @NonNull
  public final LinearLayoutCompat llEmpty;

  @NonNull
  public final LinearLayoutCompat llFirstLoading;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final AppCompatTextView tvTopCount;

  public FragmentOrderCenterTrashBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llEmpty, @NonNull LinearLayoutCompat llFirstLoading,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout srlRefresh,
      @NonNull AppCompatTextView tvTopCount) {
    this.llEmpty = llEmpty;
    this.llFirstLoading = llFirstLoading;
    this.recycler = recycler;
    this.srlRefresh = srlRefresh;
    this.tvTopCount = tvTopCount;
  }

}
