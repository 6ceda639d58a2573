/*
 * Parcel for the repository dialog; on commit the chosen int is recorded on the view and in the
 * series info, and then the repository row is redrawn.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorRepositoryDialog;

public final class SeriesEditorActivity$Content4Holder$5 extends SeriesEditorRepositoryDialog.Parcel {
    public final SeriesEditorActivity.Content4Holder this$1;

    public SeriesEditorActivity$Content4Holder$5(SeriesEditorActivity.Content4Holder holder, int repository) {
        super(repository);
        this$1 = holder;
    }

    @java.lang.Override
    public final void onCommit(int repository) {
        // The int is autoboxed to an Integer tag on the repository text view, alongside the copy
        // in the series info.
        this$1.mTvRepository.setTag(repository);
        this$1.this$0.mSeriesInfo.append.repository = repository;
        this$1.updateRepository();
    }
}
