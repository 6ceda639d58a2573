/*
 * Packs several small callbacks into one Function1. classId picks a branch, and the two stored
 * objects, first and second, are cast back to the types that branch expects. Branch 0 builds a COS
 * object key for an ImageSource the same way UploadTool does. Branches 1 to 4 finish photo-saving
 * and poster dialogs, branches 5 to 7 gate uploads on storage and VIP checks, and any other
 * classId starts an AbsUploader. Callers must pair classId with matching first, second and input
 * types, because a mismatch fails with ClassCastException only when invoke runs.
 */
package com.selmetia.selmetia.tools.network

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.api.server.Storage
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonInputDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.order.edit.dialog.OrderPhotoPreviewDialog
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorDressMakeupDialog
import com.selmetia.selmetia.pages.series.poster.SeriesGeneratePosterActivity
import com.selmetia.selmetia.tools.builtin.upload.BuiltinImageUploadGuard
import com.selmetia.selmetia.tools.builtin.upload.BuiltinVideoUploadGuard
import com.selmetia.selmetia.tools.image.ImageFileTool
import com.selmetia.selmetia.tools.network.upload.AbsUploader
import com.selmetia.selmetia.tools.network.upload.IUploadCallback
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.selmetia.selmetia.tools.network.upload.enums.UploadStatus
import component.ui.widget.picker.AddressPickerExternalSyntheticLambda0
import component.utilities.android.DataIntent
import java.util.UUID
import kotlin.text.generateFileName
import kotlin.text.saveBitmap
import org.dranetix.openid.ToastHelper

// Function1 shared by several call sites; classId selects the behavior.
class UploadToolExternalSyntheticLambda3 : Function1<Any?, Any?> {
    /**
     * Set once in each constructor: the two typed constructors fix 6 and 7, and the general one
     * accepts any value.
     */
    val classId: Byte
    /**
     * Holds the captured arguments, whose meaning depends on classId; invoke casts them without
     * checking.
     */
    val first: Any?
    val second: Any?

    constructor(builtinVideoUploadGuard: BuiltinVideoUploadGuard, teamOrCustomContent: `CommonVipDialogManager$TeamOrCustomContent`) {
        // Fixes classId 6, pairing the video guard with the team-or-custom content that branch 6
        // passes to requireVip.
        this.classId = 6
        val entrance = Entrance.Other
        this.first = builtinVideoUploadGuard
        this.second = teamOrCustomContent
    }

