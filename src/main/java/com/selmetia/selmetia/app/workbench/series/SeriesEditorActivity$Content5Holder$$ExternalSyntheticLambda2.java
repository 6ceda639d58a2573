package com.selmetia.selmetia.app.workbench.series;

import android.view.View;

/**
 * Dispatches clicks on classId: 0 goes to onViewClicked, and every other value goes to onShowTypeClick.
 */
public final class SeriesEditorActivity$Content5Holder$$ExternalSyntheticLambda2 implements View.OnClickListener {
    public final SeriesEditorActivity.Content5Holder holder;
    public final byte classId;

    public SeriesEditorActivity$Content5Holder$$ExternalSyntheticLambda2(SeriesEditorActivity.Content5Holder holder,
            byte classId) {
        this.classId = classId;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                this.holder.onViewClicked(view);
                return;
            default:
                // the show-type row
                this.holder.onShowTypeClick();
                return;
        }
    }
}
