package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.pages.module.common.CommonVideoPreviewActivity;

import component.utilities.android.DataIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 dispatching on classId. 0 opens CommonVideoPreviewActivity with a
 * SeriesEditorActivity$6 parcel bound to the editor. Other ids hand the holder in owner to
 * SeriesDetailsActivity.SeriesVideoHolder.
 */
public final /* synthetic */ class SeriesEditorActivity$$ExternalSyntheticLambda4 implements Function0 {
    public final /* synthetic */ byte classId;
    public final /* synthetic */ Object owner;

    public /* synthetic */ SeriesEditorActivity$$ExternalSyntheticLambda4(Object owner, byte classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                SeriesEditorActivity seriesEditorActivity = (SeriesEditorActivity) this.owner;
                seriesEditorActivity.getClass();
                seriesEditorActivity.startActivity(DataIntent.post(seriesEditorActivity, CommonVideoPreviewActivity.class, new SeriesEditorActivity$6(seriesEditorActivity)));
                return Unit.INSTANCE;
            default:
                // the inline player's refresh
                ((SeriesDetailsActivity.SeriesVideoHolder) this.owner).lambdaBindData0();
                return Unit.INSTANCE;
        }
    }
}
