package com.selmetia.selmetia.app.start.init;

import com.selmetia.selmetia.common.dialog.CommonDialog;

/**
 * Closes the WeChat login's "授权中" dialog from the UI thread. The dialog's parcel clears the
 * field when the user cancels it, so it may already be gone.
 */
final class DismissProgressRunnable implements Runnable {
    private final WechatLoginHelper helper;

    DismissProgressRunnable(WechatLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        CommonDialog dialog = helper.mProgressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
