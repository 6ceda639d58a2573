/*
 * Exposes native helpers to a WebView page as @JavascriptInterface methods on top of
 * AShareJSInterface, which supplies the host activity and the WebView. Most methods first check
 * the host's type (AppCompatActivity, WebViewActivity, MyVipActivity or SelmeTiaActivity) and do
 * nothing for any other host. Bridge calls arrive on a WebView background thread, so view and
 * dialog work is moved to the main thread with runOnUiThread or View.post. Results return to the
 * page by loading "javascript:" URLs that call PB_android_dateSelector, PB_android_uploadResult or
 * PB_android_uploadResult_v3. Single uploads run upLoadImage, then an optional crop, then
 * doUploadImage and doUploadImageResult; batches run uploadMultipleImagesV2, an optional guard,
 * then startUploadMultipleImages.
 */
package com.selmetia.selmetia.base.js

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.math.MathUtils
import androidx.core.view.NestedScrollingParentHelper
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestFutureTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.Util
import com.google.gson.Gson
import com.necer.painter.NumBackground
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.abs.CommonProgressUploadCallback
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity.TEMPLATE
import com.selmetia.selmetia.pages.poster.common.dialog.QRCodeDownloadForInnerDialog
import com.selmetia.selmetia.tools.builtin.upload.BuiltinImageUploadGuard
import com.selmetia.selmetia.tools.image.ImageFileTool
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.AbsImageUploader
import com.selmetia.selmetia.tools.network.upload.AbsUploader
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.selmetia.selmetia.tools.third.ThirdUCropTool
import com.yalantis.ucrop.UCrop
import component.ui.widget.picker.DatePicker
import component.utilities.log.LogUtils
import io.socket.utf8.UTF8
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import kotlin.text.cacheImage
import kotlin.text.generateFileName
import kotlin.text.getFileSizeFromUri
import kotlin.text.saveBitmapWithPermissionCheck
import org.json.JSONException
import org.json.JSONObject
import org.dranetix.openid.ToastHelper

