/*
 * Observer for a user-info request; on success it redraws the holder's agreement section, and
 * failures are left to the base observer.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.observer.APIObserver;

public final class SeriesEditorActivity$Content3Holder$6 extends APIObserver<UserInfo> {
    public final SeriesEditorActivity.Content3Holder this$1;

    public SeriesEditorActivity$Content3Holder$6(SeriesEditorActivity.Content3Holder holder) {
        super();
        this$1 = holder;
    }

    @java.lang.Override
    public final void onSuccess(UserInfo userInfo) {
        this$1.updateAgreement();
    }
}
