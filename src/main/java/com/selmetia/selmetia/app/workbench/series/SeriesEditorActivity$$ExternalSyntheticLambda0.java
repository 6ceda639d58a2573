package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool;

/**
 * Runnable that dispatches on classId. 0 reloads the series info of a SeriesEditorActivity.
 * Any other value calls BuiltinUserWechatAppTool.smartOpen from a SeriesDetailsActivity.
 */
public final /* synthetic */ class SeriesEditorActivity$$ExternalSyntheticLambda0 implements Runnable {
    public final /* synthetic */ byte classId;
    public final /* synthetic */ SelmeTiaActivity activity;

    public /* synthetic */ SeriesEditorActivity$$ExternalSyntheticLambda0(SelmeTiaActivity activity, byte classId) {
        this.classId = classId;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // activity must be of the type the id expects; a mismatch throws ClassCastException at
        // the cast.
        switch (this.classId) {
            case 0:
                SeriesEditorActivity seriesEditorActivity = (SeriesEditorActivity) this.activity;
                seriesEditorActivity.loadSeriesInfo();
                return;
            default:
                SeriesDetailsActivity seriesDetailsActivity = (SeriesDetailsActivity) this.activity;
                seriesDetailsActivity.getClass();
                BuiltinUserWechatAppTool.smartOpen(seriesDetailsActivity, seriesDetailsActivity::seriesDetailPath);
                return;
        }
    }
}
