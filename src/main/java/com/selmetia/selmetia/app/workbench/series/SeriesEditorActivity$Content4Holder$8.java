/*
 * Result listener for the storage settings screen; every result, whatever its code or data,
 * triggers a reload of the storage summary through the holder's updateStorageSetting.
 */
package com.selmetia.selmetia.app.workbench.series;

import android.content.Intent;

import component.ui.app.activity.delegate.IStartForResultListener;

public final class SeriesEditorActivity$Content4Holder$8 implements IStartForResultListener {
    public final SeriesEditorActivity.Content4Holder this$1;

    public SeriesEditorActivity$Content4Holder$8(SeriesEditorActivity.Content4Holder holder) {
        this$1 = holder;
    }

    @java.lang.Override
    public final void onActivityResult(int resultCode, Intent data) {
        this$1.updateStorageSetting();
    }
}
