/*
 * Parcel for the specification type screen. The constructor passes the series' current
 * specification values to the base unchanged. onCommit hands the two result lists and two flags
 * straight to Content1Holder.onSpecificationCommit, the same handler the detail screen's parcel
 * uses.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.pages.series.edit.specification.SeriesSpecificationTypeActivity;

import java.util.ArrayList;
import java.util.List;

public final class SeriesEditorActivity$Content1Holder$5 extends SeriesSpecificationTypeActivity.Parcel {
    public final SeriesEditorActivity.Content1Holder this$1;

    public SeriesEditorActivity$Content1Holder$5(SeriesEditorActivity.Content1Holder content1Holder, boolean flag, Integer number, ArrayList list, ArrayList otherList, boolean secondFlag, boolean thirdFlag, boolean fourthFlag) {
        super(flag, number, list, otherList, secondFlag, thirdFlag, fourthFlag);
        this.this$1 = content1Holder;
    }

    @Override
    public final void onCommit(List list, List otherList, boolean flag, boolean otherFlag) {
        this.this$1.onSpecificationCommit(list, otherList, flag, otherFlag);
    }
}