    /**
     * Returns a key string for branch 0, a Bitmap for branch 1, and Unit for all other branches.
     */
    override fun invoke(input: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                // Repeats the COS key layout of UploadTool.newImageUploader, so a change to one
                // key pattern needs the same change here. input is ignored, and each call yields a
                // new UUID.
                val source = first as ImageSource
                val id = second as Int?
                return when (source.ordinal) {
                    1 -> "${Session.sSession.userInfo.id}/cover/${UploadTool.idOrTime(id)}/${UUID.randomUUID()}"
                    2 -> "${Session.sSession.userInfo.id}/${UploadTool.idOrTime(id)}/${UUID.randomUUID()}"
                    3 -> "${Session.sSession.userInfo.id}/category/${UploadTool.idOrTime(id)}/${UUID.randomUUID()}"
                    4 -> "${Session.sSession.userInfo.id}/series/${UploadTool.idOrTime(id)}/${UUID.randomUUID()}"
                    5 -> "${Session.sSession.userInfo.id}/series_specs/${UploadTool.idOrTime(id)}/${UUID.randomUUID()}"
                    6 -> "${Session.sSession.userInfo.id}/user_series_q/${UploadTool.idOrTime(id)}/${UUID.randomUUID()}"
                    7 -> "${Session.sSession.userInfo.id}/${UploadTool.idOrTime(id)}/remarks/${UUID.randomUUID()}"
                    8, 9 -> "${Session.sSession.userInfo.id}/user_settings/${UUID.randomUUID()}"
                    10 -> "${Session.sSession.userInfo.id}/user_cover/${UUID.randomUUID()}"
                    11 -> "${Session.sSession.userInfo.id}/user_profile/${UUID.randomUUID()}"
                    12 -> "${Session.sSession.userInfo.id}/splash/${UUID.randomUUID()}"
                    13 -> "${Session.sSession.userInfo.id}/team_avatar/${UUID.randomUUID()}"
                    14 -> "${Session.sSession.userInfo.id}/video_cover/${UploadTool.idOrTime(id)}/${UUID.randomUUID()}"
                    15 -> "${Session.sSession.userInfo.id}/video_cover/homepage/${UUID.randomUUID()}"
                    16 -> "${Session.sSession.userInfo.id}/customer_channel/${UUID.randomUUID()}"
                    17 -> "${Session.sSession.userInfo.id}/gift_cover/${UUID.randomUUID()}"
                    18 -> "${Session.sSession.userInfo.id}/logo_export/${UUID.randomUUID()}"
                    else -> "${Session.sSession.userInfo.id}/${UploadTool.idOrTime(id)}/${UUID.randomUUID()}"
                }
            }
            // input is ignored. The Glide future's get() blocks until the bitmap is loaded, so
            // this branch must run off the main thread, and a failed load throws from get().
            1 -> {
                val orderPhotoPreviewDialog = first as OrderPhotoPreviewDialog
                val imageUrl = second as String
                val requestFutureTarget = Glide.with(orderPhotoPreviewDialog).asBitmap().load(imageUrl).submit()
                return requestFutureTarget.get()
            }
            2 -> {
                val orderPhotoPreviewDialog = first as OrderPhotoPreviewDialog
                val commonProgressDialog = second as CommonProgressDialog
                // input is the bitmap loaded by branch 1. The progress dialog is dismissed after
                // the toast, whether the save succeeded or failed.
                val bitmap = input as Bitmap
                val requireActivity = orderPhotoPreviewDialog.requireActivity()
                val appCompatActivity = requireActivity as AppCompatActivity
                if (saveBitmap(appCompatActivity, bitmap, generateFileName(), ImageFileTool.FolderType.FOLDER_COMMON, Bitmap.CompressFormat.JPEG) != null) {
                    ToastHelper.show("保存成功")
                } else {
                    ToastHelper.show("保存失败")
                }
                commonProgressDialog.dismiss()
                return Unit
            }
            3 -> {
                val seriesEditorDressMakeupDialog = first as SeriesEditorDressMakeupDialog
                val parcel = second as SeriesEditorDressMakeupDialog.Parcel
                val dressNum = input as Series.DressNum
                // Choosing id 999999 opens a custom-text input dialog limited to five characters,
                // whose confirm handler receives this dialog, the parcel and the choice. Any other
                // choice writes its name to the label, stores its id, and clears any earlier
                // custom text.
                if (dressNum.id == 999999) {
                    val childFragmentManager = seriesEditorDressMakeupDialog.childFragmentManager
                    val builder = CommonInputDialog.Builder()
                    builder.title = "自定义服装"
                    builder.hint = "请输入文案"
                    builder.limit = 5
                    builder.positiveListener = AddressPickerExternalSyntheticLambda0(seriesEditorDressMakeupDialog, parcel, dressNum, 1.toByte())
                    val commonInputDialog = CommonInputDialog()
                    val bundle = Bundle()
                    bundle.putInt("layout", R.layout.dialog_common_input)
                    commonInputDialog.arguments = bundle
                    DataIntent.post(commonInputDialog, builder)
                    commonInputDialog.show(childFragmentManager, "")
                } else {
                    seriesEditorDressMakeupDialog.binding.tvDressNumber.setText(dressNum.name)
                    parcel.dress_num = dressNum.id
                    parcel.dress_num_text = ""
                }
                return Unit
            }
            4 -> {
                val seriesGeneratePosterActivity = first as SeriesGeneratePosterActivity
                val commonProgressDialog = second as CommonProgressDialog
                // A null Uri means the poster was not saved. In both cases the change-cover button
                // is shown again and the progress dialog is dismissed.
                val uri = input as Uri?
                if (uri != null) {
                    ToastHelper.show("已保存到系统相册")
                } else {
                    ToastHelper.show("保存失败")
                }
                seriesGeneratePosterActivity.binding.btvChangeCover.setVisibility(View.VISIBLE)
                commonProgressDialog.dismiss()
                return Unit
            }
            5 -> {
                val builtinImageUploadGuard = first as BuiltinImageUploadGuard
                val function0 = second as Function0<*>
                val storageInfo = input as Storage.StorageInfo
                // Storage expiry is checked before image-traffic expiry, so when both have expired
                // only the storage purchase dialog appears. The wrapped action runs only when
                // neither flag is 1.
                if (storageInfo.is_storage_expired == 1) {
                    builtinImageUploadGuard.showStorageDialog("/storageAndTraffic/purchase?target=storage")
                } else if (storageInfo.is_image_traffic_expired == 1) {
                    builtinImageUploadGuard.showImageDialog()
                } else {
                    function0.invoke()
                }
                return Unit
            }
            6 -> {
                val builtinVideoUploadGuard = first as BuiltinVideoUploadGuard
                val teamOrCustomContent = second as `CommonVipDialogManager$TeamOrCustomContent`
                val entrance = Entrance.Other
                val function02 = input as Function0<*>
                val activity = builtinVideoUploadGuard.activity
                val supportFragmentManager = activity.supportFragmentManager
                // The action passed as input runs only when requireVip returns true; otherwise
                // this branch does nothing more.
                if (CommonVipDialogManager.requireVip(activity, supportFragmentManager, teamOrCustomContent, entrance)) {
                    function02.invoke()
                }
                return Unit
            }
            7 -> {
                val builtinVideoUploadGuard2 = first as BuiltinVideoUploadGuard
                // Passes VipRequireType.Custom with the stored Entrance, whereas branch 6 passes
                // team-or-custom content with Entrance.Other.
                val vipRequireType = VipRequireType.Custom
                val entrance2 = second as Entrance
                val function03 = input as Function0<*>
                val activity = builtinVideoUploadGuard2.activity
                val supportFragmentManager = activity.supportFragmentManager
                if (CommonVipDialogManager.requireVip(activity, supportFragmentManager, vipRequireType, entrance2)) {
                    function03.invoke()
                }
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val absUploader = first as AbsUploader
                // Any other classId lands here: first is the uploader, second its callback, and
                // input the payload. Nothing happens while the status is STARTED, so invoking this
                // again does not start a second upload.
                val iUploadCallback = second as IUploadCallback
                val status = absUploader.status
                val started = UploadStatus.STARTED
                if (status != started) {
                    // onCreated fires only on the first start. isCreated stays true, so later
                    // restarts, after the status has left STARTED, skip it.
                    if (!absUploader.isCreated) {
                        iUploadCallback.onCreated(absUploader)
                        absUploader.isCreated = true
                    }
                    // The status is set before upload() is called, so a call that re-enters invoke
                    // during upload sees STARTED and returns. input must be non-null, or the next
                    // line throws NullPointerException.
                    absUploader.status = started
                    absUploader.upload(input!!, 0, iUploadCallback)
                }
                return Unit
            }
        }
    }

    constructor(builtinVideoUploadGuard: BuiltinVideoUploadGuard, entrance: Entrance) {
        // Fixes classId 7; branch 7 of invoke reads second as the Entrance passed here.
        this.classId = 7
        val vipRequireType = VipRequireType.Any
        this.first = builtinVideoUploadGuard
        this.second = entrance
    }

    constructor(first: Any?, second: Any?, classId: Byte) {
        // Stores classId as given. Any value outside 0 to 7 selects the uploader branch, and 6 or
        // 7 behave like the typed constructors if the arguments have matching types.
        this.classId = classId
        this.first = first
        this.second = second
    }
}
