/*
 * Gathers many unrelated callbacks into one class. Each instance stores a kind byte and a single
 * cache object chosen by its constructor. Every method casts cache to the type it needs, which may
 * be an LruCache, a stream, a byte-array pool, an activity, a dialog or a view behaviour, and then
 * works on it. The roles include Glide-style caching and stream encoding, byte readers over an
 * InputStream, window-inset and accessibility handlers, permission and export callbacks, and VIP
 * dialog text. Some methods also switch on kind. A caller has to pair each method with an instance
 * whose cache has the matching type, or the cast fails.
 */
package com.bumptech.glide.load.model

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments
import androidx.emoji2.text.MetadataRepo
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.quicksidebar.QuickSideBarTipsView
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory
import com.bumptech.glide.util.LruCache
import com.github.chrisbanes.photoview.OnViewTapListener
import com.github.chrisbanes.photoview.PhotoView
import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Schedule
import com.selmetia.selmetia.app.common.ImageSortActivity
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.common.qrcode.utils.CaptureConfirmPermissionListener
import com.selmetia.selmetia.app.team.CommonConfirmParcel
import com.selmetia.selmetia.app.workbench.schedule.ScheduleTimeSettingActivity
import com.selmetia.selmetia.app.workbench.series.`SeriesAlbumActivity$2$1`
import com.selmetia.selmetia.app.workbench.user.DomainActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonCountryChooserDialog
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonVipDialog
import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$MineHomePageContent` as MineHomePageContent
import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$PreviewMiniAppContent` as PreviewMiniAppContent
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.pages.main.fragment.home.dialog.MainHomePhotoViewDialog
import com.selmetia.selmetia.pages.module.common.CommonVideoPreviewActivity
import com.selmetia.selmetia.pages.module.common.CommonVideoPreviewActivity.InfoOverlayConfig
import com.selmetia.selmetia.pages.module.common.CommonVideoPreviewActivity.VideoState
import com.selmetia.selmetia.pages.module.setting.notice.NotificationSettingActivity
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleTimeAddDialog
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.permission.RequestPermissionsListener
import com.selmetia.selmetia.utils.image.OnExportListener
import com.qiniu.android.utils.Wait
import component.ui.module.layout.HorizontalImageViewPager
import component.ui.module.layout.`HorizontalImageViewPager$ImageInflater`
import component.utilities.ext.loadImageUrl
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Objects
import org.dranetix.openid.ToastHelper

/**
 * One instance plays one role. Which interface methods make sense depends on what the constructor
 * stored in cache, and kind picks the branch inside the methods that switch on it, such as 7, 8,
 * 15, 17 and 20.
 */
