/*
 * Parcel for the specification detail screen, the counterpart of Content1Holder$5. It forwards the
 * same seven values to the base plus a trailing false, and its commit goes to the same
 * onSpecificationCommit, so both screens update the series through one handler.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.pages.series.edit.specification.SeriesSpecificationDetailActivity;

import java.util.ArrayList;
import java.util.List;

public final class SeriesEditorActivity$Content1Holder$6 extends SeriesSpecificationDetailActivity.Parcel {
    public final SeriesEditorActivity.Content1Holder this$1;

    public SeriesEditorActivity$Content1Holder$6(SeriesEditorActivity.Content1Holder content1Holder, boolean flag, Integer number, ArrayList list, ArrayList otherList, boolean secondFlag, boolean thirdFlag, boolean fourthFlag) {
        super(flag, number, list, otherList, secondFlag, thirdFlag, fourthFlag, false);
        this.this$1 = content1Holder;
    }

    @Override
    public final void onCommit(List list, List otherList, boolean flag, boolean otherFlag) {
        this.this$1.onSpecificationCommit(list, otherList, flag, otherFlag);
    }
}
