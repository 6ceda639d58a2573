/*
 * Observes category deletion through the activity's loading observer; on success it passes a fixed
 * message to a.show and does nothing else.
 */
package com.selmetia.selmetia.pages.series.center

import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import org.dranetix.openid.a

class SeriesManageActivityFilterHolder21(activity: SelmeTiaActivity): SelmeTiaActivity.LoadingActivityObserver<Any>(activity) {

    override fun onSuccess(obj: Any?) {
        a.show("删除成功")
    }

}
