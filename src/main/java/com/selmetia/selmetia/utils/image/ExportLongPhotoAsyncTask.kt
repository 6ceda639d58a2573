/*
 * Builds one or more tall JPEG images in the background from a material object and saves each
 * through saveBitmap. onPreExecute shows a non-cancelable progress dialog whose cancel button only
 * dismisses it. doInBackground checks that dismissal and the weakly held activity between steps.
 * It loads the avatar and QR bitmaps once, then loads images and hands each batch of ten to
 * exportLongPhoto. The string it returns, or null on success, drives the message and the listener
 * callback in onPostExecute.
 */
package com.selmetia.selmetia.utils.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.os.AsyncTask
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.tracing.Trace
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.tools.image.ImageFileTool
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.view.bean.SimpleImageData
import component.utilities.log.LogUtils
import io.socket.utf8.UTF8
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.ceil
import kotlin.text.cacheImage
import kotlin.text.generateFileName
import kotlin.text.saveBitmap
import org.dranetix.openid.a
import org.dranetix.openid.c

/**
 * The activity is held through a WeakReference, so a long export does not keep a finished activity
 * reachable; activity() returns null once it is collected.
 */
class ExportLongPhotoAsyncTask(activity: FragmentActivity, material: c) : AsyncTask<Any, Any, Any>() {

    @JvmField
    val mActivity: WeakReference<FragmentActivity>

    @JvmField
    val mMaterial: c

    /**
     * Created in onPreExecute, which AsyncTask runs before doInBackground reads isDismiss from it.
     */
    lateinit var mDialog: CommonProgressDialog

    fun activity(): FragmentActivity? {
        return mActivity.get()
    }

    init {
        mActivity = WeakReference<FragmentActivity>(activity)
        mMaterial = material
    }

    public override fun onPreExecute() {
        val fragmentManager = activity()!!.supportFragmentManager
        mDialog = CommonProgressDialog()
        with(mDialog) {
            defFragmentManager = fragmentManager
            defCancelable = false
            setTitle("正在保存长图")
            setContent("请稍候")
            // The cancel button only dismisses the dialog; the background work sees isDismiss at
            // its next check and returns early.
            setNegative("取消", -0x666667) { mDialog.dismiss(); false }
            setProgressVisible(true)
            show()
        }
    }

    public override fun onProgressUpdate(vararg values: Any) {
        // Runs on the UI thread with the first value of each publishProgress call, which
        // doInBackground always passes as a single String.
        mDialog.setContent(values[0] as String)
    }

    /**
     * Returns null on success or a message string on cancellation or failure, and onPostExecute
     * relies on that split. The avatar and QR bitmaps are fetched once and reused for every page.
     */
    public override fun doInBackground(vararg params: Any): Any? {
        try {
            if (mDialog.isDismiss || activity() == null) return "已取消"
            publishProgress("正在保存头像")
            val avatarBitmap = avatar
            if (mDialog.isDismiss || activity() == null) return "已取消"
            publishProgress("正在保存二维码")
            val qrBitmap = qrCode
            val bitmapList = ArrayList<Bitmap>()
            val size = (mMaterial.e as List<*>).size
            // Pages hold ten images each. For example, 23 images give pageSize ceil(2.3) = 3: two
            // full pages are exported inside the loop and the remaining three images after it.
            val pageSize = ceil(size / 10.0f).toInt()
            var page = 0
            // 每满10张图片导出一张长图
            for (i in 0 until size) {
                // Checked before and after each image load, because a load can be slow and the
                // user may cancel in the meantime.
                if (mDialog.isDismiss || activity() == null) return "已取消"
                publishProgress(String.format(Locale.CHINA, "正在保存图片(%d/%d)", i + 1, size))
                val bitmap = getImage((mMaterial.e as List<*>)[i] as SimpleImageData)
                bitmapList.add(bitmap)
                if (mDialog.isDismiss || activity() == null) return "已取消"
                if (bitmapList.size == 10) {
                    page++
                    publishProgress(String.format(Locale.CHINA, "正在保存长图(%d/%d)", page, pageSize))
                    exportLongPhoto(avatarBitmap, qrBitmap, bitmapList)
                    // Cleared after export because exportLongPhoto inserted the logo at index 0 of
                    // this same list.
                    bitmapList.clear()
                }
            }
            if (mDialog.isDismiss || activity() == null) {
                return "已取消"
            }
            // Exports the final partial batch; when size is a multiple of ten, or zero, the list
            // is empty here and nothing more is written.
            if (!bitmapList.isEmpty()) {
                publishProgress("即将完成")
                exportLongPhoto(avatarBitmap, qrBitmap, bitmapList)
            }
            return null
        } catch (e: OutOfMemoryError) {
            return "内存不足,无法保存图片"
        } catch (e: IllegalArgumentException) {
            return "微信二维码失效"
        } catch (e: Throwable) {
            return e.message ?: e.toString()
        }
    }

