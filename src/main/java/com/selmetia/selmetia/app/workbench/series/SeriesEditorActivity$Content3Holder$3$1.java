/*
 * Observer for the user-info refresh started after the contact settings screen returns; only
 * success is handled, and it redraws the contact setting through the outer listener's holder.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.observer.APIObserver;

public final class SeriesEditorActivity$Content3Holder$3$1 extends APIObserver<UserInfo> {
    public final SeriesEditorActivity$Content3Holder$3 this$2;

    public SeriesEditorActivity$Content3Holder$3$1(SeriesEditorActivity$Content3Holder$3 listener) {
        super();
        this$2 = listener;
    }

    @java.lang.Override
    public final void onSuccess(UserInfo t) {
        this$2.this$1.updateContactSetting();
    }
}
