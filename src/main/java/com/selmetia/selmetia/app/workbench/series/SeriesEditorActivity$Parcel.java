/*
 * Carries the launch options for the series editor (create or edit mode, marketing flag, series id
 * and optional title) and fills default values into a new SeriesInfo. The shorter constructors all
 * delegate to the four-argument one.
 */
package com.selmetia.selmetia.app.workbench.series;

import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.api.bean.Value;

public class SeriesEditorActivity$Parcel {
    public final boolean isCreateMode;
    public final boolean isMarketing;
    public final int seriesId;
    public final String title;

    /**
     * Plain create mode: id 0, no title, not marketing.
     */
    public SeriesEditorActivity$Parcel() {
        this(0, null, true, false);
    }

    // Create mode for a marketing series; the argument is not used.
    public SeriesEditorActivity$Parcel(Object unused) {
        this(0, null, true, true);
    }

    /**
     * Edit mode for an existing series id; the title stays null.
     */
    public SeriesEditorActivity$Parcel(int seriesId, boolean isMarketing) {
        this(seriesId, null, false, isMarketing);
    }

    public SeriesEditorActivity$Parcel(int seriesId, String title, boolean isCreateMode, boolean isMarketing) {
        this.isCreateMode = isCreateMode;
        this.isMarketing = isMarketing;
        this.seriesId = seriesId;
        this.title = title;
    }

    /**
     * Overwrites fields of seriesInfo in place, so dic_series_category and dic_series_work_time
     * must already be non-null or a NullPointerException is thrown. callback runs only when
     * typeConfirmed is false, and only after every default has been set.
     */
    public void inflaterDefaultValue(FragmentManager manager, SeriesInfo seriesInfo, Runnable callback, boolean typeConfirmed) {
        seriesInfo.dic_series_category.id = -1;
        seriesInfo.photo_num = 1;
        seriesInfo.modify_num = 1;
        Value workTime = seriesInfo.dic_series_work_time;
        workTime.id = 0;
        workTime.name = "1小时";
        seriesInfo.album_provide_type = 2;
        seriesInfo.is_question_phone_auth = 1;
        if (!typeConfirmed) {
            callback.run();
        }
    }

    public void onCommit() {
    }
}
