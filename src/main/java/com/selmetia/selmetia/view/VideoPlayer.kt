/*
 * Extends JCVideoPlayerStandard with its own view binding, a cover image, a play-count request
 * sent when the start icon is clicked, and fullscreen tracking for the host activity. Fullscreen
 * ownership is read from the library's shared JCVideoPlayerManager slots. A player counts as
 * fullscreen only while it sits in FIRST_FLOOR_JCVD and the current player is on screen 2 with the
 * same url. While it is fullscreen, updateFullscreenBackCallback registers a back-press callback
 * on the host ComponentActivity that pauses playback and leaves fullscreen. clearFloatScreen and
 * onCompletion tear that down, restore any saved orientation and tell the listener fullscreen has
 * ended. requestCount sends nothing until setVideo has stored a positive cost type and external
 * id.
 */
package com.selmetia.selmetia.view

import android.content.Context
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import java.lang.ref.WeakReference
import com.bumptech.glide.Glide
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.tools.image.ImageRequest
import fm.jiecao.jcvideoplayer_lib.JCMediaManager
import fm.jiecao.jcvideoplayer_lib.JCUserAction
import fm.jiecao.jcvideoplayer_lib.JCUtils
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard
import fm.jiecao.jcvideoplayer_lib.R
import io.reactivex.android.schedulers.AndroidSchedulers

class VideoPlayer : JCVideoPlayerStandard {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // Orientation to restore when leaving fullscreen; -1 means none.
    @JvmField
    var mNormalOrientationBeforeFullscreen: Int = 0
    /**
     * Told through notifyFullscreenChanged whenever this player gains or loses fullscreen; null
     * means nobody is told.
     */
    @JvmField
    var mOnVideoFullscreenStateListener: OnVideoFullscreenStateListener? = null
    /**
     * Back-press callback registered on the host activity while this player is fullscreen; null
     * when none is registered, which tells updateFullscreenBackCallback to create one.
     */
    @JvmField
    var mFullscreenBackCallback: OnBackPressedCallback? = null

    /**
     * Resets the inherited state before binding: url starts empty so the first setUp always takes
     * its reset branch, and state and screen stay at -1 until setUp sets them.
     */
    init {
        currentState = -1
        currentScreen = -1
        url = ""
        objects = null
        widthRatio = 16
        heightRatio = 9
        // Inflates the layout and binds each inherited control by id; the listeners all point back
        // at this player, so clicks, seeks and touches go through the inherited handlers.
        View.inflate(context, getLayoutId(), this)
        startButton = findViewById(R.id.start)
        fullscreenButton = findViewById(R.id.fullscreen)
        progressBar = findViewById(R.id.bottom_seek_progress)
        currentTimeTextView = findViewById(R.id.current)
        totalTimeTextView = findViewById(R.id.total)
        bottomContainer = findViewById(R.id.layout_bottom)
        textureViewContainer = findViewById(R.id.surface_container)
        topContainer = findViewById(R.id.layout_top)

        startButton.setOnClickListener(this)
        fullscreenButton.setOnClickListener(this)
        progressBar.setOnSeekBarChangeListener(this)
        bottomContainer.setOnClickListener(this)
        textureViewContainer.setOnClickListener(this)
        textureViewContainer.setOnTouchListener(this)

        // Screen size is read once here, from the display as it is at construction.
        mScreenWidth = context.resources.displayMetrics.widthPixels
        mScreenHeight = context.resources.displayMetrics.heightPixels

        mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mHandler = Handler()
        bottomProgressBar = findViewById(R.id.bottom_progress)
        titleTextView = findViewById(R.id.title)
        backButton = findViewById(R.id.back)
        thumbImageView = findViewById(R.id.thumb)
        loadingProgressBar = this.findViewById(R.id.loading)
        tinyBackImageView = findViewById(R.id.back_tiny)
        thumbImageView.setOnClickListener(this)
        backButton.setOnClickListener(this)
        tinyBackImageView.setOnClickListener(this)

        // Starts with no saved orientation, so the restore steps in clearFloatScreen and
        // onCompletion do nothing until a caller stores one.
        mNormalOrientationBeforeFullscreen =
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        heightRatio = 9
        widthRatio = 16

        // The handler is set through the JCVideoPlayer class, so the instance created last
        // replaces any earlier one and its requestCount() runs. The player is held weakly.
        val playerRef = WeakReference(this)
        JCVideoPlayer.setJcUserAction { type, _, _, _ ->
            if (type == JCUserAction.ON_CLICK_START_ICON) playerRef.get()?.requestCount()
        }
    }

