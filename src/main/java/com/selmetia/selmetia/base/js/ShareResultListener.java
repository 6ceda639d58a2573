/*
 * Umeng share callback that extends Emitter, wrapping an optional inner emitter and keeping a byte
 * classId chosen by the caller. createDialog builds the progress dialog for a share, a
 * CommonDialog whose data is posted through DataIntent.
 */
package com.selmetia.selmetia.base.js;

import androidx.fragment.app.DialogFragment;

import com.selmetia.selmetia.common.dialog.CommonDialog;

import component.utilities.android.DataIntent;

import io.socket.emitter.Emitter;

/**
 * 友盟分享回调
 */

public class ShareResultListener extends Emitter {
    /**
     * AShareJSInterface passes 0, 2 and 3; any other value falls to the default branch.
     */
    public final byte classId;

    public ShareResultListener(Emitter emitter, byte classId) {
        super(emitter);
        this.classId = classId;
    }

    @Override
    public final DialogFragment createDialog() {
        CommonDialog dialog;
        // Every branch, default included, builds the same dialog with the strings "正在分享"
        // ("sharing") and "跳过" ("skip"), so classId does not change what is shown.
        switch (classId) {
            case 0:
                dialog = new CommonDialog();
                DataIntent.post(dialog, new CommonDialog.Parcel(null, "正在分享", null, "跳过"));
                return dialog;

            case 1:
                dialog = new CommonDialog();
                DataIntent.post(dialog, new CommonDialog.Parcel(null, "正在分享", null, "跳过"));
                return dialog;

            case 2:
                dialog = new CommonDialog();
                DataIntent.post(dialog, new CommonDialog.Parcel(null, "正在分享", null, "跳过"));
                return dialog;

            case 3:
                dialog = new CommonDialog();
                DataIntent.post(dialog, new CommonDialog.Parcel(null, "正在分享", null, "跳过"));
                return dialog;

            case 4:
                dialog = new CommonDialog();
                DataIntent.post(dialog, new CommonDialog.Parcel(null, "正在分享", null, "跳过"));
                return dialog;

            default:
                dialog = new CommonDialog();
                DataIntent.post(dialog, new CommonDialog.Parcel(null, "正在分享", null, "跳过"));
                return dialog;
        }
    }
}
