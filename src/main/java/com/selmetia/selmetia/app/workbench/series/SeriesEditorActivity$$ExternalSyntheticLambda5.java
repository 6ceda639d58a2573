package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.bean.SeriesInfo;

import java.util.function.Predicate;

/**
 * Matches spec item parents whose name equals f$0's name. A tested item with a null name throws
 * NullPointerException.
 */
public final /* synthetic */ class SeriesEditorActivity$$ExternalSyntheticLambda5 implements Predicate {
    public final /* synthetic */ SeriesInfo.SeriesSpecItemParent f$0;

    public /* synthetic */ SeriesEditorActivity$$ExternalSyntheticLambda5(SeriesInfo.SeriesSpecItemParent seriesSpecItemParent) {
        this.f$0 = seriesSpecItemParent;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object item) {
        return ((SeriesInfo.SeriesSpecItemParent) item).name.equals(this.f$0.name);
    }
}
