/*
 * Prepares an image for upload and returns the Uri to send, or null when it cannot be used. The
 * content must have an image MIME type or a known image extension, and its EXIF data must be
 * readable. Images whose displayed width after EXIF rotation is below imageUploadMaxWidth go back
 * unchanged. Wider ones are subsampled, rotated upright, scaled to exactly that width and saved as
 * a JPEG at quality 95 through saveBitmapToCache.
 */
package com.selmetia.selmetia.tools.network.upload

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.blankj.utilcode.util.Utils
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import component.utilities.log.LogUtils
import kotlin.math.max
import kotlin.text.generateFileName
import kotlin.text.readExifFromUri
import kotlin.text.saveBitmapToCache

abstract class AbsImageUploader : AbsUploader() {

    /**
     * Limit in pixels on the displayed width; a width equal to it is re-encoded too.
     */
    var imageUploadMaxWidth = 2000

    fun pretreatment(image: BeanImage): Uri? {
        val imageUri = image.uri ?: return null
        val context = Utils.getApp()
        // Read once, so a change to the property during the call cannot mix limits.
        val imageUploadMaxWidth = imageUploadMaxWidth

        // 校验是图片
        val mimeType = context.contentResolver.getType(imageUri)
        if (mimeType == null || !mimeType.startsWith("image/")) {
            (imageUri.path ?: return null).run {
                val lowerPath = lowercase()
                if (!(
                            lowerPath.endsWith(".png") ||
                            lowerPath.endsWith(".jpg") ||
                            lowerPath.endsWith(".jpeg") ||
                            lowerPath.endsWith(".bmp") ||
                            lowerPath.endsWith(".gif")
                            )
                ) {
                    return null
                }
            }
        }

        // 读取图片角度
        val exif = readExifFromUri(context, imageUri) ?: return null

        // 看是否需要旋转
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL,
        )
        val rotation = max(
            0, when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        )
        // A rotation of 90 or 270 swaps the axes, so the stored height becomes the displayed
        // width.
        val isPortrait = rotation % 180 != 0

        // 图片尺寸
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(imageUri)?.use {
            it.use { BitmapFactory.decodeStream(it, null, options) }
        }
        val imageWidth = if (isPortrait) options.outHeight else options.outWidth
        val needResize = imageWidth >= imageUploadMaxWidth

        if (!needResize) return imageUri

        // 将图片调整至合适的尺寸
        options.run {
            inJustDecodeBounds = false
            // BitmapFactory rounds inSampleSize down to a power of two: a 6000 px width with a
            // 2000 limit gives 3, which is decoded as 2, so the bitmap is 3000 px wide.
            inSampleSize = max(1, imageWidth / imageUploadMaxWidth)
        }
        val stream = context.contentResolver.openInputStream(imageUri) ?: return imageUri
        return stream.use {
            val bitmap = BitmapFactory.decodeStream(it, null, options) ?: return null
            val resized = bitmap.run {
                val matrix = Matrix()
                if (rotation != 0) {
                    matrix.postRotate(rotation.toFloat())
                }
                // Continuing that example, 2000 / 3000 ≈ 0.67 shrinks it to exactly the limit. The
                // scale uses the stored dimension that becomes the width, since scaling is applied
                // after rotation.
                val scale = imageUploadMaxWidth.toFloat() / if (isPortrait) this.height else this.width
                matrix.postScale(scale, scale)
                Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
            }
            try {
                saveBitmapToCache(
                    context,
                    resized,
                    generateFileName(),
                    Bitmap.CompressFormat.JPEG,
                    95,
                )
            } catch (e: Exception) {
                // A failed save falls back to the original, unresized Uri.
                LogUtils.exception(e)
                imageUri
            } finally {
                bitmap.recycle()
                resized.recycle()
            }
        }
    }
}