open class ModelCache : Encoder<Any>, ResourceTranscoder<Any, Any>,
    Transition<Any>, TransitionFactory<Any>, OnApplyWindowInsetsListener, AccessibilityViewCommand,
    OnExportListener, SwipeRefreshLayout.OnRefreshListener, OnViewTapListener,
    ScheduleTimeAddDialog.OnAddTimeListener, CBViewHolderCreator,
    RequestPermissionsListener, OnQuickSideBarTouchListener,
    CommonVipDialog.ButtonProps, `HorizontalImageViewPager$ImageInflater`
{
    // Uses a 500-entry LRU with kind 0, since Glide's LruCache counts each entry as size 1 unless
    // getSize is overridden.
    constructor() : this(object : LruCache<Any, Any>(500L) {}, 0)
    // Stores the requirement itself as cache, with kind 19, so the obtain methods can cast it back
    // to VipRequireType.
    constructor(requireType: VipRequireType) : this(requireType, 19)
    // Glide's own model cache of the given size (kind 0); Glide's url loaders call this and get/put.
    constructor(size: Long) : this(object : LruCache<Any, Any>(size) {}, 0)
    constructor(parent: Any?, cache: Any?, kind: Byte) {
        this.kind = kind
        this.cache = cache
    }
    constructor(cache: Any?, kind: Byte) {
        this.kind = kind
        this.cache = cache
    }

    /** Selects which of the behaviours combined in this class an instance provides. */
    @JvmField
    val kind: Byte
    @JvmField
    val cache: Any?

    /** The value cached for the model at that size, or null (Glide's model cache). */
    @Suppress("UNCHECKED_CAST")
    fun get(model: Any?, width: Int, height: Int): Any? =
        (cache as LruCache<Any, Any>).get(listOf(model, width, height))

    /** Caches the value for the model at that size (Glide's model cache). */
    @Suppress("UNCHECKED_CAST")
    fun put(model: Any?, width: Int, height: Int, value: Any?) {
        // The key is the list of model, width and height, and list equality compares element by
        // element. For example, put("a", 100, 200, v) is found by get("a", 100, 200) but not by
        // get("a", 200, 100). A null value is never stored, so a later get returns null just as it
        // does on a miss.
        if (value != null) (cache as LruCache<Any, Any>).put(listOf(model, width, height), value)
    }

    // Copies the activity's six video fields into a fresh VideoState and lets the caller edit it.
    // It then writes all six fields back, so any field the lambda leaves untouched keeps its old
    // value.
    fun applyVideo(apply: (VideoState) -> Unit) {
        with(cache as CommonVideoPreviewActivity) {
            VideoState().also {
                it.type = mType
                it.url = mUrl
                it.playVideoUrl = mPlayVideoUrl
                it.coverUrl = mCoverUrl
                it.showIndex = mShowIndex
                it.isPfop = mIsPfop
                apply.invoke(it)
                mType = it.type
                mUrl = it.url
                mPlayVideoUrl = it.playVideoUrl
                mCoverUrl = it.coverUrl
                mShowIndex = it.showIndex
                mIsPfop = it.isPfop

                // Runs only after the write-back, so the reload sees the edited values.
                loadVideo()
            }
        }
    }

    // Delegates to the wrapped object's build and wraps its result in a new instance of kind 4
    // whose cache is that result.
    override fun build(tag: DataSource, isFirstResource: Boolean) =
        (cache as Wait).build(tag, isFirstResource).let { ModelCache(this, it, 4) }
    
    // Kind 15 yields the album detail's banner holder. Every other kind yields a MetadataRepo whose
    // mTypeface is this instance: the album preview's banner holder (kind 16).
    override fun createHolder(): Any = when(kind) {
        15.toByte() -> `SeriesAlbumActivity$2$1`(this)
        else -> MetadataRepo().also { it.mTypeface = this }
    }

    // Copies the whole stream into the file through a pooled byte array. It returns true after a
    // full copy and false on an IOException.
    override fun encode(data: Any, file: File, options: Options): Boolean {
        var fos: FileOutputStream? = null
        val data = data as InputStream
        val arry = cache as LruArrayPool
        // Asks the pool for an array of at least 64 KiB, and each read fills at most the array's
        // length.
        val size = 65536
        val buffer = arry[size, ByteArray::class.java] as ByteArray
        try {
            fos = FileOutputStream(file)
            while (true) {
                // Each pass writes exactly the bytes just read, and -1 marks the end. A 100
                // 000-byte stream therefore needs at least two passes.
                val count = data.read(buffer)
                if (count == -1) {
                    break
                }
                fos.write(buffer, 0, count)
            }
            // Closing here and again in finally does no harm, since a second close of a
            // FileOutputStream does nothing. The finally close covers the paths where read or
            // write threw.
            fos.close()
            return true
        }
        catch (e: IOException) {
            // Failures are logged only when that tag is loggable at DEBUG, and any exception
            // other than IOException still propagates.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            return false
        }
        finally {
            if (fos != null) {
                try {
                    fos.close()
                }
                catch (e: IOException) {}
            }
            // Returned in finally, so the pool gets the array back on success and on failure
            // alike. Nothing may touch buffer after this.
            arry.put(buffer)
        }
    }

    // An error message containing that marker text opens a confirmation dialog built from this
    // instance over the sorting screen. Any other message is shown as a toast.
    override fun exportError(error: String) {
        if (error!!.contains("微信二维码")) {
            val activity = cache as ImageSortActivity
            CommonDialog.show(activity.supportFragmentManager, CommonConfirmParcel(this))

        } else {
            ToastHelper.show(error)
        }
    }

    // A successful export closes the sorting screen.
    override fun exportSucc() {
        val activity = cache as ImageSortActivity
        activity.finish()
    }

    // Big-endian: the first byte read becomes the high byte, because Kotlin evaluates the left
    // operand first. For example, bytes 0x12 then 0x34 give 0x1234, which is 4660.
    @Throws(IOException::class)
    fun getUInt16(): Int = (getUInt8().toInt() shl 8) or getUInt8().toInt()

    // Returns a value from 0 to 255. End of stream becomes an EOFException instead of -1, so
    // callers never mistake the end for a byte.
    @Throws(IOException::class)
    fun getUInt8(): Short {
        val byteRead = (cache as InputStream).read()
        if (byteRead == -1) {
            throw java.io.EOFException("Unexpectedly reached end of a file")
        }
        return byteRead.toShort()
    }

    // Loads the server path of the cover at position into the given PhotoView. A null cover list
    // or a position out of range throws.
    override fun inflater(position: Int, imageView: PhotoView) {
        val dialog = (cache as MainHomePhotoViewDialog)
        val imageUrl = dialog.mCovers!![position].serverPath
        imageView.loadImageUrl(imageUrl, ImageUrlPreset.MAIN_HOME_PREVIEW)
    }

    // Kind 13: a tap on the photo is the click of the listener held in cache.
    override fun onViewTap(view: View, x: Float, y: Float) {
        (cache as View.OnClickListener).onClick(view)
    }

    // No link button is offered.
    open fun obtainLinkButtonProps(): CommonVipDialog.ButtonProps? = null
    open fun obtainSubscribeButtonText(): String = "立即开通"
    // Puts the description of the stored requirement, in a darker font colour, into the fixed
    // subscribe sentence.
    open fun obtainSubscribeContent(): Spanned = Html.fromHtml("该功能为<font color='#333333'>${(cache as VipRequireType).description}</font>会员专享，请在VIP中心开通后使用")
    // True only when this object is a MineHomePageContent.
    open fun obtainSubscribeDirect() = this is MineHomePageContent
    open fun obtainSubscribeTitle(): String = "开通VIP服务"
    // Only ordinals 2 and 3 have upgrade text. Any other requirement throws, so callers may ask
    // only for those two.
    open fun obtainUpgradeContent(): Spanned? = when((cache as VipRequireType).ordinal) {
        2 -> Html.fromHtml("该功能需升级至<font color='#333333'>「定制版」</font>VIP会员方可使用")
        3 ->  Html.fromHtml("该功能需升级至<font color='#333333'>「团队版」</font>VIP会员方可使用")
        else -> throw IllegalArgumentException("requireType must be higher than Custom or Team")
    }
    // The description followed by a fixed suffix.
    open fun obtainUpgradeTitle(): String = (cache as VipRequireType).description + "特权"

    // Kind 7 handles an app bar, kind 8 a collapsing toolbar, and every other kind a bottom sheet
    // dialog.
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when(kind) {
            7.toByte() -> (cache as AppBarLayout).run {
                // Insets are kept only when the view fits system windows; otherwise null is
                // stored.
                val nLastInsets = if (fitsSystemWindows) insets else null as WindowInsetsCompat?
                val lastInsets = libField(AppBarLayout::class.java, "lastInsets")
                // Acts only on a real change, so the same insets arriving again cause no new
                // layout pass.
                if (!Objects.equals(lastInsets.get(this), nLastInsets)) {
                    lastInsets.set(this, nLastInsets)
                    // The bar draws only with a status-bar foreground and a positive top inset. A
                    // top inset of 63 with a foreground enables drawing, while 0 disables it.
                    setWillNotDraw(!(statusBarForeground != null && (nLastInsets?.systemWindowInsetTop ?: 0) > 0))
                    requestLayout()
                }
            }
            8.toByte() -> (cache as CollapsingToolbarLayout).let {
                val nLastInsets = if (it.fitsSystemWindows) insets else null as WindowInsetsCompat?
                val lastInsets = libField(CollapsingToolbarLayout::class.java, "lastInsets")
                if (!Objects.equals(lastInsets.get(it), nLastInsets)) {
                    lastInsets.set(it, nLastInsets)
                    it.requestLayout()
                }
                // Returns early with the system window insets consumed, so children of the toolbar
                // do not receive them.
                return insets.consumeSystemWindowInsets()
            }
            else -> (cache as BottomSheetDialog).run {
                // Removes the previous edge-to-edge callback first, so repeated inset passes do
                // not leave stale callbacks on the behaviour.
                val edgeToEdgeCallback = libField(BottomSheetDialog::class.java, "edgeToEdgeCallback")
                (edgeToEdgeCallback.get(this) as BottomSheetBehavior.BottomSheetCallback?)?.let {
                    behavior.removeBottomSheetCallback(it)
                }
                // The dialog's private callback type, made from its sheet and these insets; this
                // library version reads the window's state from the insets, so no window is set.
                val callback = Class.forName("com.google.android.material.bottomsheet.BottomSheetDialog\$EdgeToEdgeCallback")
                    .getDeclaredConstructor(View::class.java, WindowInsetsCompat::class.java)
                    .apply { isAccessible = true }
                    .newInstance(libField(BottomSheetDialog::class.java, "bottomSheet").get(this), insets)
                    as BottomSheetBehavior.BottomSheetCallback
                // Stored so that the next pass can find and remove this callback.
                edgeToEdgeCallback.set(this, callback)
                // addBottomSheetCallback adds it only when it is not registered yet.
                behavior.addBottomSheetCallback(callback)
            }
        }
        // The app bar and bottom sheet branches pass the insets on unchanged.
        return insets
    }
    
    // Kind 20 opens a web page whose address contains the session user's uuid. Other kinds open
    // the mini app according to settings, with an empty completion callback.
    override fun onClick() {
        when(kind) {
            20.toByte() -> with(cache as MineHomePageContent) {
                val id = Session.sSession.userInfo.uuid
                val uri = String.format("https://home_40%s18.app.example", id)
                WebViewActivity.start(context, uri)
            }
            else -> with(cache as PreviewMiniAppContent) {
                BuiltinUserWechatAppTool.smartOpenBySetting(context) { }
            }
        }
    }
    
    fun onDialogClose() {
        
    }
    
    // The tips view shows the touched letter beside the bar, at the finger's height.
    override fun onLetterChanged(letter: String, position: Int, y: Float) {
        val binding = (cache as CommonCountryChooserDialog).binding
        binding.root.findViewById<QuickSideBarTipsView>(R.id.quickSideBarTipsView).setText(letter, position, y)
    }

    // GONE also frees the tips view's layout space while no finger is on the bar.
    override fun onLetterTouching(touching: Boolean) {
        val binding = (cache as CommonCountryChooserDialog).binding
        binding.root.findViewById<QuickSideBarTipsView>(R.id.quickSideBarTipsView).visibility = if (touching) View.VISIBLE else View.GONE
    }

    // Kind 17 hands the grant to the QR-scan listener built for the domain screen. Any other kind
    // refreshes the notification banner.
    override fun onPermissionsGranted() {
        when(kind) {
            // The scan goes through the app's QR confirmation: a code of the web pages opens the
            // confirm screen, any other code the scan result screen.
            17.toByte() -> CaptureConfirmPermissionListener(cache as DomainActivity, 0).onPermissionsGranted()
            else -> (cache as NotificationSettingActivity).refreshNotificationBanner()
        }
    }

    // Kind 17 only shows a warning. Other kinds open the system notification settings for this
    // app's package so the user can allow notifications there.
    override fun onPermissionsRefused() {
        when(kind) {
            17.toByte() -> ToastHelper.showWarn("操作需要扫描二维码，请授予示例应用相机权限")
            else -> (cache as NotificationSettingActivity).let {
                val permissionIntent: Intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, it.packageName)
                it.startActivity(permissionIntent)
            }
        }
    }

    // Shows the refresh spinner before reloading, so the gesture gets visible feedback at once.
    override fun onRefresh() {
        (cache as WebViewActivity).apply {
            mRefresh.isRefreshing = true
            mWebView.reload()
        }
    }

    // Time is "HH:mm", converted to milliseconds since midnight. For example, "08:30" gives
    // (8*3600+30*60)*1000, which is 30 600 000, and 23:59 still fits in an Int. A non-numeric part
    // throws, and a time without a colon fails the destructuring. The result is delivered on the
    // main thread.
    override fun onSave(time: String, type: String) {
        val activity = cache as ScheduleTimeSettingActivity
        val (hour, min) = time!!.split(":")
        val startTime = (hour.toInt() * 3600 + min.toInt() * 60) * 1000
        API.ask(Schedule::class.java)
            .addMoment(startTime, type!!.toInt())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(com.selmetia.selmetia.app.workbench.schedule.AddMomentObserver(activity))
    }

    // A step is applied unless the current scale has reached the maximum and the step would zoom
    // in further. With a maximum of 3 and a scale of 3, a factor of 1.1 is ignored and 0.9 is
    // applied.
    fun onScale(scaleFactor: Float, focusX: Float, focusY: Float) {
        with(cache as PhotoViewAttacher) {
            if (scale < mMaxScale || scaleFactor < 1f) {
                mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY)
                checkAndDisplayMatrix()
            } 
        }
    }

    // Performs the accessibility dismiss action. It returns false when the behaviour refuses to
    // dismiss this view.
    override fun perform(view: View, arguments: CommandArguments?): Boolean {
        val swipe = (cache as SwipeDismissBehavior<*>)
        
        if (!swipe.canSwipeDismissView(view!!)) {
            return false
        }
        
        val isRtl: Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // Moves left by the view's width for start-to-end in RTL or end-to-start in LTR, and right
        // otherwise. For example, a 300-pixel view in LTR with end-to-start gets -300; any other
        // direction setting goes right.
        val movement: Int =
            if ((libField(SwipeDismissBehavior::class.java, "swipeDirection").getInt(swipe) == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END
            && isRtl) || (libField(SwipeDismissBehavior::class.java, "swipeDirection").getInt(swipe)
            == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl)
        ) -view.width else view.width

        // The view is shifted a full width and made invisible before the listener hears of the
        // dismissal.
        view.offsetLeftAndRight(movement)
        view.alpha = 0.0f
        if (swipe.listener != null) {
            swipe.listener!!.onDismiss(view)
        }

        return true
    }

    /**
     * Reads up to [byteToReadCount] bytes from the wrapped stream into [buffer].
     *
     * @return The number of bytes read.
     * @throws IOException if the stream ended before any byte was read.
     */
    @Throws(IOException::class)
    fun read(buffer: ByteArray?, byteToReadCount: Int): Int {
        // Loops because one read may return fewer bytes than asked. Asking for 10 with 4 left
        // returns 4, and the next call throws. A count of 0 skips the loop and returns 0 without
        // throwing.
        var bytesRead = 0
        var read = 0

        while (bytesRead < byteToReadCount) {
            read = (cache as InputStream).read(buffer, bytesRead, byteToReadCount - bytesRead)
            if (read == -1) {
                break
            }
            bytesRead += read
        }

        if (bytesRead == 0 && read == -1) {
            throw java.io.EOFException("Unexpectedly reached end of a file")
        }

        return bytesRead
    }

    // A null config hides both the banner and its icon. Otherwise the texts and click action are
    // set on the banner in both modes.
    fun setInfoOverlay(config: InfoOverlayConfig?) {
        with(cache as CommonVideoPreviewActivity) {
            if (config == null) {
                binding.flWxappLimit.visibility = View.GONE
                binding.ivWxappLimit.visibility = View.GONE
                return@with
            }
            binding.tvWxappLimit.text = config.limitText
            binding.tvWxappOption.text = config.optionText
            binding.flWxappLimit.setOnClickListener {
                config.onClick()
            }
            // Collapsible mode starts collapsed: only the icon, at the given alpha, and the close
            // button show. The banner stays hidden.
            if (config.collapsible) {
                binding.ivWxappLimit.visibility = View.VISIBLE
                binding.ivWxappLimit.alpha = config.iconAlpha
                binding.flWxappLimit.visibility = View.GONE
                binding.ivWxappLimit.setOnClickListener {
                    onIconClick()
                }
                binding.tvWxappClose.visibility = View.VISIBLE
                binding.tvWxappClose.setOnClickListener {
                    onCloseClick()
                }
            } else {
                // Non-collapsible mode shows the banner alone, with no icon and no close button.
                binding.flWxappLimit.visibility = View.VISIBLE
                binding.ivWxappLimit.visibility = View.GONE
                binding.tvWxappClose.visibility = View.GONE
            }
        }
    }

    // Returns how many bytes were actually passed over. A negative total returns 0, and skip(100)
    // on a stream with 30 bytes left returns 30.
    @Throws(IOException::class)
    fun skip(total: Long): Long {
        val `is` = cache as InputStream
        if (total < 0L) {
            return 0L
        }
        var toSkip = total
        while (toSkip > 0) {
            var skipped = `is`.skip(toSkip)
            // skip may return 0 without having reached the end. Reading one byte tells the two
            // apart: -1 stops the loop, and any other value counts as one byte skipped.
            if (skipped <= 0L) {
                if (`is`.read() == -1) {
                    break
                } else {
                    skipped = 1
                }
            }
            toSkip -= skipped
        }
        return total - toSkip
    }

    // Kind 20 labels a website preview; every other kind labels a mini-app preview.
    override fun text(): String = when(kind) {
        20.toByte() -> "预览我的网站 >"
        else -> "预览我的小程序 >"
    }

    // Wraps the bitmap resource in a lazily built BitmapDrawable resource that uses the stored
    // Resources.
    override fun transcode(resource: Resource<Any>, options: Options): Resource<Any>? {
        val resources = cache as Resources
        if (resource == null) {
            return null
        }
        return LazyBitmapDrawableResource.obtain(resources, resource as Resource<Bitmap>) as Resource<Any>?
    }

    // Wraps the bitmap in a BitmapDrawable using the target view's resources and returns whatever
    // the wrapped transition returns.
    override fun transition(current: Any, target: Transition.ViewAdapter?): Boolean =
        target!!.view.run {
            val drawable = BitmapDrawable(resources, current as Bitmap)
            (cache as Transition<Any>).transition(drawable, target)
        }
}

/** A library field that has no public accessor, opened by name. */
private fun libField(owner: Class<*>, name: String) =
    owner.getDeclaredField(name).apply { isAccessible = true }
