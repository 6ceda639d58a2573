/*
 * Second half of the contact-setting refresh: when the session's user-info update succeeds, it
 * reaches the editor holder through the listener's package-private field and calls
 * updateContactSetting. The result itself is not used.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.observer.APIObserver;

public final class ContactSettingUserInfoObserver extends APIObserver<UserInfo> {
    private final ContactSettingResultListener listener;

    public ContactSettingUserInfoObserver(ContactSettingResultListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onSuccess(UserInfo result) {
        listener.holder.updateContactSetting();
    }
}
