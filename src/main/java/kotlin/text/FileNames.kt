@file:JvmName("FileNamesKt")

package kotlin.text

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import android.graphics.BitmapFactory
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.permissionx.guolindev.PermissionX
import com.selmetia.selmetia.tools.image.ImageFileTool
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

// The app's file helpers that Kotlin calls as top-level functions (Java calls them through
// kotlin.text.CharsKt): cache files, picture names, saving pictures to the album or the cache,
// file sizes, numbers without trailing zeros and calendar dates.

/** A new file name stem, unique on this device. */
fun createUniqueName(): String = UUID.randomUUID().toString().replace("-", "")

/** A file in the app's cache folder with that name and extension. */
fun cacheFile(name: String, extension: String): File = File(Utils.getApp().cacheDir, "$name.$extension")

/** A new image file in the app's cache folder. */
fun cacheImage(): File = cacheFile(createUniqueName(), "jpg")

/** A picture's file name (without extension) from the time: prefix + "20240102_030405_678". */
fun generateFileName(prefix: String = "IMG_"): String =
    prefix + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(Date())

fun String.Companion.generateFileName(prefix: String = "IMG_"): String =
    prefix + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(Date())

private fun extensionOf(format: Bitmap.CompressFormat): String = when (format) {
    Bitmap.CompressFormat.PNG -> "png"
    Bitmap.CompressFormat.JPEG -> "jpg"
    else -> "webp"
}

private fun mimeOf(format: Bitmap.CompressFormat): String = when (format) {
    Bitmap.CompressFormat.PNG -> "image/png"
    Bitmap.CompressFormat.JPEG -> "image/jpeg"
    else -> "image/webp"
}

/** The name with the format's extension, unless it already has one. */
private fun withExtension(fileName: String, format: Bitmap.CompressFormat): String =
    if (fileName.contains('.')) fileName else fileName + "." + extensionOf(format)

/**
 * Writes the bitmap into the app's cache folder and returns its Uri, or null when the bitmap
 * could not be written.
 */
fun saveBitmapToCache(
    context: Context,
    bitmap: Bitmap,
    fileName: String,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 100,
): Uri? {
    val file = File(context.cacheDir, withExtension(fileName, format))
    val written = FileOutputStream(file).use { bitmap.compress(format, quality, it) }
    return if (written) Uri.fromFile(file) else null
}

/**
 * Saves the bitmap into the album, in the folder of its type under Pictures, and returns its Uri,
 * or null when there is no activity or the picture could not be written.
 */
fun saveBitmap(
    activity: Activity?,
    bitmap: Bitmap,
    fileName: String = generateFileName(),
    folderType: ImageFileTool.FolderType = ImageFileTool.FolderType.FOLDER_COMMON,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
): Uri? {
    if (activity == null) return null
    val name = withExtension(fileName, format)
    val folder = Environment.DIRECTORY_PICTURES + File.separator + folderType.folderName
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.MIME_TYPE, mimeOf(format))
                put(MediaStore.Images.Media.RELATIVE_PATH, folder)
            }
            val resolver = activity.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
            val written = try {
                resolver.openOutputStream(uri)?.use { bitmap.compress(format, 100, it) } ?: false
            } catch (e: Exception) {
                resolver.delete(uri, null, null)
                throw e
            }
            if (written) uri else {
                resolver.delete(uri, null, null)
                null
            }
        } else {
            @Suppress("DEPRECATION")
            val dir = File(Environment.getExternalStorageDirectory(), folder)
            if (!dir.exists() && !dir.mkdirs()) return null
            val file = File(dir, name)
            val written = FileOutputStream(file).use { bitmap.compress(format, 100, it) }
            if (!written) return null
            // The album shows the file only once the media scanner has seen it.
            MediaScannerConnection.scanFile(activity, arrayOf(file.absolutePath), arrayOf(mimeOf(format)), null)
            Uri.fromFile(file)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

@JvmName("saveBitmapFrom")
fun Activity.saveBitmap(
    bitmap: Bitmap,
    fileName: String = generateFileName(),
    folderType: ImageFileTool.FolderType = ImageFileTool.FolderType.FOLDER_COMMON,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
): Uri? = saveBitmap(this, bitmap, fileName, folderType, format)

/**
 * Saves the bitmap into the album once writing is allowed (before Android 10 the storage
 * permission is asked for) and gives the saved Uri, or null, to then. A refused permission gives
 * null.
 */
fun saveBitmapWithPermissionCheck(
    activity: Activity,
    bitmap: Bitmap,
    fileName: String,
    folderType: ImageFileTool.FolderType,
    then: (Uri?) -> Any?,
) {
    val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    ) {
        then(saveBitmap(activity, bitmap, fileName, folderType))
        return
    }
    if (activity is FragmentActivity) {
        PermissionX.init(activity).permissions(permission).request { allGranted, _, _ ->
            then(if (allGranted) saveBitmap(activity, bitmap, fileName, folderType) else null)
        }
    } else {
        ActivityCompat.requestPermissions(activity, arrayOf(permission), 0)
        then(null)
    }
}

