/*
 * Receives the category picked in CategorySeriesManageActivity, stores it in the editor's
 * mSeriesInfo.dic_series_category and shows its name in mTvCategory, so the data and the label
 * stay in step. It always returns true; a null value throws NullPointerException at value.name.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.bean.Value;
import com.selmetia.selmetia.pages.work.category.CategorySeriesManageActivity$OnSelectedListener;

public final /* synthetic */ class SeriesEditorActivity$$ExternalSyntheticLambda3 implements CategorySeriesManageActivity$OnSelectedListener {
    public final /* synthetic */ SeriesEditorActivity activity;

    public /* synthetic */ SeriesEditorActivity$$ExternalSyntheticLambda3(SeriesEditorActivity seriesEditorActivity) {
        this.activity = seriesEditorActivity;
    }

    @Override // com.selmetia.selmetia.pages.work.category.CategorySeriesManageActivity$OnSelectedListener
    public final boolean onSelected(Value value) {
        SeriesEditorActivity seriesEditorActivity = this.activity;
        seriesEditorActivity.mSeriesInfo.dic_series_category = value;
        seriesEditorActivity.mTvCategory.setText(value.name);
        return true;
    }
}
