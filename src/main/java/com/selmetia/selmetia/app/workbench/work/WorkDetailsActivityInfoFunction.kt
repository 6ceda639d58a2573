/*
 * Mapping step in the RxJava load chain. It stores the first element of the work-info response as
 * the activity's mWorkDetails. It then returns the cover's image info from Selmetia when
 * new_cover_url is set, and otherwise an empty ImageInfo, so the chain continues either way.
 */
package com.selmetia.selmetia.app.workbench.work

import android.text.TextUtils
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.api.server.Selmetia
import io.reactivex.Observable
import io.reactivex.functions.Function

class WorkDetailsActivityInfoFunction(private val activity: WorkDetailsActivity) : Function<Any, Observable<*>> {
    override fun apply(any: Any): Observable<*> {
        activity.mWorkDetails = (any as List<*>)[0] as WorkInfo
        return if (TextUtils.isEmpty(activity.mWorkDetails!!.new_cover_url))
            Observable.just(Selmetia.ImageInfo())
        else
            API.ask(Selmetia::class.java).getImageInfo(activity.mWorkDetails!!.new_cover_url)
    }
}
