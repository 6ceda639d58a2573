package com.selmetia.selmetia.pages.schedule

import android.app.Activity
import com.selmetia.selmetia.api.observer.APIObserver
import org.dranetix.openid.a

/**
 * Result of modifyOpenCount from ScheduleOpenOrderCountDialog. The dialog has already stored the
 * new count in the activity, so success only redraws it.
 */
class ScheduleSettingsActivityListenerLambda(private val activity: ScheduleSettingsActivity) : APIObserver<Any>() {

    override fun discarded(): Boolean {
        return activity.isDestroyed || super.discarded()
    }

    override fun onSuccess(result: Any?) {
        a.show("修改成功")
        activity.setDailyCountText()
        activity.setResult(Activity.RESULT_OK)
    }
}
