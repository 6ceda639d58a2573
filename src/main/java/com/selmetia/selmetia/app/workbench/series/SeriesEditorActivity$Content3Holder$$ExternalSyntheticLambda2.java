package com.selmetia.selmetia.app.workbench.series;

import android.view.View;

/**
 * Dispatches clicks on f$1: 0 goes to onViewClicked, and every other value goes to lambdaClick.
 */
public final class SeriesEditorActivity$Content3Holder$$ExternalSyntheticLambda2 implements View.OnClickListener {
    public final SeriesEditorActivity.Content3Holder f$0;
    public final byte f$1;

    public SeriesEditorActivity$Content3Holder$$ExternalSyntheticLambda2(SeriesEditorActivity.Content3Holder holder,
            byte classId) {
        f$1 = classId;
        f$0 = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.f$1) {
            case 0:
                this.f$0.onViewClicked(view);
                return;
            default:
                // the show-type row
                this.f$0.onShowTypeClick();
                return;
        }
    }
}
