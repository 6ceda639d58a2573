/*
 * Handles the result returned from a scan screen: reads the "result" string from the "result"
 * bundle extra and sends it with the session token to scanCreateWork. A response with a value
 * opens WorkCreateOnPCActivity. Otherwise a dialog asks the user to check the scanned address and
 * refresh the QR code.
 */
package com.selmetia.selmetia.pages.work

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.pages.work.edit.WorkCreateOnPCActivity
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.misc.ApiOther
import component.network.ext.getOrNull
import component.ui.app.activity.delegate.IStartForResultListener
import kotlinx.coroutines.launch

class CreateWorkScanResultListener(private var activity: WorkManageActivity) :
    IStartForResultListener {
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A cancelled scan, a missing bundle or a missing string ends here without any
            // message.
            val resultBundle = data.getBundleExtra("result") ?: return
            resultBundle.getString("result")?.let {
                // The request runs in the activity's lifecycle scope, so it is cancelled if the
                // activity is destroyed.
                activity.lifecycleScope.launch {
                    val result = RequestTool.create(ApiOther::class.java)
                        .scanCreateWork(it, Session.sSession.token)
                    if (result.getOrNull() != null) {
                        activity.startActivity(
                            Intent(
                                activity,
                                WorkCreateOnPCActivity::class.java
                            )
                        )
                        return@launch
                    }
                    // No failure dialog is shown on an activity that is already finishing.
                    if (activity.isFinishing) return@launch
                    AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("识别二维码失败，请尝试以下步骤：\n1，请确认扫码网址是否正确；\n2，请刷新页面中的二维码。")
                        .setPositiveButton("知道了", null)
                        .show()
                }

            }
        }
    }
}
