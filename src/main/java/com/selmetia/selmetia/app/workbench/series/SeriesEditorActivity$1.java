/*
 * Handles the result of a series create check: when can_create is true it hands the stored intent
 * to the callback, otherwise it shows a limit-reached dialog.
 */
package com.selmetia.selmetia.app.workbench.series;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Series;
import com.selmetia.selmetia.common.dialog.CommonDialog;

public final class SeriesEditorActivity$1 extends APIObserver {
    public final /* synthetic */ SeriesEditorActivity$StartCallback val$callback;
    public final /* synthetic */ Context val$context;
    public final /* synthetic */ Intent val$intent;

    public SeriesEditorActivity$1(SeriesEditorActivity$StartCallback startCallback, Intent intent, Context context) {
        this.val$callback = startCallback;
        this.val$intent = intent;
        this.val$context = context;
    }

    @Override // com.selmetia.selmetia.api.observer.APIObserver
    public final void onSuccess(Object data) {
        Series.SeriesCreateChecker seriesCreateChecker = (Series.SeriesCreateChecker) data;
        // With SeriesEditorActivity$$ExternalSyntheticLambda2 as the callback, this just starts
        // the intent from its context.
        if (seriesCreateChecker.can_create) {
            this.val$callback.afterChecked(this.val$intent);
            return;
        }
        Context context = this.val$context;
        // The dialog needs a FragmentManager, so a context that is not an AppCompatActivity gets
        // no feedback when the limit is reached.
        if (context instanceof AppCompatActivity) {
            CommonDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), new CommonDialog.Parcel("套系创建数量已达上限", "知道了", null));
        }
    }
}
