/*
 * Shows a non-cancelable progress dialog while the global count is requested. A null count shows a
 * retry message; otherwise the add flow continues with that count.
 */
package com.selmetia.selmetia.pages.work

import com.selmetia.selmetia.common.dialog.CommonProgressDialog

import org.dranetix.openid.a

class OnAddClickCoroutine(private val activity: WorkManageActivity) {
    suspend fun run() {
        val fragmentManager = activity.supportFragmentManager
        val loading = CommonProgressDialog()
        loading.defFragmentManager = fragmentManager
        loading.defCancelable = false
        loading.show()
        val count = try {
            activity.requestGlobalCount()
        } finally {
            loading.dismiss()
        }
        if (count == null) {
            a.show("客片数量获取失败，请重试")
        } else {
            activity.onAddWithCount(count)
        }
    }
}
