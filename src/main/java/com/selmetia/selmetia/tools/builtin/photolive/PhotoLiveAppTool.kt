package com.selmetia.selmetia.tools.builtin.photolive

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.Utils
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.photolive.ApiPhotoLive

import component.network.ext.getOrNull
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent

import io.socket.parseqs.ParseQS

import kotlinx.coroutines.launch

object PhotoLiveAppTool {

    /**
     * 检查并打开直播上传APP
     */
    @JvmStatic
    fun checkAndOpen(activity: FragmentActivity) {
        // getPackageInfo throws NameNotFoundException for an absent package, so the result is
        // non-null only when the app is installed.
        val isInstalled = try {
            Utils.getApp().packageManager.getPackageInfo("com.selmetia.uploader", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }

        if (isInstalled != null) {
            /* 启动APP */
            val intent = Intent(Intent.ACTION_MAIN).apply {
                // The explicit component sends the intent straight to that one activity.
                component =
                    ComponentName("com.selmetia.uploader", "com.selmetia.uploader.activity.LauncherActivity")
            }
            activity.startActivity(intent)
        }
        else {
            /* 跳转下载页 */
            val fm = activity.supportFragmentManager
            val dialog: BaseDialogFragment = CommonDialog()
            DataIntent.post(
                dialog,
                object : CommonDialog.Parcel("尚未安装「示例相机」，是否前往下载？") {
                    override fun onPositive() {
                        activity.lifecycleScope.launch { toDownloadPage(activity) }
                    }
                }
            )
            dialog.show(
                fm,
                ""
            )
        }
    }

    /**
     * 前往下载页
     */
    suspend fun toDownloadPage(context: Context) {
        val api = RequestTool.create(ApiPhotoLive::class.java)
        val liveAppDownloadUrl = api.checkLatestAndroidLiveVersion().getOrNull()

        // Falls back when the request yields null or the response has no url.
        val url = liveAppDownloadUrl?.url ?: "https://www.vendor.example/pCenter/live/index"

        ParseQS.openExternal(context, url)
    }
}
