/*
 * Holds a FrameLayout and two LinearLayouts, vPcMode and vScan, as public final fields set once by
 * the constructor. The rootView argument comes first, but the class exposes only these three
 * views.
 */
package com.selmetia.selmetia.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class DialogWorkbenchMoreMenuBinding {
  @NonNull
  public final FrameLayout flMenuContainer;

  @NonNull
  public final LinearLayout vPcMode;

  @NonNull
  public final LinearLayout vScan;

  public DialogWorkbenchMoreMenuBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flMenuContainer, @NonNull LinearLayout vPcMode,
      @NonNull LinearLayout vScan) {
    this.flMenuContainer = flMenuContainer;
    this.vPcMode = vPcMode;
    this.vScan = vScan;
  }
}
