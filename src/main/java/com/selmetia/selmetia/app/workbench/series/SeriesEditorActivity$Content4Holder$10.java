/*
 * Parcel for the specification detail screen, built from the current specification state with
 * three trailing false flags; its commit forwards the index and selected lists to the holder.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.pages.series.edit.specification.SeriesSpecificationDetailActivity;

import java.util.ArrayList;
import java.util.List;

public final class SeriesEditorActivity$Content4Holder$10 extends SeriesSpecificationDetailActivity.Parcel {
    public final SeriesEditorActivity.Content4Holder this$1;

    public SeriesEditorActivity$Content4Holder$10(SeriesEditorActivity.Content4Holder holder, boolean isNormal,
            Integer specificationType, ArrayList index, ArrayList selected, boolean isVip) {
        super(isNormal, specificationType, index, selected, isVip, false, false, false);
        this$1 = holder;
    }

    @java.lang.Override
    public final void onCommit(List index, List selected, boolean isNormal, boolean isVip) {
        // The isNormal and isVip values from the screen are dropped; only the two lists reach
        // onSpecificationCommit.
        this$1.onSpecificationCommit(index, selected);
    }
}
