/*
 * Observer for the user info refresh that starts after the price dialog commits. It calls
 * updatePrice on failure as well as on success, so the price row is redrawn either way.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.observer.APIObserver;

public final class SeriesEditorActivity$Content1Holder$2$1 extends APIObserver {
    public final SeriesEditorActivity$Content1Holder$2 this$2;

    public SeriesEditorActivity$Content1Holder$2$1(SeriesEditorActivity$Content1Holder$2 seriesEditorActivity$Content1Holder$2) {
        this.this$2 = seriesEditorActivity$Content1Holder$2;
    }

    @Override
    public final void onFailure(String message) {
        // The base failure handling runs first, then the row refresh.
        super.onFailure(message);
        this.this$2.this$1.updatePrice();
    }

    @Override
    public final void onSuccess(Object userInfo) {
        this.this$2.this$1.updatePrice();
    }
}
