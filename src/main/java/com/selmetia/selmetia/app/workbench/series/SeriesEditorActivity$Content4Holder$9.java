/*
 * Parcel for the specification type screen, built like the detail-screen parcel but with two
 * trailing false flags; on commit it hands the index and selected lists to the holder.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.pages.series.edit.specification.SeriesSpecificationTypeActivity;

import java.util.ArrayList;
import java.util.List;

public final class SeriesEditorActivity$Content4Holder$9 extends SeriesSpecificationTypeActivity.Parcel {
    public final SeriesEditorActivity.Content4Holder this$1;

    public SeriesEditorActivity$Content4Holder$9(SeriesEditorActivity.Content4Holder holder, boolean isNormal,
            Integer specificationType, ArrayList index, ArrayList selected, boolean isVip) {
        super(isNormal, specificationType, index, selected, isVip, false, false);
        this$1 = holder;
    }

    @java.lang.Override
    public final void onCommit(List index, List selected, boolean isNormal, boolean isVip) {
        // The isNormal and isVip values returned by the screen are ignored here.
        this$1.onSpecificationCommit(index, selected);
    }
}
