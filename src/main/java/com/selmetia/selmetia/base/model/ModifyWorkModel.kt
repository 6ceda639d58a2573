package com.selmetia.selmetia.base.model

import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.app.common.ui.activity.ModifyWorkActivity
import com.selmetia.selmetia.pages.user.info.TeamPermissionObserver
import java.text.SimpleDateFormat

/**
 * Links the open work-settings screens with the pickers and requests that change the work.
 */
object ModifyWorkModel {

    /** Told after a change of the work was saved. */
    interface WorkModifiedListener {
        fun onWorkModified()
    }

    /**
     * The open ModifyWorkActivity screens; each adds itself in onCreate and leaves in onDestroy.
     */
    @JvmField
    val listeners: MutableList<ModifyWorkActivity> = ArrayList()

    @JvmField
    val workModifiedListeners: MutableSet<WorkModifiedListener> = LinkedHashSet()

    /**
     * A new creation time was picked (as "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"): every open screen keeps
     * it on its work and saves it as create_time in millis, read the same way the editor does.
     */
    @JvmStatic
    fun notifyPrivacyCreateSelected(utcTime: String) {
        val millis = try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(utcTime)!!.time
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        for (activity in ArrayList(listeners)) {
            val work = activity.mWork ?: continue
            work.createdAt = utcTime
            val params = HashMap<String, Any>()
            params["id"] = work.id
            params["create_time"] = millis
            API.ask(Work::class.java).modify(params)
                .subscribe(TeamPermissionObserver(1.toByte()))
        }
    }
}
