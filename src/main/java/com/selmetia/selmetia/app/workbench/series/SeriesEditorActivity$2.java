/*
 * Decides what back does on each screen. The editor in create mode asks for confirmation, the
 * album editor hands its series info back to its caller before closing, and the album preview
 * closes with a custom animation.
 */
package com.selmetia.selmetia.app.workbench.series;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.app.team.CommonConfirmParcel;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;

/**
 * Back handler for three screens, chosen by classId. super(true) makes it active from the
 * start.
 */
public final class SeriesEditorActivity$2 extends OnBackPressedCallback {
    public final /* synthetic */ byte classId;
    public final /* synthetic */ SelmeTiaActivity this$0;

    public SeriesEditorActivity$2(SelmeTiaActivity selmeTiaActivity, byte classId) {
        super(true);
        this.classId = classId;
        this.this$0 = selmeTiaActivity;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        switch (this.classId) {
            case 0: {
                SeriesEditorActivity seriesEditorActivity = (SeriesEditorActivity) this.this$0;
                if (seriesEditorActivity.mIsCreateMode) {
                    // The confirm parcel is built around this callback instead of leaving the
                    // screen here.
                    CommonDialog.show(seriesEditorActivity.getSupportFragmentManager(), new CommonConfirmParcel(this));
                    return;
                }
                // Disabling first is required: re-dispatching while this callback is still enabled
                // would call handleOnBackPressed again and loop. Once it is disabled, the
                // dispatcher falls through to the default back behaviour.
                setEnabled(false);
                seriesEditorActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                SeriesAlbumEditorActivity seriesAlbumEditorActivity = (SeriesAlbumEditorActivity) this.this$0;
                SeriesAlbumEditorActivity$Parcel parcel = seriesAlbumEditorActivity.parcel;
                SeriesInfo seriesInfo = seriesAlbumEditorActivity.mSeriesInfo;
                ((SeriesEditorActivity$Content2Holder$10) parcel).this$1.onUpdateSupport(seriesInfo);
                seriesAlbumEditorActivity.finish();
                return;
            }
            default: {
                Activity activity = (SeriesAlbumPreviewActivity) this.this$0;
                activity.finish();
                activity.overridePendingTransition(R.anim.empty, R.anim.pop_out);
                return;
            }
        }
    }
}
