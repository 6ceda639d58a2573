/*
 * Confirmation dialog for the online switch. The positive button copies the switch's current state
 * into append.is_online as 1 or 0, the negative button writes nothing, and both then call
 * updateShowTypeUI.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.common.dialog.CommonDialog;

public final class IsOnlineConfirmDialog extends CommonDialog.Parcel {
    private final SeriesEditorActivity.Content5Holder holder;

    public IsOnlineConfirmDialog(SeriesEditorActivity.Content5Holder holder, String message) {
        super("提示", message, "确定", "我再想想");
        this.holder = holder;
    }

    @Override
    public final void onPositive() {
        holder.activity.mSeriesInfo.append.is_online = holder.mSwcIsOnline.isChecked() ? 1 : 0;
        holder.updateShowTypeUI();
    }

    @Override
    public final void onNegative() {
        // No value is written, so the redraw works from the is_online value the model already
        // held.
        holder.updateShowTypeUI();
    }
}
