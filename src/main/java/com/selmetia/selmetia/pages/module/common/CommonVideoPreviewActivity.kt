/*
 * Shows a video and its cover for editing, and reports each change back through a Parcel supplied
 * by the opening screen. onDataReceived copies the parcel's current values into the m* fields and
 * then calls loadVideo to draw them. Later actions change those fields and call loadVideo again,
 * which passes the new values to Parcel.onCommitted. Clicks arrive through
 * CommonVideoPreviewActionListener, one instance per button, keyed by a number. The nested data
 * classes and VideoState only hold values here.
 */
package com.selmetia.selmetia.pages.module.common

import android.text.Spanned
import android.view.View
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.model.ModelCache
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.ActivityCommonVideoSelectBinding
import com.selmetia.selmetia.pages.module.common.business.BusinessVideoParcel
import com.selmetia.selmetia.pages.module.common.business.OnRenderedObserver
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.selmetia.selmetia.tools.network.upload.enums.VideoSource
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 视频预览：展示当前视频与封面，可添加、更换、删除视频和设置封面，完成后交给 parcel 的 onCommitted。
 */
class CommonVideoPreviewActivity : SelmeTiaActivity(), DataIntent.Listener {

    /**
     * Set in getLayoutContent, and initViewBeforeDataIntent and both listener classes read its
     * views, so getLayoutContent has to run first.
     */
    lateinit var binding: ActivityCommonVideoSelectBinding
    /**
     * Stays null until onDataReceived runs. CoverCropResultListener dereferences it with !!, so a
     * cover crop result that arrives without a parcel throws.
     */
    var parcel: Parcel? = null

    // The video being edited; VideoState copies these in and out (ModelCache.applyVideo).
    var mType = 0
    var mUrl: String? = null
    var mPlayVideoUrl: String? = null
    var mCoverUrl: String? = null
    var mShowIndex = 0
    /**
     * When the type is 1 (an uploaded file) and this value is 0, loadVideo shows the encoding row.
     */
    var mIsPfop = 0

    // False while the parcel's own state is first shown, so opening the screen commits nothing.
    private var ready = false

    override fun getActivityTitle(): String = "视频"