    /**
     * Stacks the logo and the batch images, each scaled to 2000 px wide with 10 px gaps, then
     * draws the avatar row and the QR block below them and saves the result. It inserts the logo
     * into bitmapList, so the caller's list grows by one.
     */
    fun exportLongPhoto(avatarBitmap: Bitmap, qrBitmap: Bitmap?, bitmapList: ArrayList<Bitmap>) {
        val bottomLogoBitmap: Bitmap
        val userInfo = Session.sSession.userInfo
        // A custom logo is used only when the flag equals 1 and a URL is set; otherwise the
        // bundled default drawable is loaded.
        if (userInfo.is_use_export_logo == 1 && !userInfo.export_logo_url.isNullOrEmpty()) {
            val activity = activity()!!
            val bitmap = ImageRequest(Glide.with(activity).asBitmap().load(userInfo.export_logo_url)).get(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            val logoView = LayoutInflater.from(activity).inflate(R.layout.layout_logo_with_padding, null)
            logoView.findViewById<ImageView>(R.id.iv_logo).also {
                it.scaleType = ImageView.ScaleType.CENTER_INSIDE
                it.setImageBitmap(bitmap)
            }
            // Measured and laid out at exactly 2000 x 762 so the view has a size before it is
            // rendered, matching the 2000 px width of the long image.
            logoView.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(762, View.MeasureSpec.EXACTLY))
            logoView.layout(0, 0, 2000, 762)
            bottomLogoBitmap = UTF8.screenshots(logoView)
        } else {
            val activity = activity()!!
            bottomLogoBitmap = ImageRequest(Glide.with(activity).asBitmap().load(R.drawable.icon_default_logo))
                    .get(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        }
        bitmapList.add(0, bottomLogoBitmap)

        val nickname = mMaterial.d as String?
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // Starts with 1100 px reserved for the avatar row and the QR block. Each bitmap then adds
        // its height scaled to 2000 px wide, plus 10; a 1000 x 1500 photo adds 3000 + 10 = 3010.
        var hTemp = 550 + 550
        for (bitmap in bitmapList) hTemp = (bitmap.height * 2000f / bitmap.width + 10f + hTemp).toInt()
        val h = hTemp
        // 创建一个空的画布长图
        val newBitmap = Bitmap.createBitmap(2000, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        // 设置背景色
        paint.color = -0x1
        canvas.drawRect(0f, 0f, 2000f, h.toFloat(), paint)
        // Turns on antialiasing and bitmap filtering for all later draws, so scaled photos are
        // smoothed.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // 绘制图片
        var startY = 0
        for (bitmap in bitmapList) {
            val m = Matrix()
            // Scales each image to fill the 2000 px width while keeping its aspect ratio. startY
            // is truncated to Int at each step, the same way as the height sum above, so the
            // images fit the canvas.
            val scale = 2000f / bitmap.width
            m.setScale(scale, scale)
            m.postTranslate(0f, startY.toFloat())
            canvas.drawBitmap(bitmap, m, null)
            startY = (bitmap.height * scale + 10f + startY).toInt()
        }
        // 设置画笔颜色
        paint.color = Color.BLACK
        // 设置画笔字体
        paint.textSize = 48f
        // 计算头像和昵称总长度
        val SPACE = 35
        /// 头像
        val avatarWidth = avatarBitmap.width
        val avatarHeight = avatarBitmap.height

        /// 昵称
        val textWidth: Int
        val textHeight: Int
        if (!TextUtils.isEmpty(nickname)) {
            if (nickname != null && nickname.isNotEmpty()) {
                val textWidths = FloatArray(nickname.length)
                // Sums the per-character widths, each rounded up, so the total is never less than
                // the drawn text width.
                paint.getTextWidths(nickname, textWidths)
                val textWidthTemp = textWidths.map { ceil(it.toDouble()).toInt() }.sum()
                textWidth = textWidthTemp
            } else textWidth = 0
            val fontMetrics = paint.fontMetricsInt
            textHeight = fontMetrics.bottom + fontMetrics.top
        } else {
            textWidth = 0
            textHeight = 0
        }

        /// 水平居中
        if (!nickname.isNullOrEmpty()) {
            // Centers the avatar, the 35 px gap and the text as one group; a 53 px avatar and 200
            // px of text give (2000 - 288) / 2 = 856.
            val startX = (2000 - 35 - avatarWidth - textWidth) / 2
            /// 垂直居中
            val startY1 = startY + (290 - avatarHeight) / 2
            canvas.drawBitmap(avatarBitmap, startX.toFloat(), startY1.toFloat(), paint)
            canvas.drawText(nickname, (startX + SPACE + avatarWidth).toFloat(), (startY + (290 - textHeight) / 2).toFloat(), paint)
        } else {
            canvas.drawBitmap(avatarBitmap, ((2000 - avatarWidth) / 2).toFloat(), (startY + (290 - avatarHeight) / 2).toFloat(), paint)
        }
        // Moves below the 290 px avatar row. The contact block uses offsets from this startY that
        // reach about 716 px, so 290 + 716 stays within the 1100 px reserved earlier.
        startY += 290
        /*            Contact            */
        paint.color = -0x363637
        paint.style = Paint.Style.STROKE
        canvas.drawRect(775f, startY.toFloat(), 1225f, (startY + 450).toFloat(), paint)
        val m = Matrix()
        // The QR is scaled to 400 px and placed at x 800, which leaves a 25 px margin inside the
        // 450 px frame from 775 to 1225; a 240 px QR gets a scale of 400 / 240 ≈ 1.67.
        val scale = 400f / qrBitmap!!.width
        m.setScale(scale, scale)
        m.postTranslate(800f, (startY + 25).toFloat())
        canvas.drawBitmap(qrBitmap, m, null)
        paint.textSize = 37f
        paint.color = -0x4d4d4e
        paint.style = Paint.Style.FILL_AND_STROKE
        // Two adjoining 275 px cells sit under the frame, the left one filled and the right one
        // outlined, each with one centered label.
        canvas.drawRect(725f, (startY + 70 + 450).toFloat(), 1000f, (startY + 70 + 450 + 70).toFloat(), paint)
        paint.style = Paint.Style.STROKE
        canvas.drawRect(1000f, (startY + 70 + 450).toFloat(), 1275f, (startY + 70 + 450 + 70).toFloat(), paint)
        paint.textAlign = Paint.Align.CENTER
        paint.style = Paint.Style.FILL
        drawTextCenterY(canvas, "关注工作室", 1137f, (startY + 105 + 450).toFloat(), paint)
        paint.color = Color.WHITE
        drawTextCenterY(canvas, "扫描二维码", 862f, (startY + 105 + 450).toFloat(), paint)
        paint.textSize = 32f
        paint.color = -0x4d4d4e
        // This is the last text drawn before the canvas bitmap is written through saveBitmap as a
        // JPEG in FOLDER_COMMON.
        drawTextCenterY(canvas, "晴空相坊提供技术支持", 1000f, (startY + 266 + 450).toFloat(), paint)

        /// 存储到本地相册
        saveBitmap(mActivity.get(), newBitmap, generateFileName(),
                ImageFileTool.FolderType.FOLDER_COMMON, Bitmap.CompressFormat.JPEG)
    }

    /**
     * 获取头像图片
     */
    val avatar: Bitmap
        get() {
            // Loads the image from field b at 53 x 53 and passes field d to asAvatar, the same
            // value exportLongPhoto draws as the nickname.
            val activity = activity()!!
            val imageRequest = ImageRequest(Glide.with(activity).asBitmap().load(mMaterial.b as String?))
            imageRequest.apply(RequestOptions().priority(Priority.IMMEDIATE))
            imageRequest.asAvatar(mMaterial.d as String?)
            return imageRequest.get(53, 53)
        }

    /**
     * 加载单张图片
     *
     * @param data 必传
     */
    fun getImage(data: SimpleImageData): Bitmap {
        // Prefers the local uri when present and falls back to the url. Both load at original
        // size, so memory use grows with source resolution, and an OutOfMemoryError is reported by
        // doInBackground.
        return if (data.uri != null) {
            val activity = activity()!!
            val uri = data.uri
            val imageRequest = ImageRequest(Glide.with(activity).asBitmap().load(uri))
            imageRequest.apply(RequestOptions().priority(Priority.IMMEDIATE))
            imageRequest.get(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        } else {
            val activity = activity()!!
            val imageRequest = ImageRequest(Glide.with(activity).asBitmap().load(data.url))
            imageRequest.apply(RequestOptions().priority(Priority.IMMEDIATE))
            imageRequest.get(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        }
    }

    val qrCode: Bitmap?
        get() {
            // When field c is empty, the QR is encoded from field a, or from the short_url that
            // dwz returns when that is not empty; otherwise field c is loaded as an image.
            if ((mMaterial.c as String?).isNullOrEmpty()) {
                // blockingSingle waits for the network result on this background thread; an error
                // there propagates to the generic handler in doInBackground.
                val service: Selmetia.ShortUrl = API.ask(Selmetia::class.java)
                        .dwz(mMaterial.a as String?)
                        .blockingSingle()
                val content = if (TextUtils.isEmpty(service.short_url)) mMaterial.a as String? else service.short_url
                val filePath = cacheImage().path
                val level = ErrorCorrectionLevel.L
                // 生成二维码并写入缓存文件
                if (content != null) {
                    try {
                        if ("" != content) {
                            val hints = HashMap<EncodeHintType, Any>()
                            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
                            hints[EncodeHintType.ERROR_CORRECTION] = level
                            hints[EncodeHintType.MARGIN] = 0
                            // Level L and zero margin keep the code compact. The 240 x 240 matrix
                            // is then mapped pixel by pixel to black or white, row by row, at
                            // index y * 240 + x.
                            val bitMatrix: BitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240, hints)
                            val pixels = IntArray(240 * 240)
                            for (y in 0 until 240) {
                                for (x in 0 until 240) {
                                    if (bitMatrix.get(x, y)) {
                                        pixels[y * 240 + x] = Color.BLACK
                                    } else {
                                        pixels[y * 240 + x] = Color.WHITE
                                    }
                                }
                            }
                            val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
                            bitmap.setPixels(pixels, 0, 240, 0, 0, 240, 240)
                            // The bitmap is written to the cache file and read back below; use
                            // closes the stream even if compress throws.
                            FileOutputStream(filePath).use {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                            }
                        }
                    } catch (e: WriterException) {
                        LogUtils.exception(e)
                    } catch (e: IOException) {
                        LogUtils.exception(e)
                    }
                }
                return BitmapFactory.decodeFile(filePath, BitmapFactory.Options())
            } else {
                return try {
                    val activity = activity()!!
                    val imageRequest = ImageRequest(
                            Glide.with(activity).asBitmap().load(mMaterial.c as String?)
                    )
                    imageRequest.apply(RequestOptions().priority(Priority.IMMEDIATE))
                    imageRequest.get(240, 240)
                } catch (e: Exception) {
                    // Every load failure becomes an IllegalArgumentException, which doInBackground
                    // turns into its QR error message.
                    throw IllegalArgumentException("微信二维码失效")
                }
            }
        }

    public override fun onPostExecute(result: Any?) {
        // null means success, and any string is a failure or cancel message from doInBackground.
        val message = result as String?
        if (activity() == null) return
        // The listener is cleared after either callback, so it fires at most once per export.
        if (message != null) {
            a.show("导出失败:$message")
            Trace.mListener?.exportError(message)?.also { Trace.mListener = null }
        } else {
            a.show("导出成功！可在相册中查看")
            Trace.mListener?.exportSucc()?.also {
                Trace.mListener = null
            }
        }
        // Reached only while the activity still exists, because the early return above skips it.
        mDialog.dismiss()
    }

    companion object {

        @JvmStatic
        fun drawTextCenterY(canvas: Canvas, text: String, startX: Float, startY: Float, paint: Paint) {
            val fontMetrics = paint.fontMetricsInt
            // Shifts the baseline so the text is vertically centered on startY; with top -50 and
            // bottom 13, (13 - 50) shr 1 = -19, so the baseline sits at startY + 19.
            canvas.drawText(text, startX, startY - ((fontMetrics.bottom + fontMetrics.top) shr 1), paint)
        }
    }
}
