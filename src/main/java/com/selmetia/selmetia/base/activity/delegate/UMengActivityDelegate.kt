package com.selmetia.selmetia.base.activity.delegate

import com.umeng.analytics.MobclickAgent
import component.ui.app.activity.BaseActivity
import component.ui.app.activity.delegate.IActivityDelegate

/**
 * Reports each resume of the activity to the UMeng page statistics, like the older BaseActivity
 * did in onResume.
 */
class UMengActivityDelegate(val activity: BaseActivity) : IActivityDelegate {

    override fun onResume() {
        MobclickAgent.onResume(activity)
    }
}
