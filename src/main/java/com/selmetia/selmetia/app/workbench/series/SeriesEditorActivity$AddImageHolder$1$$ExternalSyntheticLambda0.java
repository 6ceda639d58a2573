package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.bean.SeriesInfo;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 with two captured values, dispatching on classId. 0 loads the selected images (f$1
 * must be an ArrayList) into the editor. Other ids pass a SeriesVideoHolder and a SeriesInfo to
 * SeriesDetailsActivity.SeriesVideoHolder.
 */
public final /* synthetic */ class SeriesEditorActivity$AddImageHolder$1$$ExternalSyntheticLambda0 implements Function0 {
    public final /* synthetic */ byte classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    public /* synthetic */ SeriesEditorActivity$AddImageHolder$1$$ExternalSyntheticLambda0(Object obj, Object obj2, byte classId) {
        this.classId = classId;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                SeriesEditorActivity$AddImageHolder$1 imageSelectCallback = (SeriesEditorActivity$AddImageHolder$1) this.f$0;
                ArrayList arrayList = (ArrayList) this.f$1;
                SeriesEditorActivity seriesEditorActivity = imageSelectCallback.this$1.this$0;
                seriesEditorActivity.loadSeriesImages(arrayList);
                return Unit.INSTANCE;
            case 1:
                // the link video cover
                ((SeriesDetailsActivity.SeriesVideoHolder) this.f$0).lambdaBindData2((SeriesInfo) this.f$1);
                return Unit.INSTANCE;
            default:
                // the channel video cover
                ((SeriesDetailsActivity.SeriesVideoHolder) this.f$0).lambdaBindData4((SeriesInfo) this.f$1);
                return Unit.INSTANCE;
        }
    }
}
