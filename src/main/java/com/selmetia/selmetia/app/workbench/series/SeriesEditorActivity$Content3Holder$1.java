/*
 * Receives the result of the show-type settings screen, which is started with the current type and
 * checked ids. ALL maps to homepage_show_type 0 with no ids. Every other type maps to 2 and
 * replaces the activity's shared checkedIds with the returned set, and then the row is redrawn.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.pages.series.edit.SeriesShowTypeSettingActivity;
import com.selmetia.selmetia.pages.series.edit.SeriesShowTypeSettingParcel;

import java.util.HashSet;
import java.util.Set;

public final class SeriesEditorActivity$Content3Holder$1 extends SeriesShowTypeSettingParcel {
    public final SeriesEditorActivity.Content3Holder this$1;

    public SeriesEditorActivity$Content3Holder$1(SeriesEditorActivity.Content3Holder holder,
            SeriesShowTypeSettingActivity.ShowType type, HashSet checkedIds) {
        super(type, checkedIds);
        this$1 = holder;
    }

    @java.lang.Override
    public final void onCommited(SeriesShowTypeSettingActivity.ShowType type, Set checkedIds) {
        // 公开
        if (type == SeriesShowTypeSettingActivity.ShowType.ALL) {
            this$1.this$0.mSeriesInfo.homepage_show_type = 0;
            this$1.this$0.checkedIds.clear();
        } else {
            // 指定人群可见
            this$1.this$0.mSeriesInfo.homepage_show_type = 2;
            // Clearing first makes this a replace, not a merge, so ids from an earlier commit
            // never survive.
            this$1.this$0.checkedIds.clear();
            // A null set leaves checkedIds empty while the type still becomes 2.
            if (checkedIds != null) {
                this$1.this$0.checkedIds.addAll(checkedIds);
            }
        }
        this$1.updateShowTypeUI();
    }
}
