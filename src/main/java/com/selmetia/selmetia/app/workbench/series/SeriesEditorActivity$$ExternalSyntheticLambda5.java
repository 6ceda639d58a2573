package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.bean.SeriesInfo;

import java.util.function.Predicate;

/**
 * Matches spec item parents whose name equals candidate's name. A tested item with a null name throws
 * NullPointerException.
 */
public final /* synthetic */ class SeriesEditorActivity$$ExternalSyntheticLambda5 implements Predicate {
    public final /* synthetic */ SeriesInfo.SeriesSpecItemParent candidate;

    public /* synthetic */ SeriesEditorActivity$$ExternalSyntheticLambda5(SeriesInfo.SeriesSpecItemParent seriesSpecItemParent) {
        this.candidate = seriesSpecItemParent;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object item) {
        return ((SeriesInfo.SeriesSpecItemParent) item).name.equals(this.candidate.name);
    }
}
