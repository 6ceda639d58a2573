/*
 * Writes the choice made on the show-type settings screen back into the series editor. The
 * show-type code goes to mSeriesInfo and the chosen ids go to the activity's checkedIds set, then
 * the show-type UI is redrawn.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.pages.series.edit.SeriesShowTypeSettingActivity;
import com.selmetia.selmetia.pages.series.edit.SeriesShowTypeSettingParcel;

import java.util.HashSet;
import java.util.Set;

public final class Content5ShowTypeCallback extends SeriesShowTypeSettingParcel {
    private final SeriesEditorActivity.Content5Holder holder;

    public Content5ShowTypeCallback(SeriesEditorActivity.Content5Holder holder, SeriesShowTypeSettingActivity.ShowType currentType, HashSet<Integer> checkedIds) {
        super(currentType, checkedIds);
        this.holder = holder;
    }

    @Override
    public final void onCommited(SeriesShowTypeSettingActivity.ShowType type, Set<Integer> resultId) {
        if (type == SeriesShowTypeSettingActivity.ShowType.ALL) {
            holder.activity.mSeriesInfo.homepage_show_type = 0;
            // ALL keeps no id selection, so any earlier ids are dropped.
            holder.activity.checkedIds.clear();
        } else {
            holder.activity.mSeriesInfo.homepage_show_type = 2;
            // The set is cleared first so that it ends up holding only resultId; a null resultId
            // leaves it empty.
            holder.activity.checkedIds.clear();
            if (resultId != null) {
                holder.activity.checkedIds.addAll(resultId);
            }
        }
        holder.updateShowTypeUI();
    }
}
