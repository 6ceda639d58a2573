/*
 * Packs a deferred call into one Runnable: callers put their arguments in target, str and str1 and
 * hand the task to a thread, executor or view. run casts the three slots to the types the chosen
 * classId expects, so a mismatch throws only when the task runs. The bodies cover the
 * camera-permission start of a web scan, loading EmojiCompat metadata on a given pool, ending a
 * fragment view transition, work-editor saves, a payment call, a visitor action, a Weibo update
 * and tracking dispatch.
 */
package com.selmetia.selmetia.base.js

import android.app.Activity
import android.content.Context
import android.os.Message
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiProcessor
import androidx.emoji2.text.MetadataRepo
import androidx.tracing.Trace

import com.alipay.sdk.app.PayTask
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.app.setting.pwd.`ChangePwdActivity$1`
import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorActivity
import com.selmetia.selmetia.app.workbench.work.edit.`WorkEditorActivity$15$1$1`
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.config.share.ThirdPayTool
import com.selmetia.selmetia.databinding.MsgVisitorBinding
import com.selmetia.selmetia.pages.user.info.UserInfoActivity13
import com.selmetia.selmetia.pages.work.share.WorkShareActivity
import com.selmetia.selmetia.tools.permission.PermissionTool
import com.qiniu.android.utils.Wait
import com.tencent.qcloud.track.service.BeaconTrackService
import com.tencent.qcloud.track.service.ClsTrackService

import component.utilities.android.DataIntent

import java.util.concurrent.ThreadPoolExecutor


import org.dranetix.com.vivo.identifier.DataBaseOperation

// One runnable shared by several callers; classId selects the body that runs.
class PBJSInterfaceTask(val target: Any?, val str: Any?, val str1: Any?, val classId: Byte) : java.lang.Runnable {
    override fun run() {
        if(classId == 0.toByte()) {
            val jsInterface = target as PBJSInterface
            // The EmojiProcessor built with id 17 is the permission callback; it carries the
            // interface, path and resultText on to the scanner.
            PermissionTool.requestPermissions(
                    jsInterface.activity as AppCompatActivity,
                    EmojiProcessor(jsInterface, str as String?, str1 as String?, 17.toByte()),
                    listOf<String>(android.Manifest.permission.CAMERA))

        } else if(classId == 1.toByte()) {
            // target supplies the value passed to Trace.create, str is the callback to notify and
            // str1 is the pool that does the loading.
            val operation = target as DataBaseOperation
            val toaster = str as EmojiCompat.MetadataRepoLoaderCallback
            val pool = str1 as ThreadPoolExecutor
            try {
                val config = Trace.create(operation.t)
                if(config == null) {
                    // Thrown inside the try, so it reaches the catch below, which reports it to
                    // the callback and shuts the pool down.
                    throw java.lang.RuntimeException("EmojiCompat font provider not available on this device.")
                }
                config.setLoadingExecutor(pool)
                // The config keeps its loader to itself; it is read from the config's field.
                val loader = EmojiCompat.Config::class.java.getDeclaredField("mMetadataLoader")
                    .apply { isAccessible = true }.get(config) as EmojiCompat.MetadataRepoLoader
                // Whether the load ends in onLoaded or onFailed, the pool is shut down after the
                // toaster is told.
                loader.load(object : EmojiCompat.MetadataRepoLoaderCallback() {
                    // The pool is shut down after the callback returns, even if the callback
                    // throws.
                    override fun onLoaded(metadataRepo: MetadataRepo) {
                        try { toaster.onLoaded(metadataRepo) } finally { pool.shutdown() }
                    }

                    override fun onFailed(throwable: Throwable?) {
                        try { toaster.onFailed(throwable) } finally { pool.shutdown() }
                    }
                })
            } catch (th: Throwable) {
                // This also covers a failed field lookup or cast, so the callback always hears
                // about errors raised before load starts.
                toaster.onFailed(th)
                pool.shutdown()
            }

        } else if(classId == 2.toByte()) {
            // The effects controller and the animation info are the fragment library's own
            // classes; their public methods are reached by reflection.
            val controller = target as Any
            // Ends the transition of this view in the controller's container, then completes the
            // special effect on the info object.
            val view = str as View
            val info = str1 as Any
            (controller.javaClass.getMethod("getContainer").invoke(controller) as ViewGroup).endViewTransition(view)
            info.javaClass.getMethod("completeSpecialEffect").apply { isAccessible = true }.invoke(info)

        } else if(classId == 3.toByte()) {
            // str1 must be a non-null Int, or the !! throws before anything is saved.
            val activity = target as WorkEditorActivity
            val info = str as WorkInfo
            // The field is a plain int, so a null value throws when it is unboxed.
            val i = str1 as Int?
            info.show_waterfall_flow = i!!
            // The whole WorkInfo is passed on, with only show_waterfall_flow changed here.
            activity.updateOrCreate(info)

        } else if(classId == 4.toByte()) {
            val callback = target as `ChangePwdActivity$1`
            val info = str as WorkInfo?
            val shareInfo = str1 as WorkInfo?
            val outerCallback = callback.`this$0` as `ChangePwdActivity$1`
            // Local settings are saved from info before the share page opens with shareInfo.
            WorkEditorActivity.saveLocalSettings(info)
            // Two this$0 steps lead from the callback to the editor activity, which serves as the
            // Context.
            val context: Context = outerCallback.`this$0` as WorkEditorActivity
            val shareCallback = `WorkEditorActivity$15$1$1`(callback, shareInfo)
            context.startActivity(DataIntent.post(context, WorkShareActivity::class.java, shareCallback))

        } else if(classId == 5.toByte()) {
            val activity = target as Activity
            val orderInfo = str as String?
            val payTool = str1 as ThirdPayTool
            // payV2 returns only once the payment flow ends. The result is not handled here; it
            // travels to the pay tool's handler as the obj of a new Message.
            var payResult = PayTask(activity).payV2(orderInfo, true)
            val message = Message()
            message.obj = payResult
            payTool.mHandler.sendMessage(message)

        } else if(classId == 6.toByte()) {
            val activity = target as SelmeTiaActivity
            val phone = str as String?
            val binding = str1 as MsgVisitorBinding
            // Calls kotlin.io.start with the activity and phone, then closes the binding.
            kotlin.io.start(activity, phone)
            binding.dismiss()

        } else if(classId == 7.toByte()) {
            val wait = target as Wait
            val weiboName = str as String?
            val weibo = str1 as String?
            val activity = (wait.completeSingle as UserInfoActivity13).activity
            // Passes 1 together with the Weibo name and value to updateSina.
            activity.updateSina(1, weiboName, weibo)

        } else if(classId == 8.toByte()) {
            // target must be a BeaconTrackService; the name and map are passed through unchanged.
            BeaconTrackService.`$r8$lambda$KSHQmkKuuzdegoZ8qc894RvwrKM`(target as BeaconTrackService, str as String?, str1 as Map<String,String>?)

        } else {
            // Any id above 8 lands here, and so does any negative id, so target must then be a
            // ClsTrackService.
            ClsTrackService.`$r8$lambda$Cyp0lT02oj8W8yA8_4_ayZ335Dg`(target as ClsTrackService, str as String?, str1 as Map<String,String>?)
        }
    }
}
