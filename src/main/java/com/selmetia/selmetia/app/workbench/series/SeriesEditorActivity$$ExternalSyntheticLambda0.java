package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool;

/**
 * Runnable that dispatches on classId. 0 reloads the series info of a SeriesEditorActivity.
 * Any other value calls BuiltinUserWechatAppTool.smartOpen from a SeriesDetailsActivity.
 */
public final /* synthetic */ class SeriesEditorActivity$$ExternalSyntheticLambda0 implements Runnable {
    public final /* synthetic */ byte classId;
    public final /* synthetic */ SelmeTiaActivity f$0;

    public /* synthetic */ SeriesEditorActivity$$ExternalSyntheticLambda0(SelmeTiaActivity selmeTiaActivity, byte classId) {
        this.classId = classId;
        this.f$0 = selmeTiaActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // f$0 must be the activity type the id expects; a mismatch throws ClassCastException at
        // the cast.
        switch (this.classId) {
            case 0:
                SeriesEditorActivity seriesEditorActivity = (SeriesEditorActivity) this.f$0;
                seriesEditorActivity.loadSeriesInfo();
                return;
            default:
                SeriesDetailsActivity seriesDetailsActivity = (SeriesDetailsActivity) this.f$0;
                seriesDetailsActivity.getClass();
                BuiltinUserWechatAppTool.smartOpen(seriesDetailsActivity, seriesDetailsActivity::seriesDetailPath);
                return;
        }
    }
}