    override fun getLayoutRes() = -1
    override fun getLayoutContent(): View {
        binding = ActivityCommonVideoSelectBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Each button gets its own listener, and the number selects its case in
     * CommonVideoPreviewActionListener. Ids 5 and 6 open and close the limit notice.
     */
    override fun initViewBeforeDataIntent() {
        binding.tvAddVideo.setOnClickListener(CommonVideoPreviewActionListener(this, 0))
        binding.tvVideoChange.setOnClickListener(CommonVideoPreviewActionListener(this, 1))
        binding.llBitrateTips.setOnClickListener(CommonVideoPreviewActionListener(this, 2))
        binding.tvVideoCover.setOnClickListener(CommonVideoPreviewActionListener(this, 3))
        binding.tvVideoDelete.setOnClickListener(CommonVideoPreviewActionListener(this, 4))
        binding.ivWxappLimit.setOnClickListener(CommonVideoPreviewActionListener(this, 5))
        binding.tvWxappClose.setOnClickListener(CommonVideoPreviewActionListener(this, 6))
    }

    override fun onDataReceived(data: Any?) {
        // Without a parcel there is nothing to preview or commit to.
        val parcel = data as Parcel? ?: run {
            if (!isFinishing) finish()
            return
        }
        // The fields are filled before loadVideo so it draws the parcel's values. ready turns true
        // only afterwards, so this first draw does not call onCommitted.
        this.parcel = parcel
        mType = parcel.currentVideoType
        mUrl = parcel.currentVideoUrl
        mPlayVideoUrl = parcel.currentPlayVideoUrl
        mCoverUrl = parcel.videoCoverUrl
        mShowIndex = parcel.currentShowIndex
        mIsPfop = parcel.currentIsPfop
        loadVideo()
        ready = true
    }

    /**
     * Shows the current state: the add button when there is no video, else the player with its
     * options. Every change after the first showing is handed to the parcel at once.
     */
    fun loadVideo() {
        val url = mUrl
        // A type of 0 and an empty or null url both count as no video. For example, type 1 with
        // url "" still shows the add button.
        if (mType == 0 || url.isNullOrEmpty()) {
            binding.llNoVideo.visibility = View.VISIBLE
            binding.llVideoController.visibility = View.GONE
            binding.llVideoOption.visibility = View.GONE
            binding.llBitrateTips.visibility = View.GONE
        } else {
            binding.llNoVideo.visibility = View.GONE
            binding.llVideoController.visibility = View.VISIBLE
            binding.llVideoOption.visibility = View.VISIBLE
            // An empty or null play url falls back to the stored url, so a video that has only
            // mUrl set still plays.
            val playUrl = if (mPlayVideoUrl.isNullOrEmpty()) url else mPlayVideoUrl!!
            binding.videoPlayer.setVideo(mType, 0, playUrl, mCoverUrl)
            // Only an uploaded file can be too large for smooth playback.
            if (mType == 1) {
                // The result is observed on the main thread and handed to OnRenderedObserver
                // together with a new ModelCache for this activity.
                API.ask(Series::class.java).getVideoInfo(url)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(OnRenderedObserver(ModelCache(this, 0)))
            }
        }
        // Example: type 1, isPfop 0 and a non-empty url show the encoding row. Once isPfop is 1,
        // or for any other type, the row is hidden.
        binding.llVideoEncoding.visibility = if (mType == 1 && mIsPfop == 0 && !url.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (ready) {
            // Null values are sent as empty strings. The stored url, not the play url, goes in as
            // the playUrl argument.
            parcel?.onCommitted(mType, url ?: "", mCoverUrl ?: "", mShowIndex, mIsPfop)
        }
    }

    /** Adds or replaces the video: by link or from the phone. */
    fun onAddVideoClicked() {
        binding.videoPlayer.pause()
        // With any other Parcel type, the click only pauses playback.
        val parcel = parcel as? BusinessVideoParcel ?: return
        // The new instance is stored on the parcel before the selector opens, so the selector
        // works with that same instance.
        parcel.lastHost = ModelCache(this, 0)
        parcel.showVideoTypeSelector(this, parcel.lastHost)
    }

    /** Expands the mini-program limit notice. */
    fun onIconClick() {
        binding.flWxappLimit.visibility = View.VISIBLE
        binding.ivWxappLimit.visibility = View.GONE
    }

    /** Collapses the mini-program limit notice back to its icon. */
    fun onCloseClick() {
        binding.flWxappLimit.visibility = View.GONE
        binding.ivWxappLimit.visibility = View.VISIBLE
    }

    /**
     * The opening screen supplies a subclass through DataIntent, and its abstract members give the
     * starting video. The open members default to show index 0, cover source VIDEO_COVER, video
     * source Work, forWebView false, no maximum size and empty limit text.
     */
    abstract class Parcel {

        open val currentShowIndex: Int
            get() = 0
        abstract val currentPlayVideoUrl: String
        abstract val currentIsPfop: Int
        abstract val currentVideoUrl: String
        abstract val currentVideoType: Int
        abstract val videoCoverUrl: String?
        open val uploadCoverSource: ImageSource
            get() = ImageSource.VIDEO_COVER
        open val uploadSource: VideoSource
            get() = VideoSource.Work
        open val forWebView: Boolean
            get() = false
        open fun maxLimitTips(): String = ""
        open fun maxSize(): Long? = null

        /**
         * loadVideo calls this after every change, but only once ready is true, so it does not run
         * for the initial draw.
         */
        abstract fun onCommitted(type: Int, playUrl: String, coverUrl: String, showIndex: Int, isPfop: Int)

    }

    data class TopAction(
        @DrawableRes val res: Int,
        val onClick: () -> Unit
    )

    data class InfoOverlayConfig(
        val limitText: String,
        val optionText: String,
        val onClick: () -> Unit,
        val collapsible: Boolean,
        val iconAlpha: Float
    )

    data class BannerConfig(
        val text: String = "个人小程序不支持视频展示",
        val optionText: Spanned,
        val onClick: () -> Unit
    )

    data class CenterIcon(@DrawableRes val res: Int, val widthDp: Int, val heightDp: Int)

    data class CoverPreviewConfig(
        val hideCoverWhenEmpty: Boolean = false,
        val showScrim: Boolean = false,
        val showBottomGradient: Boolean = false,
        val centerIcon: CenterIcon,
        val centerText: CharSequence? = null,
        val onPreviewClick: () -> Unit,
        val topAction: TopAction? = null
    )

    class VideoState {
        var showIndex = 0
        var url: String? = null
        var coverUrl: String? = null
        var type = 0
        var isPfop = 0
        var playVideoUrl: String? = null
    }


}
