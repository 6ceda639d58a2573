package com.selmetia.selmetia.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class DialogWorkDetailCollectBinding {
  @NonNull
  public final LinearLayoutCompat llClose;

  @NonNull
  public final RecyclerView rvVisitor;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * This overload takes no root. It sets exactly the same fields as the ConstraintLayout overload
   * below.
   */
  public DialogWorkDetailCollectBinding(@NonNull LinearLayoutCompat llClose,
      @NonNull RecyclerView rvVisitor, @NonNull AppCompatTextView tvEmpty,
      @NonNull AppCompatTextView tvTitle) {
    this.llClose = llClose;
    this.rvVisitor = rvVisitor;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  /**
   * The ConstraintLayout root is not stored. A binding built here cannot be told apart from one
   * built by the overload above.
   */
  public DialogWorkDetailCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llClose, @NonNull RecyclerView rvVisitor,
      @NonNull AppCompatTextView tvEmpty, @NonNull AppCompatTextView tvTitle) {
    this.llClose = llClose;
    this.rvVisitor = rvVisitor;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }
}
