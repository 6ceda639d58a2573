package com.google.android.material.bottomsheet;

import android.view.View;

/**
 * The filter panel's queued open (CommonFilterDialog.mJoinAction): another filter type asked for
 * while the panel was showing opens, at this$0 with type val$state, once the panel has closed.
 */
public final class BottomSheetBehavior$6 {
    // The filter point the panel opens at
    public final Object this$0;
    // The filter type
    public final int val$state;

    public BottomSheetBehavior$6(View filterPoint, int type) {
        this.this$0 = filterPoint;
        this.val$state = type;
    }
}
