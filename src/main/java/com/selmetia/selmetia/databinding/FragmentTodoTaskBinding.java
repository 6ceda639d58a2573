package com.selmetia.selmetia.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Empty-state layout, first-load layout, list and SmartRefreshLayout for one list screen.
 */
public final class FragmentTodoTaskBinding {
  @NonNull
  public final LinearLayoutCompat llEmpty;

  @NonNull
  public final LinearLayoutCompat llFirstLoading;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * rootView is taken but not stored, so this binding gives no access to the root layout.
   */
  public FragmentTodoTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llEmpty,
      @NonNull LinearLayoutCompat llFirstLoading,
      @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refresh) {
    this.llEmpty = llEmpty;
    this.llFirstLoading = llFirstLoading;
    this.recycler = recycler;
    this.refresh = refresh;
  }
}
