/*
 * Holds five LinearLayouts and a FrameLayout as public final fields set once by its constructor.
 * It does no lookup or inflation, so the caller must already have the views.
 */
package com.selmetia.selmetia.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class DialogScheduleOptionBinding {
  @NonNull
  public final FrameLayout flMenuContainer;

  @NonNull
  public final LinearLayout llAdvanceSetting;

  @NonNull
  public final LinearLayout llCreateOrder;

  @NonNull
  public final LinearLayout llCreateScheduleCard;

  @NonNull
  public final LinearLayout llScheduleSync;

  @NonNull
  public final LinearLayout llShareSchedule;

  /**
   * Arguments map to fields by name. Since every parameter after flMenuContainer is a
   * LinearLayout, swapping two of them still compiles and silently binds the wrong views.
   */
  public DialogScheduleOptionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flMenuContainer, @NonNull LinearLayout llAdvanceSetting,
      @NonNull LinearLayout llCreateOrder, @NonNull LinearLayout llCreateScheduleCard,
      @NonNull LinearLayout llScheduleSync, @NonNull LinearLayout llShareSchedule) {
    this.flMenuContainer = flMenuContainer;
    this.llAdvanceSetting = llAdvanceSetting;
    this.llCreateOrder = llCreateOrder;
    this.llCreateScheduleCard = llCreateScheduleCard;
    this.llScheduleSync = llScheduleSync;
    this.llShareSchedule = llShareSchedule;
  }
}
