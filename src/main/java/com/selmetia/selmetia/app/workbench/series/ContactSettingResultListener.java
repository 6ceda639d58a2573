/*
 * Reacts to the return from a contact-setting screen by asking the session to reload user info.
 * The ContactSettingUserInfoObserver it creates later refreshes the editor's contact section
 * through holder.
 */
package com.selmetia.selmetia.app.workbench.series;

import android.content.Intent;

import com.selmetia.selmetia.base.application.Session;

import component.ui.app.activity.delegate.IStartForResultListener;

public final class ContactSettingResultListener implements IStartForResultListener {
    final SeriesEditorActivity.Content5Holder holder;

    public ContactSettingResultListener(SeriesEditorActivity.Content5Holder holder) {
        this.holder = holder;
    }

    @Override
    public final void onActivityResult(int resultCode, Intent result) {
        // Runs for every result, because neither resultCode nor the Intent is checked.
        Session.sSession.updateUserInfo(new ContactSettingUserInfoObserver(this));
    }
}
