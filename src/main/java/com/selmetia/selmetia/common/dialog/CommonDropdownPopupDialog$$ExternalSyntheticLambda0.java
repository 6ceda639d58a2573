package com.selmetia.selmetia.common.dialog;

import android.widget.PopupWindow;

import com.selmetia.selmetia.pages.work.dialog.WorkCategoryFilterPopupDialog;

import kotlin.collections.ArraysKt___ArraysKt$$ExternalSyntheticLambda0;

/**
 * One dismiss listener class shared by several owners. classId decides how f$0 is cast and which
 * callback runs.
 */
public final class CommonDropdownPopupDialog$$ExternalSyntheticLambda0 implements PopupWindow.OnDismissListener {
    public final byte classId;
    public final Object f$0;

    public CommonDropdownPopupDialog$$ExternalSyntheticLambda0(Object owner, byte classId) {
        this.classId = classId;
        this.f$0 = owner;
    }

    public final void onDismiss() {
        Object owner = this.f$0;
        switch (this.classId) {
            case 0:
                ((CommonDropdownPopupDialog) owner).onDismiss.invoke();
                return;
            case 1:
                ((WorkCategoryFilterPopupDialog) owner).getOnDismiss().invoke();
                return;
            // Any classId other than 0 or 1 casts f$0 to
            // ArraysKt___ArraysKt$$ExternalSyntheticLambda0. A different owner type throws
            // ClassCastException.
            default:
                ((ArraysKt___ArraysKt$$ExternalSyntheticLambda0) owner).invoke();
                return;
        }
    }
}
