package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.pages.module.common.CommonVideoPreviewActivity;

import component.utilities.android.DataIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 dispatching on classId. 0 opens CommonVideoPreviewActivity with a
 * SeriesEditorActivity$6 parcel bound to the editor. Other ids hand the holder in f$0 to
 * SeriesDetailsActivity.SeriesVideoHolder.
 */
public final /* synthetic */ class SeriesEditorActivity$$ExternalSyntheticLambda4 implements Function0 {
    public final /* synthetic */ byte classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ SeriesEditorActivity$$ExternalSyntheticLambda4(Object target, byte classId) {
        this.classId = classId;
        this.f$0 = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                SeriesEditorActivity seriesEditorActivity = (SeriesEditorActivity) this.f$0;
                seriesEditorActivity.getClass();
                seriesEditorActivity.startActivity(DataIntent.post(seriesEditorActivity, CommonVideoPreviewActivity.class, new SeriesEditorActivity$6(seriesEditorActivity)));
                return Unit.INSTANCE;
            default:
                // the inline player's refresh
                ((SeriesDetailsActivity.SeriesVideoHolder) this.f$0).lambdaBindData0();
                return Unit.INSTANCE;
        }
    }
}
