/*
 * Exposes native calls to page script in a WebView, on top of APayJSInterface. WebView runs these
 * annotated methods on a background thread. scan hops to the UI thread through a
 * PBJSInterfaceTask, and the refresh toggle posts a WebViewRefreshTask to the refresh view.
 */
package com.selmetia.selmetia.base.js

import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.common.WebViewRefreshTask
import com.selmetia.selmetia.pages.message.kll.KllActivity

public open class PBJSInterface public constructor(activity: android.app.Activity, view: android.webkit.WebView) : APayJSInterface(activity, view) {
    @android.webkit.JavascriptInterface
    public fun scan(path: String?, resultText: String?) {
        // Hosts other than an AppCompatActivity ignore the call.
        val currentActivity = activity
        if(currentActivity is androidx.appcompat.app.AppCompatActivity) {
            // classId 0 makes the task request the camera permission and then carry path and resultText
            // into the scan flow.
            val task = PBJSInterfaceTask(this, path, resultText, 0)
            currentActivity.runOnUiThread(task)
        }
    }

    @android.webkit.JavascriptInterface
    fun getVersionName(): String {
        // A fixed string, not read from the package.
        return "4.3.7"
    }

    @android.webkit.JavascriptInterface
    fun setRefreshEnable(enable: Int) {
        val activity = activity
        // Only a WebViewActivity has the refresh view; other hosts ignore the call.
        if (activity !is WebViewActivity) {
            return
        }
        try {
            val refresh = activity.mRefresh
            // 1 enables refresh and any other value disables it; a null mRefresh means nothing is
            // posted.
            when (enable) {
                1 ->refresh?.post(WebViewRefreshTask(activity, true, 2))
                else ->refresh?.post(WebViewRefreshTask(activity, false, 2))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @android.webkit.JavascriptInterface
    open fun openMeiQiaService() {
        // Starts KllActivity from the host activity.
        KllActivity.start(activity)
    }
}
