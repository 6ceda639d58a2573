/*
 * Observes the save request. A failure dismisses the progress dialog and passes the message to
 * a.show. onComplete with success false clears mSubmitting and re-enables the commit button so
 * another tap can retry. A success either notifies the marketing parcel or opens the new series'
 * details, and finishes the editor in both cases.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.server.Series;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonProgressDialog;

import org.dranetix.openid.a;

public final class SeriesEditorActivity$9 extends SelmeTiaActivity.ActivityObserver {
    public final /* synthetic */ CommonProgressDialog val$dialog;
    public final /* synthetic */ SeriesEditorActivity this$0;

    public SeriesEditorActivity$9(SeriesEditorActivity seriesEditorActivity, CommonProgressDialog commonProgressDialog) {
        super(seriesEditorActivity, (byte) 0);
        this.this$0 = seriesEditorActivity;
        this.val$dialog = commonProgressDialog;
    }

    @Override // com.selmetia.selmetia.base.activity.SelmeTiaActivity.ActivityObserver
    public final void onComplete(boolean success) {
        // The base handling runs first, whatever the outcome.
        super.onComplete(success);
        if (success) {
            return;
        }
        SeriesEditorActivity seriesEditorActivity = this.this$0;
        // Without this reset, the mSubmitting guard in
        // SeriesEditorActivity$$ExternalSyntheticLambda1 would ignore every later commit tap.
        seriesEditorActivity.mSubmitting = false;
        seriesEditorActivity.mActionCommit.setEnabled(true);
    }

    @Override // com.selmetia.selmetia.api.observer.APIObserver
    public final void onFailure(String message) {
        this.val$dialog.dismiss();
        a.show(message);
    }

    @Override // com.selmetia.selmetia.api.observer.APIObserver
    public final void onSuccess(Object result) {
        Series.AddSeriesResult addSeriesResult = (Series.AddSeriesResult) result;
        SeriesEditorActivity seriesEditorActivity = this.this$0;
        if (seriesEditorActivity.mIsMarketing) {
            seriesEditorActivity.mParcel.onCommit();
        } else {
            // addSeriesResult.id identifies the saved series for the details screen.
            SeriesDetailsActivity.start(seriesEditorActivity, addSeriesResult.id);
        }
        seriesEditorActivity.finish();
    }
}
