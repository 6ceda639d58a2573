/*
 * Receives the result of the upload screen opened after a successful scan and takes no action on
 * it.
 */
package com.selmetia.selmetia.pages.order.edit

import android.content.Intent
import component.ui.app.activity.delegate.IStartForResultListener

class OrderPhotoSelectUploadResultListener : IStartForResultListener {
    override fun onActivityResult(requestCode: Int, data: Intent?) {
    }
}
