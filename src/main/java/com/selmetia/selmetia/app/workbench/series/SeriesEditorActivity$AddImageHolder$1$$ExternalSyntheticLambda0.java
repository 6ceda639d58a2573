package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.bean.SeriesInfo;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 with two captured values, dispatching on classId. 0 loads the selected images (value
 * must be an ArrayList) into the editor. Other ids pass a SeriesVideoHolder and a SeriesInfo to
 * SeriesDetailsActivity.SeriesVideoHolder.
 */
public final /* synthetic */ class SeriesEditorActivity$AddImageHolder$1$$ExternalSyntheticLambda0 implements Function0 {
    public final /* synthetic */ byte classId;
    public final /* synthetic */ Object owner;
    public final /* synthetic */ Object value;

    public /* synthetic */ SeriesEditorActivity$AddImageHolder$1$$ExternalSyntheticLambda0(Object owner, Object value, byte classId) {
        this.classId = classId;
        this.owner = owner;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                SeriesEditorActivity$AddImageHolder$1 imageSelectCallback = (SeriesEditorActivity$AddImageHolder$1) this.owner;
                ArrayList arrayList = (ArrayList) this.value;
                SeriesEditorActivity seriesEditorActivity = imageSelectCallback.this$1.this$0;
                seriesEditorActivity.loadSeriesImages(arrayList);
                return Unit.INSTANCE;
            case 1:
                // the link video cover
                ((SeriesDetailsActivity.SeriesVideoHolder) this.owner).lambdaBindData2((SeriesInfo) this.value);
                return Unit.INSTANCE;
            default:
                // the channel video cover
                ((SeriesDetailsActivity.SeriesVideoHolder) this.owner).lambdaBindData4((SeriesInfo) this.value);
                return Unit.INSTANCE;
        }
    }
}