@JvmName("saveBitmapWithPermissionCheckFrom")
fun Activity.saveBitmapWithPermissionCheck(
    bitmap: Bitmap,
    fileName: String,
    folderType: ImageFileTool.FolderType,
    then: (Uri?) -> Any?,
) = saveBitmapWithPermissionCheck(this, bitmap, fileName, folderType, then)

/** The size in bytes of the content at the uri, or 0 when it is unknown. */
fun getFileSizeFromUri(context: Context, uri: Uri): Long {
    if ("file" == uri.scheme && uri.path != null) {
        return File(uri.path!!).length()
    }
    try {
        val cursor: Cursor? = context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
        cursor?.use {
            if (it.moveToFirst() && !it.isNull(0)) return it.getLong(0)
        }
    } catch (e: RuntimeException) {
        e.printStackTrace()
    }
    return 0L
}

@JvmName("fileSizeFromUri")
fun Context.getFileSizeFromUri(uri: Uri): Long = getFileSizeFromUri(this, uri)

/** The number without trailing zeros: 12.50 gives "12.5", 3.0 gives "3". */
fun Double.formatWithoutTrailingZero(): String = BigDecimal.valueOf(this).stripTrailingZeros().toPlainString()

/** As for Double, from the float's shortest text, so 12.3f gives "12.3". */
fun Float.formatWithoutTrailingZero(): String = BigDecimal(this.toString()).stripTrailingZeros().toPlainString()

/** Sets the date fields of the calendar; month counts from 0 as in Calendar. */
fun Calendar.setYearMonthDay(year: Int, month: Int, day: Int) {
    set(Calendar.YEAR, year)
    set(Calendar.MONTH, month)
    set(Calendar.DAY_OF_MONTH, day)
}

/** Copies the content at the uri into a new cache file, or gives null when it can't be read. */
fun copyUriToCache(context: Context, uri: Uri): File? {
    val type = context.contentResolver.getType(uri)
    val extension = type?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
    val file = cacheFile(createUniqueName(), extension ?: "tmp")
    return try {
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { inStream -> FileOutputStream(file).use { inStream.copyTo(it) } }
        file
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/** The EXIF of the image at the uri, or null when it can't be read. */
fun readExifFromUri(context: Context, uri: Uri): ExifInterface? = try {
    context.contentResolver.openInputStream(uri)?.use { ExifInterface(it) }
} catch (e: Exception) {
    e.printStackTrace()
    null
}

@JvmName("exifFromUri")
fun Context.readExifFromUri(uri: Uri): ExifInterface? = readExifFromUri(this, uri)

/** The pixel size of the image at the uri, decoding only its bounds; 0x0 when unreadable. */
fun getSizeByFactory(context: Context, uri: Uri): ImageFileTool.Size {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    try {
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ImageFileTool.Size(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
}
