package com.selmetia.selmetia.app.workbench.series;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SeriesEditorActivity$Content2Holder$$ExternalSyntheticLambda0 implements Function2 {
    public final SeriesEditorActivity.Content2Holder holder;

    public SeriesEditorActivity$Content2Holder$$ExternalSyntheticLambda0(SeriesEditorActivity.Content2Holder content2Holder) {
        this.holder = content2Holder;
    }

    @Override
    public final Object invoke(Object photoNum, Object label) {
        // The arguments must be an Integer and a String. Any other type throws ClassCastException.
        // The label text is not kept.
        this.holder.this$0.mSeriesInfo.photo_num = (Integer) photoNum;
        this.holder.updateTemplate();
        return Unit.INSTANCE;
    }
}
