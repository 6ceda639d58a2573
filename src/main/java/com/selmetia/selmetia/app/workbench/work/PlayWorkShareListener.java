/*
 * Receives share results, with classId choosing the behaviour. Code 0 hides both share panels of a
 * PlayWorkActivity on completion. Code 1 reports success or failure with the share type to
 * EventTracker. All other cases fall through to ShareResultListener.
 */
package com.selmetia.selmetia.app.workbench.work;

import android.view.View;

import com.selmetia.selmetia.api.EventTracker;
import com.selmetia.selmetia.base.js.ShareResultListener;

public final class PlayWorkShareListener extends ShareResultListener {
    // 0: context is a PlayWorkActivity whose share panels are hidden on completion;
    // 1: context is the share type reported with the result
    public final byte classId;
    public final Object context;

    public PlayWorkShareListener(Object context, byte classId) {
        // The superclass always receives null and 1; the real context is kept in this class.
        super(null, (byte) 1);
        this.classId = classId;
        this.context = context;
    }

    @Override
    public final void onComplete() {
        switch (classId) {
            case 0: {
                // This cast relies on code 0 being built with a PlayWorkActivity, as
                // startShareToPlatform does.
                PlayWorkActivity activity = (PlayWorkActivity) context;
                activity.groupShare.setVisibility(View.GONE);
                activity.groupShareLandscape.setVisibility(View.GONE);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onFailure() {
        switch (classId) {
            case 1:
                // For code 1 the context must be a String, or this cast throws.
                EventTracker.with("创建作品分享失败").data("type", (String) context).commit();
                return;
            default:
                super.onFailure();
                return;
        }
    }

    @Override
    public void onSuccess() {
        switch (classId) {
            case 1:
                super.onSuccess();
                EventTracker.with("创建作品分享成功").data("type", (String) context).commit();
                return;
            default:
                super.onSuccess();
                return;
        }
    }
}
