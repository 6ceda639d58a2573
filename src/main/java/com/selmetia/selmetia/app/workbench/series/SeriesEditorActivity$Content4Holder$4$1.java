/*
 * Observer for the user-info reload that follows a price commit; success and failure both end by
 * redrawing the price row, so it is refreshed either way.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.observer.APIObserver;

public final class SeriesEditorActivity$Content4Holder$4$1 extends APIObserver<UserInfo> {
    public final SeriesEditorActivity$Content4Holder$4 this$2;

    public SeriesEditorActivity$Content4Holder$4$1(SeriesEditorActivity$Content4Holder$4 parcel) {
        super();
        this$2 = parcel;
    }

    @java.lang.Override
    public final void onFailure(java.lang.String message) {
        // The base handler runs first, then the price row is redrawn just as on success.
        super.onFailure(message);
        this$2.this$1.updatePrice();
    }

    @java.lang.Override
    public final void onSuccess(UserInfo userInfo) {
        this$2.this$1.updatePrice();
    }
}