    /**
     * Host activity found by scanning the context, or null when it is not a ComponentActivity;
     * without it no back-press callback can be registered.
     */
    val componentActivity: ComponentActivity?
        get() = JCUtils.scanForActivity(context) as? ComponentActivity

    override fun setUp(url: String, screen: Int, vararg objects: Any) {
        // Resets only when no url is held or a different one arrives; a second setUp(u, 2) with u
        // already held keeps the old state, objects and screen, and the layout below then follows
        // the old screen.
        if (TextUtils.isEmpty(this.url) || !TextUtils.equals(this.url, url)) {
            this.url = url
            this.objects = objects
            currentScreen = screen
            setUiWitStateAndScreen(0)
        }

        // Title and per-screen layout are applied only when objects are passed; setVideo passes
        // none, so it skips this block.
        if (objects.isNotEmpty()) {
            titleTextView.text = objects[0].toString()
            when (currentScreen) {
                // normal or list layout
                0, 1 -> {
                    fullscreenButton.setImageResource(R.drawable.jc_enlarge)
                    backButton.visibility = View.GONE
                    tinyBackImageView.visibility = View.INVISIBLE
                    // The start button and loading spinner share one square size taken from the
                    // dimension resource.
                    val imageSize =
                        resources.getDimension(R.dimen.jc_start_button_w_h_normal).toInt()
                    with(startButton.layoutParams) {
                        height = imageSize
                        width = imageSize
                    }
                    with(loadingProgressBar.layoutParams) {
                        height = imageSize
                        width = imageSize
                    }
                }

                // fullscreen
                2 -> {
                    fullscreenButton.setImageResource(R.drawable.jc_shrink)
                    backButton.visibility = View.VISIBLE
                    tinyBackImageView.visibility = View.INVISIBLE
                    val imageSize =
                        resources.getDimension(R.dimen.jc_start_button_w_h_fullscreen).toInt()
                    with(startButton.layoutParams) {
                        height = imageSize
                        width = imageSize
                    }
                    with(loadingProgressBar.layoutParams) {
                        height = imageSize
                        width = imageSize
                    }
                }

                // tiny window
                3 -> {
                    tinyBackImageView.visibility = View.VISIBLE
                    // In the tiny window only the tiny back button shows; the seven control groups
                    // passed here are all hidden.
                    setAllControlsVisible(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE)
                }
            }
        }
        // Outside the tiny window, the tiny back button ends hidden with no image.
        if (currentScreen != 3) {
            tinyBackImageView.setImageResource(0)
            tinyBackImageView.visibility = View.GONE
        }
    }

    /**
     * The count is sent only when cost type and external id are both positive; setVideo(url)
     * stores 0 for both, so those players never report. The response is observed on the main
     * thread.
     */
    fun requestCount() {
        if (mCostType <= 0 || mExternalId <= 0) return
        API.ask(Selmetia::class.java).videoCount(mCostType, mVideoUrl, mExternalId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VideoPlayerObserver(this, 0.toByte()))
    }

    /**
     * Leaves fullscreen: re-requests the library's normal orientation, shows the support action
     * bar without animation and clears the window's fullscreen flag.
     */
    override fun clearFloatScreen() {
        JCUtils.getAppCompActivity(getContext()).requestedOrientation = NORMAL_ORIENTATION
        JCUtils.getAppCompActivity(getContext()).supportActionBar?.run {
            setShowHideAnimationEnabled(false)
            show()
        }
        JCUtils.getAppCompActivity(getContext()).window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The current player is the fullscreen copy; its texture view is detached, the copy is
        // taken off the activity's content view and the second-floor slot is cleared.
        val vg = JCVideoPlayerManager.getCurrentJcvd()
        vg.textureViewContainer.removeView(JCMediaManager.textureView)
        val contentView = JCUtils.scanForActivity(getContext()).findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
        contentView.removeView(vg)
        JCVideoPlayerManager.SECOND_FLOOR_JCVD = null
        // Runs after the normal-orientation request above, so a saved orientation wins; with a
        // saved portrait value and the activity set otherwise, portrait is requested again.
        // Unspecified (-1) skips the step.
        if (mNormalOrientationBeforeFullscreen != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            val activity = JCUtils.scanForActivity(context)
            if (activity != null && activity.requestedOrientation != mNormalOrientationBeforeFullscreen) {
                activity.requestedOrientation = mNormalOrientationBeforeFullscreen
            }
        }
        // With fullscreen gone, the back callback is dropped and the listener is told.
        removeFullscreenBackCallback()
        notifyFullscreenChanged(false)
    }

