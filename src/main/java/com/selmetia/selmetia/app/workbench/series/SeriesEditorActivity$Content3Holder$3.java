/*
 * Result listener for the contact settings screen: whatever the result code or data, it asks the
 * session to reload user info, and the nested observer redraws the contact setting once that load
 * succeeds.
 */
package com.selmetia.selmetia.app.workbench.series;

import android.content.Intent;

import com.selmetia.selmetia.base.application.Session;

import component.ui.app.activity.delegate.IStartForResultListener;

public final class SeriesEditorActivity$Content3Holder$3 implements IStartForResultListener {
    public final SeriesEditorActivity.Content3Holder this$1;

    public SeriesEditorActivity$Content3Holder$3(SeriesEditorActivity.Content3Holder holder) {
        this$1 = holder;
    }

    @java.lang.Override
    public final void onActivityResult(int resultCode, Intent data) {
        Session.sSession.updateUserInfo(new SeriesEditorActivity$Content3Holder$3$1(this));
    }
}
