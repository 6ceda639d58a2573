/*
 * Turns a MediaStore image cursor into the selector's folder data and first grid. Rows are read on
 * the IO dispatcher into image and album pairs. Back on the caller's context, the manager's
 * collections are cleared, the all-images entry is put first, and each pair is stored through
 * putImage. Preselected images go through applySelected only on the first load. The folder
 * dropdown, current bucket, title and grid are then refreshed.
 */
package com.selmetia.selmetia.pages.module.common

import android.content.ContentUris
import android.database.Cursor
import android.provider.MediaStore
import androidx.appcompat.widget.AppCompatTextView
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 读取媒体列表，初始化文件夹 manager，并渲染首屏格子。
 */
internal suspend fun loadFinished(
    activity: CommonImageSelectorActivity,
    preselected: List<BeanImage>,
    data: Cursor,
    mimeFilter: Set<String>
) {
    val folderByUri = withContext(Dispatchers.IO) {
        val capacity = data.count
        // A negative count is treated as zero capacity.
        val list = ArrayList<Pair<BeanImage, String?>>(if (capacity < 0) 0 else capacity)
        if (data.moveToFirst()) {
            // 相册名、媒体 id、大小、MIME 与拍摄时间的列索引
            val folderIndex = data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            val idIndex = data.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val sizeIndex = data.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
            // These two columns use getColumnIndex, so a missing column gives -1 and is handled
            // below instead of throwing.
            val mimeIndex = data.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
            val dateIndex = data.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)

            do {
                if (data.getLong(sizeIndex) > 0) {
                    val mimeType = if (mimeIndex >= 0) data.getString(mimeIndex) else null
                    // With a non-empty filter, a row with no MIME value, or one outside the set,
                    // is skipped, and continue in a do-while still reaches moveToNext.
                    if (mimeFilter.isNotEmpty() && (mimeType == null || mimeType !in mimeFilter)) {
                        continue
                    }
                    val id = data.getLong(idIndex)
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                    val image = BeanImage(uri)
                    if (dateIndex >= 0) {
                        image.dateToken = data.getLong(dateIndex)
                    }
                    val album = data.getString(folderIndex)
                    list.add(image to album)
                }
            } while (data.moveToNext())
        }
        list
    }

    // 清空上一轮的文件夹数据。
    activity.manager.apply {
        (`val$cacheKey` as LinkedHashMap<*, *>).clear()
        (`val$completeHandler` as HashMap<*, *>).clear()
        (`this$0` as ArrayList<String>).apply {
            clear()
            add("全部图片")
        }
    }

    // Each image is filed under its album name, and a null album is passed on unchanged.
    folderByUri.forEach { (image, folder) ->
        activity.manager.putImage(image, folder)
    }

    // On later loads the preselected images are only re-stored with a null folder, and
    // applySelected is not called again.
    if (activity.selectionInitialized) {
        preselected.forEach {
            activity.manager.putImage(it, null)
        }
    } else {
        activity.selectionInitialized = true
        activity.applySelected(preselected)
    }

    activity.renderFolderDropdown()
    val folders = activity.manager.`this$0` as ArrayList<String>
    // 当前文件夹仍存在时保持不变，否则回退到“全部图片”。
    activity.currentBucket = if (folders.contains(activity.currentBucket)) {
        activity.currentBucket
    } else {
        folders[0]
    }

    // 同步标题和主网格内容。
    (activity.binding.tvVisitorTips as AppCompatTextView).text = activity.parcel.title() ?: activity.currentBucket
    activity.renderImages(activity.currentBucket)
}
