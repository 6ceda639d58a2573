/*
 * Provides the helpers for the work-image flows, none of which keep state of their own. The cover
 * path runs in getFinalCover on the activity's lifecycleScope. It first takes a sampled RGB_565
 * decode from safeDecodeBitmap and then passes it through applyExifRotationIfNeeded, on IO. It
 * ends by calling the callback once, on Main, with the bitmap or null. checkLegalLayoutWithText is
 * a separate gate that either continues at once or defers the decision to a dialog.
 */
package com.selmetia.selmetia.tools.builtin.work

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.view.Gravity

import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.selmetia.selmetia.app.common.WorkImageCollatorActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.work.edit.dialog.WorkLayoutSettingDialog
import com.selmetia.selmetia.pages.work.edit.fragment.LayoutSelectCallback

import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import component.utilities.log.logHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builtin-tool helpers for the 拼图作品 flows:
 *  - applyExifRotationIfNeeded — rotates a bitmap according to the EXIF orientation of its source.
 *  - checkLegalLayoutWithText — the 拼图/瀑布流 layouts don't support image description text, so
 *    the user is asked to switch the layout before going on.
 *  - getFinalCover — decodes the chosen cover URI off the main thread and hands the bitmap, or
 *    null on failure, to the callback on the main thread.
 */
object BuiltinWorkTool {

    fun applyExifRotationIfNeeded(context: Context, uri: Uri, bitmap: Bitmap): Bitmap {
        return try {
            // A null EXIF result ends the method early and returns the input bitmap unchanged.
            val exif = context.readExifFromUri(uri) ?: return bitmap
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            val matrix = Matrix()
            // Only the three plain rotations are handled, so NORMAL, mirrored and transposed
            // orientations go to else and return the input untouched.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                else -> return bitmap
            }
            val rotated =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // createBitmap may give back the same instance, so the input is recycled only when a
            // new bitmap was made. After that, callers must use the returned bitmap rather than
            // the one they passed in.
            if (rotated != bitmap) bitmap.recycle()
            rotated
        } catch (t: Exception) {
            // Only Exception is caught here. An OutOfMemoryError from createBitmap goes up to the
            // caller, where getFinalCover's Throwable handler turns it into a null result.
            t.message.logHelper()
            bitmap
        }
    }

    fun checkLegalLayoutWithText(
        manager: FragmentManager,
        layoutType: Int,
        hasText: Boolean,
        onLegal: () -> Unit,
        onChanged: (Int, Boolean) -> Unit
    ) {
        // Only layout types 1 and 4 need the text check, and every other type goes on at once.
        if (layoutType != 1 && layoutType != 4) {
            onLegal()
            return
        }
        if (!hasText) {
            onLegal()
            return
        }
        val parcel = object : CommonDialog.Parcel(
            "小程序提示",
            "当前「拼图/瀑布流」布局暂不支持图片描述文案，请至照片布局切换为「单图」",
            "去修改",
            "保存"
        ) {
            override fun obtainGravity(): Int = Gravity.LEFT

            // The negative button keeps the current layout and continues through onLegal. The
            // positive button never calls onLegal and continues only through the layout dialog and
            // onChanged.
            override fun onNegative() {
                onLegal()
            }

            override fun onPositive() {
                WorkLayoutSettingDialog.show(
                    manager,
                    LayoutSelectCallback(layoutType, onChanged)
                )
            }
        }
        val dlg: BaseDialogFragment = CommonDialog()
        DataIntent.post(dlg, parcel)
        dlg.show(manager, "")
    }

    fun getFinalCover(
        activity: WorkImageCollatorActivity,
        uri: Uri,
        callback: (Bitmap?) -> Unit
    ) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val size = activity.getFileSizeFromUri(uri)
                // This is 3 × 1024 × 1024 = 3,145,728 bytes. It only decides whether the log line
                // below is written, and the decode is the same either way.
                val isLargeFile = size > 3 * 1024 * 1024
                val baseBm = safeDecodeBitmap(activity, uri)
                if (baseBm == null) {
                    "解码封面最终失败".logHelper()
                    // Each failure path calls the callback on Main exactly once and then leaves
                    // the coroutine.
                    withContext(Dispatchers.Main) { callback(null) }
                    return@launch
                }
                val fixedBitmap = applyExifRotationIfNeeded(activity, uri, baseBm)
                if (isLargeFile) "流程检测：大图已安全压缩".logHelper()
                withContext(Dispatchers.Main) { callback(fixedBitmap) }
            } catch (t: Throwable) {
                t.message.logHelper()
                withContext(Dispatchers.Main) { callback(null) }
            }
        }
    }

    // Samples the image down to fit 4000x3000 and doubles the sample size on OutOfMemoryError.
    fun safeDecodeBitmap(context: Context, uri: Uri): Bitmap? {
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // allocated.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, options)
        }
        val h = options.outHeight
        val w = options.outWidth
        val maxHeight = 4000
        val maxWidth = 3000
        var inSampleSize = 1
        if (h > maxHeight || w > maxWidth) {
            // The value is truncated, not rounded. A 8000×6000 image gives max(2.0, 2.0) = 2,
            // while 5000×3000 gives 1.25 → 1 and is decoded at full size.
            inSampleSize = Math.max(h / maxHeight.toFloat(), w / maxWidth.toFloat()).toInt()
        }
        if (inSampleSize < 1) inSampleSize = 1
        "采样 $inSampleSize - $w - $h - ${h / 1024 / 1024} M".logHelper()
        // Starting from 1, the loop tries 1, 2, 4, … 64, which is at most seven attempts. Once the
        // size reaches 128 the loop stops and the method returns null.
        while (inSampleSize <= 64) {
            try {
                val decodeOptions = BitmapFactory.Options().apply {
                    this.inSampleSize = inSampleSize
                    // RGB_565 takes 2 bytes per pixel, half of ARGB_8888, and drops alpha.
                    inPreferredConfig = Bitmap.Config.RGB_565
                }
                // A fresh stream is needed on each attempt because the last one was consumed and
                // closed. If the resolver gives no stream, the method returns null without
                // retrying.
                val stream = context.contentResolver.openInputStream(uri) ?: return null
                return stream
                    .use { BitmapFactory.decodeStream(it, null, decodeOptions) }
                    ?.also { "最终尺寸 ${it.width} * ${it.height}".logHelper() }
            } catch (e: OutOfMemoryError) {
                "采样 ${inSampleSize}倍 pass ".logHelper()
                inSampleSize *= 2
            }
        }
        return null
    }
}
