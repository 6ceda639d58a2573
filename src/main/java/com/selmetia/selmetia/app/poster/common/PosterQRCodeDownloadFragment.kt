/*
 * Shows one work's QR code in a full-screen dialog and can save that code as a JPEG.
 * getLayoutContent inflates the binding and initBaseData wires click listeners to onViewClicked.
 * onDataReceived takes a Parcel and fills in the work title, the QR source and a label chosen by
 * the QR type. Saving captures the QR view as a bitmap and dismisses the dialog whatever the
 * outcome. binding is lateinit, so getLayoutContent must run before any other member touches it.
 */
package com.selmetia.selmetia.app.poster.common

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.app.poster.PosterTemplate
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppUsingType
import com.selmetia.selmetia.tools.image.ImageFileTool.FolderType
import com.selmetia.selmetia.view.PBTextView
import com.selmetia.selmetia.view.QRCodeView

import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import io.socket.utf8.UTF8

import kotlin.io.miniProgramCode
import kotlin.text.generateFileName
import kotlin.text.saveBitmap

import org.dranetix.openid.a

@Configuration
class PosterQRCodeDownloadFragment : BaseFullScreenDialog(), DataIntent.Listener {
    
    /**
     * Assigned only in getLayoutContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogFilterBinding

    override fun getLayoutContent(layout: FrameLayout): View {
        binding = DialogFilterBinding.inflate(layoutInflater, layout)
        return binding.rootView as View
    }

    /**
     * onViewClicked has branches only for the tvAppendOption and filterRecycler ids, so a click on
     * llAppendOption matches neither branch and does nothing.
     */
    override fun initBaseData() {
        (binding.tvAppendOption as PBTextView).setOnClickListener { onViewClicked(it) }
        (binding.filterRecycler as ConstraintLayout).setOnClickListener { onViewClicked(it) }
        (binding.llAppendOption as LinearLayout).setOnClickListener { onViewClicked(it) }
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_update
    }

    override fun onDataReceived(o: Any?) {
        // A null payload returns early and leaves the views as inflated.
        val parcel = o as Parcel? ?: return
        val work = parcel.mWorkInfo
        (binding.tvAppendOption2 as TextView).text = work.title
        when (parcel.mQrCodeType) {
            // Normal and Mv both encode a URL built from work.uuid, each by a different MathUtils
            // helper.
            PosterTemplate.QrCodeType.Normal -> {
                (binding.filterMask as QRCodeView).setQrContent(MathUtils.workH5Url(work.uuid))
                (binding.llAppendOption2 as TextView).text = "普通码"
            }
            PosterTemplate.QrCodeType.Mv -> {
                (binding.filterMask as QRCodeView).setQrContent(MathUtils.workPlayH5Url(work.uuid))
                (binding.llAppendOption2 as TextView).text = "MV码"
            }
            // The code image comes from miniProgramCode(work). The shorter label needs both
            // real-name verification and a non-general wechatAppUsingType; failing either, the
            // label advises against printing.
            PosterTemplate.QrCodeType.MiniProgram -> {
                (binding.filterMask as QRCodeView).load(miniProgramCode(work), true)
                (binding.llAppendOption2 as TextView).text = if (Session.sSession.isRealNameVerified && !Session.sSession.userInfo.wechatAppUsingType().isGeneral) {
                    "小程序码"
                } else {
                    "系统小程序码（不建议印刷）"
                }
            }
            PosterTemplate.QrCodeType.WeChatCode -> {
                // TextUtils.isEmpty is true for both null and "", so either case shows the blank
                // placeholder drawable.
                if (TextUtils.isEmpty(Session.sSession.userInfo.wx_qrcode_url)) {
                    (binding.filterMask as QRCodeView).load(R.drawable.icon_wx_code_blank)
                } else {
                    (binding.filterMask as QRCodeView).load(Session.sSession.userInfo.wx_qrcode_url, true)
                }
                (binding.llAppendOption2 as TextView).text = "微信二维码"
            }
        }
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            (binding.tvAppendOption as PBTextView).id -> {
                // The capture is taken from the QR view as currently drawn. A null result from
                // saveBitmap falls through to the elvis branch.
                val bitmap = UTF8.screenshots(binding.filterMask as QRCodeView)
                saveBitmap(requireActivity() as AppCompatActivity, bitmap, generateFileName(), FolderType.FOLDER_QR_CODE, Bitmap.CompressFormat.JPEG)?.let {
                    a.show("已保存到系统相册")
                } ?: a.show("保存失败")
                dismiss()
            }
            (binding.filterRecycler as ConstraintLayout).id -> {
                dismiss()
            }
        }
    }

    /**
     * Carries the QR type and the work into onDataReceived.
     */
    class Parcel(val mQrCodeType: PosterTemplate.QrCodeType, val mWorkInfo: WorkInfo)
}