abstract class AUtilsJSInterface(
    activity: Activity,
    view: WebView,
) : AShareJSInterface(activity, view) {
    /**
     * Loads the URL as a full-size bitmap on the IO scheduler, then saves it on the main thread
     * under a generated name in the common folder. The page gets no reply, and the error callback
     * is empty, so a failed load goes unreported.
     */
    @JavascriptInterface
    fun saveImage(url: String) {
        val activity: Activity = this.activity
        if (activity is AppCompatActivity) {
            io.reactivex.Observable
                .just(url)
                .map { s: String ->
                    val builder: RequestBuilder<Bitmap> =
                        Glide.with(activity as Context).asBitmap().load(s)
                    // submit completes on the loading thread, so get() can return without needing
                    // the main thread.
                    val target = builder.submit(
                        Target.SIZE_ORIGINAL,
                        Target.SIZE_ORIGINAL,
                    )
                    // Blocks the IO worker until Glide finishes; an exception thrown here ends the
                    // stream in the empty error callback, so nothing is saved.
                    target.get()
                }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ bitmap: Bitmap ->
                    saveBitmapWithPermissionCheck(
                        activity,
                        bitmap,
                        generateFileName(),
                        ImageFileTool.FolderType.FOLDER_COMMON,
                        { },
                    )
                }, { })
        }
    }

    @JavascriptInterface
    fun getInviteCodeFromClipBoard() {
        // TextUtils.isEmpty is true for null as well as "", so both skip the request; otherwise
        // the code is sent with the current user's id and the response is ignored.
        val code = NumBackground.getInstance().inviteCode
        if (!TextUtils.isEmpty(code)) {
            API
                .ask<Selmetia?>(Selmetia::class.java)
                .uploadInviteCode(code, Session.sSession.userInfo.id)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ }, { })
        }
    }

    @JavascriptInterface
    open fun setDocumentTitle(title: String?) {
        // The title is a view property, so it is set on the UI thread rather than the bridge
        // thread.
        activity.runOnUiThread { activity.title = title }
    }

    @JavascriptInterface
    fun setNavigationWxappPreview(
        show: Boolean,
        url: String,
    ) {
        // Forwards to the three-argument overload, passing this call's url as its second argument
        // and an empty string as its third.
        setNavigationWxappPreview(show, url, "")
    }

    @JavascriptInterface
    fun setNavigationWxappPreview(
        show: Boolean,
        buttonText: String,
        url: String,
    ) {
        val activity: Activity = this.activity

        // For WebViewActivity only show and buttonText reach the activity; the MyVipActivity
        // branch below also passes url. Each branch hides the service view and updates the preview
        // button, each through a post on its own view.
        if (activity is WebViewActivity) {
            activity.mTvService.post { activity.mTvService.setVisibility(View.GONE) }
            activity.mPreviewButton.post {
                activity.setNavigationWxappPreview(
                    show,
                    buttonText,
                )
            }
        }

        if (activity is MyVipActivity) {
            activity.mTvService.post { activity.mTvService.setVisibility(View.GONE) }
            activity.mPreviewButton.post {
                activity.setNavigationWxappPreview(
                    show,
                    buttonText,
                    url,
                )
            }
        }
    }

    @JavascriptInterface
    fun toggleNavigationBarIcon(type: Int) {
        val activity: Activity = this.activity
        if (activity is WebViewActivity) {
            // Only type 1 means show, and any other value hides; toggleButtonPreview is called
            // whatever the type is.
            val show = type == 1

            activity.mTvService.post {
                activity.toggleTvServiceVisible(show)
            }
            activity.mPreviewButton.post {
                activity.toggleButtonPreview()
            }
        }

        if (activity is MyVipActivity) {
            val show = type == 1

            activity.mTvService.post {
                activity.toggleTvServiceVisible(show)
            }
            activity.mPreviewButton.post {
                activity.toggleButtonPreview()
            }
        }
    }

    @JavascriptInterface
    fun getDeviceInfo(): String? = UTF8.getUserAgent()

    @JavascriptInterface
    fun baocunMiniMa(
        data: String,
        name: String,
        dsc: String,
    ) {
        // Only a WebViewActivity host opens the dialog; its Parcel gets the three page values
        // unchanged plus null as its fourth field.
        val activity: Activity = this.activity
        if (activity is WebViewActivity) {
            QRCodeDownloadForInnerDialog.show(
                activity.supportFragmentManager,
                QRCodeDownloadForInnerDialog.Parcel(data, name, dsc, null),
            )
        }
    }

    // Refreshes the user info when the mini program QR code display type changes
    @JavascriptInterface
    fun qieMiniMa(type: Int) {
        // If the page's type equals the stored wxapp_qrcode_show_type, no update is requested.
        if (Session.sSession.userInfo.wxapp_qrcode_show_type != type) {
            Session.sSession.updateUserInfo(null)
        }
    }

    @JavascriptInterface
    fun copyToClipBoard(content: String?) {
        // The toast is shown after the copy whatever the content is, including null.
        MathUtils.copyToBoard(this.activity, content)

        ToastHelper.show("已复制到剪贴板")
    }

    @JavascriptInterface
    fun onWebViewBackPressed() {
        val activity: Activity = this.activity
        // The flag is cleared before the back press is queued on the UI thread, so that press runs
        // with mUseJSBackAction already false; it stays false until useJSBackAction sets it again.
        if (activity is MyVipActivity) {
            activity.mUseJSBackAction = false
            activity.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        }
        if (activity is WebViewActivity) {
            activity.mUseJSBackAction = false
            activity.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        }
    }

    @JavascriptInterface
    fun useJSBackAction(useJSBackAction: Boolean) {
        // Sets the flag that onWebViewBackPressed clears; a host of another type keeps no such
        // flag, so the call does nothing.
        val activity: Activity = this.activity
        if (activity is MyVipActivity) {
            activity.mUseJSBackAction = useJSBackAction
        }
        if (activity is WebViewActivity) {
            activity.mUseJSBackAction = useJSBackAction
        }
    }

    @JavascriptInterface
    fun setNavigationBarHelpIcon(
        type: Int,
        url: String,
    ) {
        val activity: Activity = this.activity

        if (activity is WebViewActivity) {
            // Type 1 shows the help icon and any other value hides it; mRightBtnUrl is stored on
            // the bridge thread right away, while the visibility change is posted to mHelpIcon.
            val show = type == 1

            activity.mRightBtnUrl = url

            activity.mHelpIcon.post { activity.toggleHelpIconVisible(show) }
        }
    }

    @JavascriptInterface
    fun upLoadImage(data: String) {
        try {
            // The argument must be a JSON object; "clip" is optional. For example
            // {"clip":{"width":1,"height":1}} makes a square crop before upload, and {} uploads
            // the first selected image as it is. Malformed JSON is only logged, and the page gets
            // no result.
            val clip: JSONObject? = JSONObject(data).optJSONObject("clip")

            val activity: Activity = this.activity
            if (activity is SelmeTiaActivity) {
                val parcel: CommonImageSelectorActivity.Parcel =
                    object : CommonImageSelectorActivity.Parcel() {
                        override fun onCommit(images: java.util.ArrayList<BeanImage>) {
                            // optInt gives 0 for a missing key, so a clip without width or height
                            // is treated like one with a zero size.
                            val width = clip?.optInt("width") ?: 0
                            val height = clip?.optInt("height") ?: 0
                            if (clip == null || width == 0 || height == 0) {
                                // 上传单张图片
                                this@AUtilsJSInterface.doUploadImage(images[0])
                                return
                            }

                            // cacheImage supplies the file that UCrop writes the cropped output
                            // into.
                            val image: File = cacheImage()
                            val options: UCrop.Options = ThirdUCropTool.getUCropOptions()
                            // The ratio is width to height, so a clip of 750 by 300 asks UCrop for
                            // a 2.5:1 frame.
                            options.withAspectRatio(width.toFloat(), height.toFloat())
                            val intent: Intent? =
                                UCrop.of(
                                    images[0].uri,
                                    Uri.fromFile(image),
                                ).withOptions(options)
                                    .getIntent(activity)

                            (activity as SelmeTiaActivity).startActivityForResult(intent!!) { resultCode: Int, resultData: Intent? ->
                                // Upload the cropped image
                                // A cancelled crop or a result without data sends nothing to the
                                // page.
                                if (resultCode == Activity.RESULT_OK && resultData != null) {
                                    // Replaces the image's uri with the crop output, so
                                    // doUploadImage sends the cropped file and not the original.
                                    images[0].uri = UCrop.getOutput(resultData)
                                    this@AUtilsJSInterface.doUploadImage(images[0])
                                }
                            }
                        }
                    }
                // Starts the selector; onCommit above runs once the user confirms a selection.
                TEMPLATE.start(activity, parcel)
            }
        } catch (e: JSONException) {
            LogUtils.exception(e)
        }
    }

    @JavascriptInterface
    fun openDateSelector(selected: Long) {
        val minCalendar: Calendar = Calendar.getInstance()
        // Calendar months count from zero, so these bounds are 1 February 1970 and 1 February
        // 2099, each at the current time of day.
        minCalendar.set(1970, 1, 1)
        val maxCalendar: Calendar = Calendar.getInstance()
        maxCalendar.set(2099, 1, 1)
        openDateSelector(selected, minCalendar.getTimeInMillis(), maxCalendar.getTimeInMillis())
    }

    @JavascriptInterface
    fun openDateSelector(
        selected: Long,
        minDate: Long,
        maxDate: Long,
    ) {
        val activity: Activity = this.activity
        // The picker is a dialog, so it is built and shown on the UI thread.
        activity.runOnUiThread {
            val instance: Calendar = Calendar.getInstance()
            // A value of zero or less keeps today as the preselected date.
            if (selected > 0) {
                instance.setTimeInMillis(selected)
            }

            val picker = DatePicker(activity, 0, -1)
            val dateMode: Int = picker.dateMode
            // A dateMode of -1 throws IllegalArgumentException inside the UI-thread runnable, so
            // the exception is raised there and is not returned to the page.
            if (dateMode != -1) {
                // The picker always spans 1950-01-01 to 2099-12-31, whatever minDate and maxDate
                // are; those bounds are checked only after a pick.
                picker.startYear = 1950
                picker.startMonth = 1
                picker.startDay = 1
                picker.initYearData()

                if (dateMode != -1) {
                    // Set to maximum range
                    picker.endYear = 2099
                    picker.endMonth = 12
                    picker.endDay = 31
                    picker.initYearData()
                    // Calendar.MONTH counts from zero and the picker from one, so one is added
                    // here and subtracted again in onDatePicked.
                    picker.setSelectedItem(
                        instance.get(Calendar.YEAR),
                        instance.get(Calendar.MONTH) + 1,
                        instance.get(Calendar.DAY_OF_MONTH),
                    )
                    picker.setOnDatePickListener(
                        object : DatePicker.OnYearMonthDayPickListener {
                            override fun onDatePicked(
                                year: String?,
                                month: String?,
                                day: String?,
                            ) {
                                val instance: Calendar = Calendar.getInstance()
                                // Builds the picked day at 00:00:00 local time, and its
                                // millisecond value is what the range check and the page receive.
                                instance.set(
                                    Integer.parseInt(year),
                                    Integer.parseInt(month) - 1,
                                    Integer.parseInt(day),
                                    0,
                                    0,
                                    0,
                                )

                                val selected: Long = instance.getTimeInMillis()

                                // Both bounds are inclusive. With the one-argument overload,
                                // picking 1960-05-01 lies inside the picker's range but before
                                // minDate, so the user sees the range toast and the page gets no
                                // call.
                                if (selected >= minDate && selected <= maxDate) {
                                    // The page receives the date as a millisecond timestamp.
                                    this@AUtilsJSInterface.view.loadUrl("javascript:PB_android_dateSelector(" + selected + ")")
                                } else {
                                    ToastHelper.show("日期需在" + DateFormat.format("yyyy/MM/dd", Date(minDate)) + "到" + DateFormat.format("yyyy/MM/dd", Date(maxDate)) + "之间")
                                }
                            }
                        },
                    )

                    picker.show()
                } else {
                    throw IllegalArgumentException("Date mode invalid")
                }
            } else {
                throw IllegalArgumentException("Date mode invalid")
            }
        }
    }

    @JavascriptInterface
    @Deprecated("Use uploadMultipleImagesV2")
    fun uploadMultipleImages(count: Int) {
        // The old form skips the storage and traffic checks, caps the image length at 2000, and
        // turns off the ratio check with zero ratios.
        uploadMultipleImagesV2(count, false, false, 2000, 0f, 0f)
    }

    @JavascriptInterface
    fun uploadMultipleImagesV2(
        maxCount: Int,
        isUseTraffic: Boolean,
        isUseStorage: Boolean,
        maxLength: Int,
        widthRatio: Float,
        heightRatio: Float,
    ) {
        val activity: Activity = this.activity
        if (activity is AppCompatActivity) {
            val parcel: CommonImageSelectorActivity.Parcel =
                object : CommonImageSelectorActivity.Parcel() {
                    // Limits how many images the selector lets the user choose to maxCount.
                    override fun limit(): Int = maxCount

                    override fun onCommit(imageSources: ArrayList<BeanImage>) {
                        // Runs only when both ratios are positive. With widthRatio 3 and
                        // heightRatio 4, a 1000×1500 image gives 1.5 > 1.333, so the toast is
                        // shown and the whole batch is dropped before any upload. Images without a
                        // uri are not checked.
                        if (widthRatio > 0 && heightRatio > 0) {
                            for (image: BeanImage in imageSources) {
                                val size: ImageFileTool.Size? = image.localSize
                                // 图片比例不超过规定,大于就是纵向了
                                if (image.hasUri() &&
                                    size!!.height / (size.width * 1f) > heightRatio / widthRatio
                                ) {
                                    ToastHelper.show(String.format("图片宽高比请勿大于%.0f:%.0f", widthRatio, heightRatio))
                                    return
                                }
                            }
                        }

                        // isUseTraffic and isUseStorage only choose this branch; neither flag is
                        // passed to the guard, which gets just the summed size of the images that
                        // have a uri.
                        if (!isUseStorage && !isUseTraffic) {
                            startUploadMultipleImages(maxLength, imageSources)
                        } else {
                            var needSize: Long = 0
                            for (image: BeanImage in imageSources) {
                                if (image.hasUri()) {
                                    needSize += getFileSizeFromUri(Utils.getApp(), image.uri)
                                }
                            }
                            // Base guard
                            val guard: BuiltinImageUploadGuard =
                                BuiltinImageUploadGuard(this@AUtilsJSInterface.activity as SelmeTiaActivity)
                            // Add size checker
                            guard.requireBaseCheckWithSize(needSize)
                            // Start
                            guard.runFrom(0) {
                                // The upload runs as the block given to runFrom(0), after the
                                // guard's size check set up above.
                                this@AUtilsJSInterface.startUploadMultipleImages(
                                    maxLength,
                                    imageSources,
                                )
                            }
                        }
                    }
                }
            // Opens the selector with this parcel; onCommit receives the chosen images.
            CommonTextInputActivity.TEMPLATE.start(activity, parcel)
        }
    }

    // Auxiliary operation
    fun doUploadImage(image: BeanImage) {
        val activity: Activity = this.activity
        // Uploading needs a SelmeTiaActivity for its fragment manager. Other hosts send no result
        // to the page.
        if (activity !is SelmeTiaActivity) {
            return
        }

        // A single-image uploader with an unknown source and no further options; only the one
        // image is added.
        val uploader: AbsUploader =
            UploadTool.newImageUploader(
                activity,
                ImageSource.UNKNOWN,
                null,
                null,
            )
        uploader.add(image)

        // Every path of this callback ends in doUploadImageResult with the status "cancel",
        // "failed" or "success", so the page gets one result for each upload. A failure also shows
        // the message and closes the progress dialog.
        uploader.start(
            object : CommonProgressUploadCallback(activity.supportFragmentManager) {
                override fun obtainDialogTitle(): String = "上传中"

                override fun onDialogCancel() {
                    this@AUtilsJSInterface.doUploadImageResult("cancel", "用户取消上传")
                }

                override fun onFailure(message: String?) {
                    ToastHelper.show(message)
                    progressDialog.dismiss()

                    this@AUtilsJSInterface.doUploadImageResult("failed", message)
                }

                override fun onSuccess(
                    tag: Int,
                    source: Any?,
                    url: String?,
                ) {
                    // The base callback handles the success first, and then the server URL is sent
                    // to the page as content.
                    super.onSuccess(tag, source as BeanImage, url)
                    this@AUtilsJSInterface.doUploadImageResult("success", url)
                }
            },
        )
    }

    fun doUploadImageResult(
        status: String?,
        content: String?,
    ) {
        try {
            // org.json drops a key when its value is null, so a failure with no message reaches
            // the page as {"status":"failed"} without content.
            val result: JSONObject = JSONObject()
            result.put("status", status)
            result.put("content", content)
            // The JSON text is placed in the call as a JavaScript object literal, so the page gets
            // an object and not a string.
            view.loadUrl("javascript:PB_android_uploadResult($result)")
        } catch (e: JSONException) {
            LogUtils.exception(e)
        }
    }

    // Uploads the images and passes their server URLs to the page
    fun startUploadMultipleImages(
        maxLength: Int,
        list: ArrayList<BeanImage>,
    ) {
        val activity: Activity = this.activity
        if (activity !is AppCompatActivity) {
            return
        }

        val uploader: AbsImageUploader =
            UploadTool.newImageUploader(
                activity,
                ImageSource.UNKNOWN,
                null,
                null,
            )

        // maxLength becomes the uploader's maximum image width, for example 2000 from the
        // deprecated entry point.
        uploader.imageUploadMaxWidth = maxLength

        uploader.addAll(list)

        uploader.start(
            object : CommonProgressUploadCallback(activity.supportFragmentManager) {
                // Gathers each image's serverPath, which onSuccess set, in list order and sends
                // {"urls":[...]} to the page; two images give a two-element array. The failed map
                // goes only to the base class and is not reported to the page.
                override fun onComplete(
                    images: List<*>,
                    failed: Map<*, *>,
                ) {
                    super.onComplete(images, failed)
                    val urls = ArrayList<String?>()
                    for (image in images as List<BeanImage>) {
                        urls.add(image.serverPath)
                    }

                    val map: MutableMap<String?, Any?> =
                        HashMap<String?, Any?>()
                    map.put("urls", urls)
                    val url: String? = Gson().toJson(map)
                    this@AUtilsJSInterface.view.loadUrl("javascript:PB_android_uploadResult_v3($url)")
                }

                // A cancelled batch sends nothing to the page.
                override fun onDialogCancel() {
                }

                override fun onSuccess(
                    tag: Int,
                    source: Any?,
                    url: String?,
                ) {
                    super.onSuccess(tag, source as BeanImage, url)
                    // Stores the URL on the image so that onComplete can collect it later.
                    source.serverPath = url
                }
            },
        )
    }
}