    override fun onCompletion() {
        Log.i("JieCaoVideoPlayer", "onCompletion  [${hashCode()}] ")
        // Remember the playback position of a playing or paused video
        if (currentState == 2 || currentState == 5) {
            // The position is read before the state reset and texture removal below, since both
            // the check and the read depend on the live player; it is stored under the video url
            // in the JCVD_PROGRESS preferences.
            val position = getCurrentPositionWhenPlaying()
            val editor = context.getSharedPreferences("JCVD_PROGRESS", Context.MODE_PRIVATE).edit()
            editor.putInt(url, position)
            editor.apply()
        }
        // Then resets the player: stops the progress timer, returns the UI to state 0, detaches
        // the texture view, zeroes the recorded video size, gives up audio focus and lets the
        // screen turn off.
        cancelProgressTimer()
        setUiWitStateAndScreen(0)
        textureViewContainer.removeView(JCMediaManager.textureView)
        JCMediaManager.instance().currentVideoWidth = 0
        JCMediaManager.instance().currentVideoHeight = 0
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .abandonAudioFocus(JCVideoPlayer.onAudioFocusChangeListener)
        JCUtils.scanForActivity(context).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Fullscreen layout and orientation are restored as in clearFloatScreen, ending with the
        // back callback removed and the listener told fullscreen ended.
        clearFullscreenLayout()
        JCUtils.getAppCompActivity(context).requestedOrientation = NORMAL_ORIENTATION
        JCMediaManager.savedSurfaceTexture = null
        cancelDismissControlViewTimer()
        if (mNormalOrientationBeforeFullscreen != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            val activity = JCUtils.scanForActivity(context)
            if (activity != null && activity.requestedOrientation != mNormalOrientationBeforeFullscreen) {
                activity.requestedOrientation = mNormalOrientationBeforeFullscreen
            }
        }
        removeFullscreenBackCallback()
        notifyFullscreenChanged(false)
    }

