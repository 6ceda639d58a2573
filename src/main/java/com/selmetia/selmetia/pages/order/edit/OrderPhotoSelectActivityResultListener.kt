/*
 * Re-runs the activity's initTopView whenever a started screen returns, ignoring the request code
 * and any returned data.
 */
package com.selmetia.selmetia.pages.order.edit

import android.content.Intent
import component.ui.app.activity.delegate.IStartForResultListener

class OrderPhotoSelectActivityResultListener(private val activity: OrderPhotoSelectActivity) :
    IStartForResultListener {
    override fun onActivityResult(requestCode: Int, data: Intent?) {
        activity.initTopView()
    }
}
