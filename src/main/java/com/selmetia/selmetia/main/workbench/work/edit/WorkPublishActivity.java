/*
 * Hosts the publish screens and holds the WorkMeta passed in by the caller. WorkPublishFragment
 * and its category and privacy sub-fragments all read and change this one instance through
 * getWorkMeta.
 */
package com.selmetia.selmetia.main.workbench.work.edit;

import android.app.Activity;
import android.content.Intent;

import com.selmetia.selmetia.base.PBFragmentActivity;

public class WorkPublishActivity extends PBFragmentActivity {

    public static final String ARG_WORK_META = "WORK_META";

    private WorkMeta mWorkMeta;


    public static void startForResult(Activity activity, int requestCode, WorkMeta work) {
        Intent intent = new Intent(activity, WorkPublishActivity.class);
        intent.putExtra(ARG_WORK_META, work);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The extra is required: without it this is null and the fragments have no work to read.
        mWorkMeta = intent.getParcelableExtra(ARG_WORK_META);
    }

    @Override
    protected void initView() {
        newFragment(WorkPublishFragment.newInstance());
    }

    public WorkMeta getWorkMeta() {
        return mWorkMeta;
    }
}