    /**
     * Keeps the back callback in step with fullscreen: removes it outside fullscreen, otherwise
     * creates and registers it once on the host activity and enables it. With no ComponentActivity
     * host it returns without a callback.
     */
    fun updateFullscreenBackCallback() {
        if (!isCurrentFullscreen()) {
            removeFullscreenBackCallback()
            return
        }

        if (mFullscreenBackCallback == null) {
            val activity = componentActivity ?: return
            // Kept in the field so later calls reuse it instead of adding a second callback to the
            // dispatcher.
            mFullscreenBackCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    quitFullscreenIfNeeded()
                }
            }
            activity.onBackPressedDispatcher.addCallback(mFullscreenBackCallback!!)
        }
        mFullscreenBackCallback?.isEnabled = true
    }

    /**
     * Runs from the back callback; does nothing outside fullscreen.
     */
    fun quitFullscreenIfNeeded() {
        if (!isCurrentFullscreen()) return
        // Pausing can change the shared player state, as when a preparing video makes pause call
        // completeAll, so fullscreen is checked again; if it has ended the callback is just
        // dropped.
        pause()
        if (!isCurrentFullscreen()) {
            removeFullscreenBackCallback()
            return
        }
        // Otherwise the library's back handling is asked to leave fullscreen, and the callback is
        // dropped only when that returns true.
        if (JCVideoPlayer.backPress()) {
            removeFullscreenBackCallback()
        }
    }

    /**
     * Unregisters from the dispatcher and clears the field, so the next
     * updateFullscreenBackCallback builds a new callback.
     */
    fun removeFullscreenBackCallback() {
        mFullscreenBackCallback?.remove()
        mFullscreenBackCallback = null
    }

    /**
     * Cost type and external id sent by requestCount; either one at or below zero stops the
     * request.
     */
    @JvmField
    var mCostType: Int = 0
    @JvmField
    var mExternalId: Int = 0
    /**
     * Video url sent with the count; set by setVideo.
     */
    @JvmField
    var mVideoUrl: String? = null

    /**
     * The older screens' form: the video alone, with the default cover and no play count sent.
     */
    fun setVideo(url: String) {
        setVideo(0, 0, url, null)
    }

    fun setVideo(costType: Int, externalId: Int, url: String, cover: String?) {
        mVideoUrl = url
        mCostType = costType
        mExternalId = externalId
        // With no cover, a null load is given the default cover as both placeholder and error
        // image; with a cover, there is no placeholder and the default shows only if loading
        // fails.
        if (cover.isNullOrEmpty()) {
            val request = ImageRequest(Glide.with(thumbImageView).asBitmap().load(null as String?))
            request.placeholder(com.selmetia.selmetia.R.drawable.bg_video_default_cover)
            request.error(com.selmetia.selmetia.R.drawable.bg_video_default_cover)
            request.into(thumbImageView)
        } else {
            val request = ImageRequest(Glide.with(thumbImageView).asBitmap().load(cover))
            request.placeholder(0)
            request.error(com.selmetia.selmetia.R.drawable.bg_video_default_cover)
            request.into(thumbImageView)
        }
        // Clearing url forces setUp into its reset branch even for the same url, so the state
        // returns to 0 and the screen becomes 1.
        this.url = ""
        backButton.setImageResource(0)
        setUp(url, 1)
        // Looks for a fullscreen player already showing this url; without one, the listener is
        // told this player is not fullscreen.
        val secondFloor = JCVideoPlayerManager.SECOND_FLOOR_JCVD
        if (secondFloor == null || secondFloor.currentScreen != 2) {
            notifyFullscreenChanged(false)
            return
        }
        val sharedFloor = JCVideoPlayerManager.FIRST_FLOOR_JCVD
        if (!TextUtils.equals(secondFloor.url, this.url)) {
            notifyFullscreenChanged(false)
            return
        }
        // This player takes the first-floor slot from any other VideoPlayer, which is told it left
        // fullscreen; a new player set to url U while the second floor shows U on screen 2 becomes
        // the owner, gets the back callback and reports fullscreen.
        if (sharedFloor is VideoPlayer && sharedFloor != this) {
            sharedFloor.notifyFullscreenChanged(false)
        }

        JCVideoPlayerManager.FIRST_FLOOR_JCVD = this
        updateFullscreenBackCallback()
        notifyFullscreenChanged(true)
    }

    /**
     * True only when a current player exists, this player holds the first-floor slot, and the
     * current player is on screen 2 with the same url; a null current player yields false.
     */
    fun isCurrentFullscreen(): Boolean =
        JCVideoPlayerManager.getCurrentJcvd()?.let { jcVideoPlayer ->
            JCVideoPlayerManager.FIRST_FLOOR_JCVD === this &&
                    jcVideoPlayer.currentScreen == 2 &&
                    TextUtils.equals(jcVideoPlayer.url, url)
        } == true

    fun pause() {
        val vjcMore = JCVideoPlayerManager.getCurrentJcvd()
        // When this player is neither the current one nor in the first-floor slot, only its own UI
        // moves to state 5, and only from state 2 or 3; the shared media player is not touched.
        if (vjcMore == null || (vjcMore != this && JCVideoPlayerManager.FIRST_FLOOR_JCVD != this)) {
            if (currentState == 2 || currentState == 3) {
                setUiWitStateAndScreen(5)
            }
            return
        }

        // Still preparing: stop everything instead of pausing
        if (vjcMore.currentState == 1) {
            JCVideoPlayerManager.completeAll()
            return
        }

        // A null media player counts as not playing; an IllegalStateException from isPlaying is
        // caught and also counts as not playing.
        val playing = try {
            JCMediaManager.instance().mediaPlayer?.isPlaying == true
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            false
        }
        if (playing) {
            try {
                JCMediaManager.instance().mediaPlayer?.pause()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }

        // The paused UI is set on the current player, which may be the fullscreen copy rather than
        // this view.
        if (vjcMore.currentState == 2 || vjcMore.currentState == 3 || playing) {
            vjcMore.setUiWitStateAndScreen(5)
        }
    }

    fun notifyFullscreenChanged(fullscreen: Boolean) {
        mOnVideoFullscreenStateListener?.onVideoFullscreenStateChanged(fullscreen)
    }

    fun setOnVideoFullscreenStateListener(listener: OnVideoFullscreenStateListener?) {
        mOnVideoFullscreenStateListener = listener
    }

    interface OnVideoPlayerStateListener

    fun setOnVideoPlayerStateListener(listener: OnVideoPlayerStateListener) {
    }

    /**
     * Receives true when this player becomes the fullscreen owner, and false when it leaves
     * fullscreen or is set up without it.
     */
    fun interface OnVideoFullscreenStateListener {
        fun onVideoFullscreenStateChanged(fullscreen: Boolean)
    }

}
