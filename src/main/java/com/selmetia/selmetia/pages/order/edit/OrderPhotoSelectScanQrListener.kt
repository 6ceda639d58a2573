/*
 * Receives the scanner's result and, for certain order states, starts the scan-to-upload request
 * with a progress dialog. The scanned string is passed as the auth token, and the constructor's
 * state as the order state.
 */
package com.selmetia.selmetia.pages.order.edit

import android.content.Intent
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import component.ui.app.activity.delegate.IStartForResultListener
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class OrderPhotoSelectScanQrListener(private val activity: OrderPhotoSelectActivity, private val state: Int) :
    IStartForResultListener {
    override fun onActivityResult(requestCode: Int, data: Intent?) {
        // A missing bundle returns silently, while a bundle lacking the result string throws.
        val bundle = data?.getBundleExtra("result") ?: return
        val result = bundle.getString("result")!!
        activity.apply {
            val detail = requireDetail()
            when (detail.state) {
                // Any other state, including null, is ignored without feedback.
                3005, 3006, 3009, 3010, 3011, 3012, 3013 -> {
                    val fragmentManager = supportFragmentManager
                    // Shown before the launch so it is visible during the request.
                    // uploadOrderImgRequest dismisses it on both outcomes.
                    val progressDialog = CommonProgressDialog().apply {
                        defFragmentManager = fragmentManager
                        defCancelable = true
                        setProgressVisible(true)
                        setFullDialog(false)
                        show()
                    }
                    lifecycleScope.launch {
                        uploadOrderImgRequest(
                            result, detail, this@OrderPhotoSelectScanQrListener.state, progressDialog, activity)
                    }
                }
            }
        }
    }
}
