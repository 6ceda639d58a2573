/*
 * Helpers for saving the preview's image: one fetches a linked image as a bitmap and stores it in
 * the album, the other decodes a content Uri into a bitmap.
 */
package com.selmetia.selmetia.common.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.selmetia.selmetia.tools.image.ImageFileTool
import com.selmetia.selmetia.tools.image.ImageRequest
import org.dranetix.openid.ToastHelper
import java.io.IOException

/** 根据网上链接图片地址保存到图片文件夹 */
suspend fun CommonImagePreviewDialog.saveImageUrlToAlbum(url: String) {
    // This fetch blocks, so it must run off the main thread, as saveImageUrl arranges with
    // Dispatchers.IO.
    val bitmap = ImageRequest(Glide.with(requireActivity()).asBitmap().load(url)).get(Int.MIN_VALUE, Int.MIN_VALUE)
    // 保存到系统相册中
    val savePath = saveBitmap(
        requireActivity() as AppCompatActivity,
        bitmap,
        generateFileName(),
        ImageFileTool.FolderType.FOLDER_COMMON,
        Bitmap.CompressFormat.JPEG
    )
    if (null != savePath) ToastHelper.show("已保存到系统相册")
    else ToastHelper.show("保存失败")
}

/** 读取 Uri 指向的图片；读取失败时返回 null */
fun getBitmapFromUri(context: Context, uri: Uri): Bitmap? {
    return try {
        // A null stream returns null without decoding; decodeStream also yields null for data it
        // cannot decode as an image.
        val input = context.contentResolver.openInputStream(uri) ?: return null
        try {
            BitmapFactory.decodeStream(input)
        } finally {
            input.close()
        }
    } catch (e: IOException) {
        null
    }
}
