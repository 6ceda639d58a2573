/*
 * Reacts to the loaded watermark config list. It records whether the user has any watermark and
 * sets the switch from the session user's flag. Only then does it attach the activity as the
 * switch listener, so restoring the saved state opens no dialog. Finally it loads the matching
 * sample.
 */
package com.selmetia.selmetia.app.workbench.work;

import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;

import java.util.List;

public final class WatermarkConfigObserver extends SelmeTiaActivity.LoadingActivityObserver {

    public WatermarkConfigObserver(WorkWatermarkSettingActivity pActivity) {
        super(pActivity);
        mHost = pActivity;
    }

    private final WorkWatermarkSettingActivity mHost;

    @Override public final void onSuccess(Object pWatermarkConfigList) {
        // An empty list means no watermark is configured, which later blocks turning the switch
        // on.
        mHost.mHasWatermark = !((List<?>) pWatermarkConfigList).isEmpty();
        mHost.mSwWatermark.setChecked(Session.sSession.getUserInfo().is_open_work_watermark == 1);
        mHost.mSwWatermark.setOnCheckedChangeListener(mHost);
        mHost.setWatermarkSample(Session.sSession.getUserInfo().is_open_work_watermark == 1);
    }
}
