package com.necer.painter

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.app.common.qrcode.CaptureActivity
import com.selmetia.selmetia.app.common.ui.activity.UploadImageActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailInformationHelper
import com.selmetia.selmetia.pages.order.edit.OrderPhotoSelectActivity
import com.selmetia.selmetia.pages.order.edit.OrderPhotoSelectScanQrListener
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.order.ApiOrderService
import com.selmetia.selmetia.tools.permission.RequestPermissionsListener
import component.network.data.ApiResponse
import component.ui.app.activity.BaseActivity
import component.ui.app.activity.delegate.IStartForResultListener
import component.ui.app.activity.delegate.impl.StartForResultActivityDelegate
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper

/**
 * Plays one of three roles, told apart by kind:
 * - 0, the single instance (getInstance): the invite code on the clipboard, and in mAlphaColor the
 *   inviter's uid that the server decoded from it (0 when there is none), sent with a registration;
 * - 1, a day of the schedule card: mAlphaColor is the day of the month, mTextDrawable the day's
 *   ScheduleInfo or null;
 * - 3 and 4, the camera permission before scanning the uploader's QR code for an order:
 *   mTextDrawable is the order detail helper (3) or the order photos screen (4), mAlphaColor the
 *   order state the upload is for.
 */
class NumBackground private constructor(
    @JvmField val kind: Byte,
    @JvmField var mAlphaColor: Int,
    @JvmField var mTextDrawable: Any?,
) : RequestPermissionsListener {

    private constructor() : this(0, 0, null)

    constructor(day: Int, schedule: Any?) : this(1, day, schedule)

    constructor(owner: Any, state: Int, kind: Byte) : this(kind, state, owner)

    /** The text on the clipboard, or null when it holds none. */
    val inviteCode: String?
        get() {
            val context: Context = Session.sSession
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return null
            val clip = clipboard.primaryClip ?: return null
            if (clip.itemCount == 0) return null
            return clip.getItemAt(0).coerceToText(context)?.toString()
        }

    override fun onPermissionsGranted() {
        when (kind.toInt()) {
            3 -> {
                val activity = (mTextDrawable as OrderDetailInformationHelper).activity
                val state = mAlphaColor
                startScan(activity, object : IStartForResultListener {
                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                        val result = data?.getBundleExtra("result")?.getString("result") ?: return
                        val detail = activity.getDetailInfo() ?: return
                        val progressDialog = CommonProgressDialog()
                        progressDialog.defFragmentManager = activity.supportFragmentManager
                        progressDialog.defCancelable = true
                        progressDialog.setProgressVisible(true)
                        progressDialog.setFullDialog(false)
                        progressDialog.show()
                        activity.lifecycleScope.launch {
                            // The scanned text goes with the login token, the order and the state
                            // the upload is for; the upload screen then takes the same state.
                            val response = RequestTool.create(ApiOrderService::class.java).scanOnUploadOrderImg(
                                ApiOrderService.UploadOrderImgParams(
                                    result, Session.sSession.token, detail.userId, detail.id, state
                                )
                            )
                            progressDialog.dismiss()
                            if (response !is ApiResponse.Ok) {
                                ToastHelper.showWarn("识别二维码失败，请确认扫码网址是否正确，或刷新页面中的二维码")
                                return@launch
                            }
                            ToastHelper.showSuccess("扫码成功")
                            activity.startActivity(
                                Intent(activity, UploadImageActivity::class.java)
                                    .putExtra("state", state)
                                    .putExtra("order_id", detail.id)
                            )
                        }
                    }
                })
            }
            4 -> {
                val activity = mTextDrawable as OrderPhotoSelectActivity
                startScan(activity, OrderPhotoSelectScanQrListener(activity, mAlphaColor))
            }
        }
    }

    override fun onPermissionsRefused() {
        ToastHelper.showWarn("操作需要扫描二维码，请授予示例应用相机权限")
    }

    private fun startScan(activity: BaseActivity, listener: IStartForResultListener) {
        (activity.getActivityDelegate(StartForResultActivityDelegate::class.java) as StartForResultActivityDelegate)
            .startActivityForResult(Intent(activity, CaptureActivity::class.java), listener)
    }

    companion object {
        private val sInstance = NumBackground()

        @JvmStatic
        fun getInstance(): NumBackground = sInstance
    }
}
