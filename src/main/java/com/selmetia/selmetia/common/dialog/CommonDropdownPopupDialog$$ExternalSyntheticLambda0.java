package com.selmetia.selmetia.common.dialog;

import android.widget.PopupWindow;

import com.selmetia.selmetia.pages.work.dialog.WorkCategoryFilterPopupDialog;

import kotlin.collections.ArraysKt___ArraysKt$$ExternalSyntheticLambda0;

/**
 * One dismiss listener class shared by several owners. classId decides how owner is cast and which
 * callback runs.
 */
public final class CommonDropdownPopupDialog$$ExternalSyntheticLambda0 implements PopupWindow.OnDismissListener {
    public final byte classId;
    public final Object owner;

    public CommonDropdownPopupDialog$$ExternalSyntheticLambda0(Object owner, byte classId) {
        this.classId = classId;
        this.owner = owner;
    }

    public final void onDismiss() {
        Object owner = this.owner;
        switch (this.classId) {
            case 0:
                ((CommonDropdownPopupDialog) owner).onDismiss.invoke();
                return;
            case 1:
                ((WorkCategoryFilterPopupDialog) owner).getOnDismiss().invoke();
                return;
            // Any classId other than 0 or 1 casts owner to
            // ArraysKt___ArraysKt$$ExternalSyntheticLambda0. A different owner type throws
            // ClassCastException.
            default:
                ((ArraysKt___ArraysKt$$ExternalSyntheticLambda0) owner).invoke();
                return;
        }
    }
}
