package com.selmetia.selmetia.databinding;

import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the schedule open-days selector. The dialog looks its views up itself and builds
 * this from them.
 */
public final class DialogScheduleOpenSelectorBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final RecyclerView rvWeek;

  public DialogScheduleOpenSelectorBinding(@NonNull FrameLayout rootView, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull RecyclerView rvWeek) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.rvWeek = rvWeek;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
