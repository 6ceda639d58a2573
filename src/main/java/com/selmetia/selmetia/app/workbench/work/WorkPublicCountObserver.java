/*
 * Handles the public work and live counts for WorkSettingActivity: it opens the public-setting
 * page unless both counts are zero, in which case it shows a no-works notice.
 */
package com.selmetia.selmetia.app.workbench.work;

import android.content.Intent;

import com.selmetia.selmetia.api.server.Work;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.pages.work.common.WorkPublicSettingActivity;

import org.dranetix.openid.a;

final class WorkPublicCountObserver extends SelmeTiaActivity.LoadingActivityObserver<Work.WorkPublicCount> {

    private final WorkSettingActivity workSettingActivity;

    public WorkPublicCountObserver(WorkSettingActivity activity) {
        super(activity);
        workSettingActivity = activity;
    }

    @Override
    public void onSuccess(Work.WorkPublicCount workPublicCount) {
        // Both must be zero to block, so 0 works with 2 lives still opens the page.
        if (workPublicCount.getWorkCount() == 0 && workPublicCount.getLiveCount() == 0) {
            a.show("暂无作品，无法设置");
            return;
        }
        workSettingActivity.startActivity(new Intent(workSettingActivity, WorkPublicSettingActivity.class));
    }
}
