/*
 * Runs the screen where a work's images are reordered and removed, its cover is picked and
 * cropped, and its videos are added, replaced or edited. A Parcel delivered to onDataReceived
 * supplies the starting images, cover and mutable video list, and its onCommit receives the result
 * when confirm is chosen. Inner holders render the image grid and the video list and call back
 * into the activity, which changes mImages and mParcel.videos in place and rebuilds the lists.
 * Cover loads are tagged with mCoverLoadVersion so only the newest one updates the PhotoView, and
 * confirm is refused while a cover load or video cover import runs.
 */
package com.selmetia.selmetia.app.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.os.BundleCompat
import androidx.fragment.app.`FragmentManager$1`
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.hjq.toast.Toaster
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.app.team.CommonConfirmParcel
import com.selmetia.selmetia.app.team.SeriesSortResultObserver
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent` as TeamOrCustomContent
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonSquareHolder
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.module.common.CommonTextInputActivity.TEMPLATE
import com.selmetia.selmetia.pages.module.common.business.LinkVideoFormActivity
import com.selmetia.selmetia.pages.work.edit.dialog.VideoControllerDialog
import com.selmetia.selmetia.pages.work.edit.dialog.VideoTypeSelectorBottomDialog
import com.selmetia.selmetia.tools.builtin.user.ext.WechatAppUsingType
import com.selmetia.selmetia.tools.builtin.user.ext.vipLevel
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppAuthorizationType
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppUsingType
import com.selmetia.selmetia.tools.builtin.work.BuiltinWorkTool
import com.selmetia.selmetia.tools.image.ImageLoader
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.image.SelmeTiaGlideModule
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.bean.BeanVideo
import com.selmetia.selmetia.view.PBTextView
import com.selmetia.selmetia.view.VideoPlayer
import com.zhy.android.percent.support.PercentRelativeLayout

import component.ui.app.fragment.BaseDialogFragment
import component.ui.widget.toolbar.`ToolbarView$Menu` as Menu
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import component.utilities.log.LogUtils

import org.dranetix.openid.a

import kotlin.io.checkBothThen
import kotlin.io.checkLinkThen
import kotlin.io.checkLocalThen
import kotlin.io.selectVideoThen
import kotlin.io.upload
import kotlin.math.max
import kotlin.math.min
import kotlin.text.generateFileName
import kotlin.text.saveBitmapToCache

class WorkImageCollatorActivity : SelmeTiaActivity(), DataIntent.Listener {
    /**
     * Images whose height/width ratio is above 3, recorded while grid cells bind and again on
     * confirm. Removing an image from the grid drops it here too. Both the confirm checks and the
     * cell marks read this list.
     */
    private val mIgnoreImages = arrayListOf<BeanImage>()
    private lateinit var mIvAdd: PBTextView
    lateinit var mIvCover: PhotoView
    private lateinit var mLlPhotoEmpty: LinearLayout
    private lateinit var mLlVideoWarning: LinearLayout
    private lateinit var mModulePhoto: LinearLayout
    private lateinit var mModuleVideo: LinearLayout
    private lateinit var mPrImageLayout: PercentRelativeLayout
    private lateinit var mRecycler: RecyclerView
    private lateinit var mRvVideos: RecyclerView
    private lateinit var mTvCover: TextView
    private lateinit var mTvPhotoModule: TextView
    private lateinit var mTvVideoModule: TextView
    private lateinit var mTvVideoTips: TextView
    private lateinit var mTvVideoWarning: TextView
    private lateinit var mTvVideoWarningOption: TextView
    lateinit var mAdapter: CommonRecyclerAdapter
    private var mCover: BeanImage? = null
    /**
     * Raised for every cover load that is not short-circuited, and again in onDestroy. Each load
     * captures the value, and a result whose captured value no longer matches is dropped.
     */
    var mCoverLoadVersion = 0
    /**
     * True from the start of a cover load until the current load delivers. While true, confirm
     * only shows a waiting message and showCover skips its no-reload shortcut.
     */
    var mCoverLoading = false
    /**
     * Glide target of the pending server-cover load, kept so the next load can clear it first.
     */
    private var mCoverTarget: WorkImageCollatorCoverTarget? = null
    /**
     * The list shown in the grid and handed to Parcel.onCommit. Drags and removals change it in
     * place, while an image selector commit replaces it with a new list.
     */
    var mImages: ArrayList<BeanImage?>? = null
    /**
     * Set while a video cover is imported from the cover dialog; it blocks both confirm and a
     * second import.
     */
    var mImportingVideoCover = false
    /**
     * Player most recently bound for a transcoded local video; it is paused in onPause.
     */
    private var mItemView: VideoPlayer? = null
    private var mLayoutManager: GridLayoutManager? = null
    lateinit var mParcel: Parcel
    /**
     * True while the parcel's stored crop is on screen instead of the cover itself. It makes the
     * next tap on that cover reload it rather than keep showing the crop.
     */
    private var mShowingInitialCoverCrop = false
    var mVideoAdapter: CommonRecyclerAdapter? = null
    /**
     * Cancelled in onDestroy when set.
     */
    private var mVideoCoverImport: SeriesSortResultObserver? = null

    /**
     * Looks up the layout's views and wires the two module tabs and both add-image entry points.
     */
    override fun bindView() {
        mRecycler = findViewById(R.id.recycler)
        mTvPhotoModule = findViewById(R.id.tv_photo_module)
        mTvVideoModule = findViewById(R.id.tv_video_module)
        mLlPhotoEmpty = findViewById(R.id.ll_photo_empty)
        mPrImageLayout = findViewById(R.id.pr_image_layout)
        mModulePhoto = findViewById(R.id.module_photo)
        mTvCover = findViewById(R.id.tv_cover)
        mIvCover = findViewById(R.id.iv_cover)
        mIvAdd = findViewById(R.id.tv_add)
        mModuleVideo = findViewById(R.id.module_video)
        mRvVideos = findViewById(R.id.rv_videos)
        mTvVideoTips = findViewById(R.id.tv_video_tips)
        mLlVideoWarning = findViewById(R.id.ll_video_warning)
        mTvVideoWarning = findViewById(R.id.tv_video_warning)
        mTvVideoWarningOption = findViewById(R.id.tv_video_warning_option)
        mTvPhotoModule.setOnClickListener { switchType(MODULE_PHOTO) }
        mTvVideoModule.setOnClickListener { switchType(MODULE_VIDEO) }
        mIvAdd.setOnClickListener { addImages() }
        mLlPhotoEmpty.setOnClickListener { addImages() }
    }

    /**
     * Clears the cover bitmap before leaving; the finally block makes super.finish run even if
     * clearing throws.
     */
    override fun finish() {
        try {
            mIvCover.setImageBitmap(null)
        } catch (e: Exception) {
            LogUtils.exception(e)
        } finally {
            super.finish()
        }
    }

    override fun getActivityTitle(): String {
        return "图片排序"
    }

    override fun getLayoutRes(): Int {
        return R.layout.common_image_collator
    }

    /**
     * Builds both lists before any parcel arrives, so updateImages and updateVideo fill adapters
     * that already exist.
     */
    override fun initViewBeforeDataIntent() {
        Toaster.fitNavBottom(findViewById(android.R.id.content))
        onBackPressedDispatcher.addCallback(
            this,
            // classId 3: asks "是否退出编辑？" before leaving
            `FragmentManager$1`(this, 3)
        )
        mRecycler.setItemAnimator(DefaultItemAnimator())
        mRecycler.setAdapter(CommonRecyclerAdapter(this)
            .also { mAdapter = it })
        // Four columns. The span lookup set in updateImages lets the last item take all four.
        mRecycler.setLayoutManager(GridLayoutManager(this, 4)
            .also { mLayoutManager = it })
        val padding = DisplayUtils.dp2px(1f)
        mRecycler.setPadding(padding, padding, padding, padding)
        mRvVideos.layoutManager = LinearLayoutManager(this)
        mRvVideos.adapter = CommonRecyclerAdapter(this).also { mVideoAdapter = it }
        // Enables drag-to-reorder for grid cells; the callback keeps mImages in the same order as
        // the adapter.
        ItemTouchHelper(WorkImageCollatorTouchCallback(this)).attachToRecyclerView(mRecycler)
    }

    override fun onCreateOptionsMenu(menu: Menu) {
        super.onCreateOptionsMenu(menu)
        // OPTION_ITEM_1 is the confirm action handled in onOptionsItemSelected. The save button in
        // a video row's encoding state triggers the same id.
        menu.right(OPTION_ITEM_1, "确定")
    }

    override fun onDataReceived(data: Any?) {
        // A null parcel closes the screen, because every later step reads mParcel.
        val parcel = data as Parcel?
        if (parcel == null) {
            finish()
            return
        } else {
            mParcel = parcel
            // The prompt must be set before updateImages, which appends the prompt row only when
            // it is non-null.
            mParcel!!.prompt = "轻触更换封面，长按拖动排序"
            // addSetting has to be filled here, before addImages or the image selector reads its
            // limit.
            mParcel!!.addSetting = mParcel!!.allowAddNewImages()
            title = "编辑照片"
            mIvAdd.visibility = if ((null == mParcel!!.addSetting)) View.GONE else View.VISIBLE
            parcel.run {
                val crop = coverCrop
                val cover = this.cover
                // When a crop is stored, the crop is shown with affect false, so mCover is not
                // taken from it. mCover is then set to the real cover directly, and the flag makes
                // a later tap on that cover reload it.
                return@run if (crop == null) {
                    showCover(cover, true, null)
                } else {
                    mCover = cover
                    mShowingInitialCoverCrop = true
                    showCover(crop, false, null)
                }
            }
            // parcel.images is a copy made in the Parcel, so grid edits never reach the list the
            // caller passed in.
            updateImages(parcel.images)
            updateVideo()
            // The screen always opens on the photo module.
            switchType(MODULE_PHOTO)
            return
        }
    }

    override fun onDestroy() {
        // Bumping the version makes any cover load still in flight discard its result when it
        // returns.
        mCoverLoadVersion++
        if (mVideoCoverImport != null) {
            mVideoCoverImport!!.cancel()
        }
        mCoverTarget = null
        mRecycler.adapter = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(itemId: Int) {
        if (itemId==android.R.id.home){
            super.onOptionsItemSelected(itemId)
            return
        }
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            // Confirm proceeds only when no cover load and no video cover import is in progress.
            if (!mImportingVideoCover && !mCoverLoading) {
                // Every image is recorded here as well, so images never bound are checked too.
                mImages?.forEach { image ->
                    try {
                        val size = if (image!!.hasUri()) image.getLocalSize() else image.serverSize
                        if (size.height / (size.width * 1f) > 3 && !mIgnoreImages.contains(image)) {
                            mIgnoreImages.add(image)
                        }
                    } catch (e: Exception) {
                    }
                }
                // Ordinals 0 and 1 reject any image recorded as long. Ordinals 2
                // and 3 accept long images within ratio and count limits. Any other ordinal skips
                // both checks.
                when (Session.sSession.userInfo.vipLevel().vipType.ordinal) {
                    0, 1 -> {
                        if (mIgnoreImages.isNotEmpty()) {
                            a.show("长图需升级至定制版，比例不超过1:8，最多9张")
                            return
                        }
                    }
                    2, 3 -> {
                        mIgnoreImages.forEach {
                            // Only local images can fail the 1:8 check, because server images
                            // count as ratio 0 here. For example, a local 1000x9000 image gives 9
                            // and is rejected.
                            val ratio = if (it.hasUri()) it.getLocalSize().run {
                                height / (width * 1f)
                            } else 0f
                            if (ratio > 8) {
                                a.show("长图比例不得超过1:8")
                                return
                            }
                        }
                        // This counts every recorded long image, so ten of them are rejected even
                        // if each one is within 1:8.
                        if (mIgnoreImages.size > 9) {
                            a.show("最多可上传9张长图")
                            return
                        }
                    }
                }
                // Without a chosen cover nothing is committed. If the first video has a cover URL,
                // the dialog offers to import it; otherwise a confirm dialog is shown.
                if (null == mCover) {
                    if (mParcel!!.videos.isNotEmpty() && !TextUtils.isEmpty(
                            mParcel!!.videos.get(
                                0
                            ).video_cover_url
                        )
                    ) {
                        CommonDialog.show(supportFragmentManager, WorkImageCollatorCoverDialog(this))
                        return
                    } else {
                        CommonDialog.show(
                            supportFragmentManager,
                            CommonConfirmParcel(this)
                        )
                        return
                    }
                }
                // The crop is cut from the bitmap the PhotoView is showing, so the user's zoom and
                // pan decide what the cover contains.
                val full = getBitmapFromPhotoView(mIvCover)
                if (full == null) {
                    a.show("获取封面图片失败")
                    return
                }
                // Inverting the image matrix maps the visible view rectangle into bitmap pixels.
                // Example: a 1000x1000 view with scale 2 and translation (-200,-300) maps to
                // (100,150)-(600,650). That gives x=100 and y=150, and for a 2000x2000 bitmap it
                // gives w=h=500.
                val matrix = mIvCover.imageMatrix
                val inverse = Matrix()
                matrix.invert(inverse)
                val rect = RectF(0f, 0f, mIvCover.width.toFloat(), mIvCover.height.toFloat())
                inverse.mapRect(rect)
                // Negative offsets, as when the image is smaller than the view, are clamped to 0.
                // Width and height are clamped to what remains of the bitmap past x and y.
                val x = max(0f, rect.left).toInt()
                val y = max(0f, rect.top).toInt()
                val w = min((full.width - x).toFloat(), rect.width()).toInt()
                val h = min((full.height - y).toFloat(), rect.height()).toInt()
                var bitmap: Bitmap?
                if (w > 0 && h > 0) {
                    bitmap = Bitmap.createBitmap(full, x, y, w, h)
                } else {
                    // An empty rectangle falls back to the view's drawing cache, which is what is
                    // currently drawn on screen.
                    mIvCover.isDrawingCacheEnabled = true
                    mIvCover.buildDrawingCache()
                    bitmap = mIvCover.drawingCache
                    if (bitmap == null) {
                        a.show("获取封面图片失败")
                        return
                    }
                }
                // The crop is saved under a generated file name. A null URI or an exception stops
                // the commit with a message.
                val image = try {
                    val uri = saveBitmapToCache(
                        this,
                        bitmap,
                        generateFileName()
                    )
                    if (null == uri) {
                        a.show("封面保存失败，请重试")
                        return
                    }
                    BeanImage(uri)
                } catch (e: Exception) {
                    LogUtils.exception(e)
                    a.show(e.message ?: "封面保存失败，请重试")
                    return
                } finally {
                    // Runs on every exit from the save block, including the early returns, so the
                    // drawing cache is released and switched off each time.
                    mIvCover.destroyDrawingCache()
                    mIvCover.isDrawingCacheEnabled = false
                }
                // The new cropped image goes in as coverCrop and mCover goes in as the uncropped
                // cover, together with the current image order and the video list.
                mParcel!!.onCommit(image, mCover, mImages!!, mParcel!!.videos)
                finish()
            } else {
                a.show("封面加载中，请稍候")
            }
        }else {
            super.onOptionsItemSelected(itemId)
        }
    }

    override fun onPause() {
        super.onPause()
        mItemView?.pause()
    }

    fun addImages() {
        // addSetting must already be set, which onDataReceived does. A limit of zero or less stops
        // here without opening the selector; a positive limit continues.
        val limit = mParcel!!.addSetting!!.limit
        val value = when {
            limit <= 0 -> {
                if (limit == 15) {
                    a.show(String.format("免费版最多可选择%d张图片", limit))
                } else if (limit == 150) {
                    a.show(
                        String.format(
                            "您目前最多可上传%d张图片，升级会员可继续添加",
                            limit
                        )
                    )
                } else if (limit == 300) {
                    a.show(String.format("图片不可超过%d张", limit))
                } else {
                    a.show(String.format("最多可以选择%d张图片", limit))
                }
                null
            }

            limit >= 1 -> {
                limit
            }

            else -> 1
        }
        if (value == null) {
            return
        }
        // The selector parcel reads the limit and the preselected images from this activity and
        // reports its result back to it.
        startActivity(
            DataIntent.post(
                this,
                CommonImageSelectorActivity::class.java,
                WorkImageCollatorImageSelector(this)
            )
        )
    }

    /**
     * A null cover leaves the view as it is, and next does not run.
     */
    fun showCover(cover: BeanImage?, affect: Boolean, next: Runnable?) {
        if (null != cover) {
            mIvCover.visibility = View.VISIBLE
            mTvCover.visibility = View.VISIBLE
            // Skips the reload when the same cover is tapped again and is already on screen. This
            // applies only if no load is running and the stored crop is not what is displayed.
            // next still runs.
            if (affect && !mShowingInitialCoverCrop && !mCoverLoading && cover == mCover && getBitmapFromPhotoView(
                    mIvCover
                ) != null
            ) {
                next?.run()
                return
            }
            // Each new load takes a fresh version; onCoverLoaded ignores results that carry an
            // older one.
            val version = ++mCoverLoadVersion
            mCoverLoading = true
            // Clearing the old target keeps a slower, earlier server load from landing later. Its
            // onLoadCleared also empties the PhotoView in the meantime.
            if (null != mCoverTarget) {
                Glide.with(this).clear(mCoverTarget)
                mCoverTarget = null
            }
            // Local images go through BuiltinWorkTool.getFinalCover and server images go through
            // Glide into a WorkImageCollatorCoverTarget. Both paths end in onCoverLoaded.
            if (cover.hasUri()) {
                BuiltinWorkTool.getFinalCover(
                    this,
                    cover.uri
                ) { bitmap -> onCoverLoaded(cover, affect, bitmap, version, next) }
            } else {
                mCoverTarget =
                    WorkImageCollatorCoverTarget(version, this, cover, next, affect)
                ImageRequest(Glide.with(mIvCover).asBitmap().load(cover.serverPath))
                    .into(mCoverTarget!!)
            }
        }
    }

    fun onCoverLoaded(
        cover: BeanImage?,   // 要展示的封面
        affect: Boolean,     // 是否影响作品的封面状态
        bitmap: Bitmap?,     // 创建出来被展示的Bitmap
        version: Int,        // 载入任务的版本号
        next: Runnable?
    ) {
        // Only the newest load on a live activity may change state. Example: loads 3 and 4 start
        // in turn. When load 3 returns, mCoverLoadVersion is 4, so it is dropped and mCoverLoading
        // stays true until load 4 arrives.
        if (version == mCoverLoadVersion && !isFinishing && !isDestroyed) {
            mCoverLoading = false
            // A failed load clears the loading flag but keeps the previous bitmap and mCover, and
            // it skips next.
            if (bitmap == null) {
                a.show("封面加载失败，请重试")
            } else {
                mIvCover.setImageBitmap(bitmap)
                // With affect false the bitmap is only displayed, as for the initial crop, and
                // mCover is left unchanged.
                if (affect) {
                    mCover = cover
                    mShowingInitialCoverCrop = false
                }
                next?.run()
            }
        }
    }

    // 选择视频来源后添加新视频
    private fun onVideoAdd() {
        // Offers a link or a local file as the video source through the bottom sheet; each choice
        // is a lambda back into this activity.
        val fragment: BaseDialogFragment = VideoTypeSelectorBottomDialog()
        DataIntent.post(
            fragment,
            VideoTypeSelectorBottomDialog.Parcel({ onVideoChangeByLink() }, { onVideoChangeByLocal() })
        )
        fragment.show(supportFragmentManager, "")
    }

    private fun onVideoChangeByLink() {
        // The form's parcel checks for a duplicate URL before appending the committed link as a
        // new video.
        checkLinkThen(this) {
            startActivity(
                DataIntent.post(
                    this,
                    LinkVideoFormActivity::class.java,
                    WorkImageCollatorVideoLinkParcel(this)
                )
            )
        }
    }

    private fun onVideoChangeByLocal() {
        // The first lambda re-enters this method. The second selects a local video, uploads it and
        // appends it.
        checkLocalThen(this, { onVideoChangeByLocal() }, {
            selectVideoThen(this) { video: BeanVideo ->
                upload(this, video) { videoUrl: String ->
                    if (!haveRepeatVideoItem(null, videoUrl)) {
                        // A URL already in the list is not added again; a null id means no entry
                        // is excluded from that check. New local uploads are type 1 with is_pfop
                        // 1, which VideoHolder shows as the encoding state.
                        val add = WorkInfo.VideosBean(videoUrl, 1, 1)
                        add.video_url = videoUrl
                        add.video_type = 1
                        add.is_pfop = 1
                        mParcel!!.videos.add(add)
                        updateVideo()
                    }
                }
            }
        })
    }

    /**
     * Shows the module matching type and highlights its tab with the active text colour and the
     * underline drawable. Values other than the two constants hide both modules.
     */
    fun switchType(type: Int) {
        mModulePhoto.visibility = if (type == MODULE_PHOTO) View.VISIBLE else View.GONE
        mModuleVideo.visibility = if (type == MODULE_VIDEO) View.VISIBLE else View.GONE
        mTvPhotoModule.setTextColor(if (type == MODULE_PHOTO) -0xb8e8b else -0x666667)
        mTvVideoModule.setTextColor(if (type == MODULE_VIDEO) -0xb8e8b else -0x666667)
        mTvPhotoModule.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            0,
            if (type == MODULE_PHOTO) R.drawable.view_line_primary else 0
        )
        mTvVideoModule.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            0,
            if (type == MODULE_VIDEO) R.drawable.view_line_primary else 0
        )
    }

    fun updateImages(images: ArrayList<BeanImage?>?) {
        // images must not be null. Visibility is refreshed even when the list already shown is
        // passed again.
        mLlPhotoEmpty.visibility = if (images!!.isEmpty()) View.VISIBLE else View.GONE
        mPrImageLayout.visibility = if (images.isNotEmpty()) View.VISIBLE else View.GONE
        // Passing the list already shown skips the rebuild. In-place edits are reflected by the
        // adapter calls that made them.
        if (images == mImages) {
            return
        }
        mImages = images
        // The adapter is refilled with one ImageHolder per entry, followed by the prompt row when
        // there is one.
        mAdapter!!.clear()
        mAdapter!!.add(
            mImages!!,
            ImageHolder::class.java
        )
        val prompt = mParcel!!.prompt
        if (prompt != null) {
            mAdapter!!.add(PromptingHolder::class.java, prompt)
            // The span lookup makes the last item, which is the prompt, fill a whole row.
            mLayoutManager!!.setSpanSizeLookup(WorkImageCollatorSpanSizeLookup(this, 0))
        } else {
            mLayoutManager!!.setSpanSizeLookup(GridLayoutManager.DefaultSpanSizeLookup())
        }
    }

    /**
     * id names the video being edited, so it does not clash with its own URL. Example: editing id
     * 7 with its current URL returns false, while using the URL of id 9 returns true.
     */
    fun haveRepeatVideoItem(id: Int?, videoUrl: String): Boolean {
        for (video in mParcel!!.videos) {
            if (!(id != null && id == video.id) && video.video_url == videoUrl) {
                a.show("同视频已存在")
                return true
            }
        }
        return false
    }

    fun updateVideo() {
        // The warning row appears only when all four session conditions hold; tapping it opens a
        // help dialog.
        if (Session.sSession.userInfo.wechatAppUsingType() == WechatAppUsingType.Personal
            && Session.sSession.isWechatBound
            && Session.sSession.userInfo.wechatAppAuthorizationType().isIndividual
            && Session.sSession.userInfo.isVip
        ) {
            mTvVideoWarning.text = "个人小程序不支持视频展示"
            mTvVideoWarningOption.text = Html.fromHtml("<u>如何更换</u>")
            mLlVideoWarning.visibility = View.VISIBLE
            mLlVideoWarning.setOnClickListener {
                CommonDialog.show(
                    supportFragmentManager,
                    ImageCollatorCommonCallback(this)
                )
            }
        } else {
            mLlVideoWarning.visibility = View.GONE
        }
        // The local file size limit shown is 500M for custom or team users and 20M for everyone
        // else.
        val tips = "* 视频外链：使用外链将不会产生存储和流量成本\n" +
                "* 本地视频：支持MP4格式，文件大小不超过" +
                (if (Session.sSession.userInfo.vipLevel().vipType.isCustomOrTeam) "500M" else "20M") +
                " \n* 每个作品：定制版/团队版最多支持上传 5 个视频"
        // The extra line about mini-program types is added unless a company-authorised
        // mini-program is bound.
        mTvVideoTips.text =
            if (!Session.sSession.isWechatBound || !Session.sSession.userInfo.wechatAppAuthorizationType()
                    .isCompany
            ) {
                tips + "\n* 企业/系统小程序支持视频展示，个人小程序不支持"
            } else {
                tips
            }
        // Rebuilds the list from mParcel.videos on every call. With no videos it shows one empty
        // row; otherwise it shows one row per video, plus an add row while there are fewer than 5.
        mVideoAdapter!!.clear()
        if (mParcel!!.videos.isEmpty()) {
            mVideoAdapter!!.add(VideoEmptyHolder::class.java, null)
        } else {
            mVideoAdapter!!.add(mParcel!!.videos, VideoHolder::class.java)
            if (mParcel!!.videos.size < 5) {
                mVideoAdapter!!.add(VideoAddHolder::class.java, null)
            }
        }
    }

    /**
     * Grid cell for one image. It shows a long-image mark, makes its image the cover on tap and
     * removes the image through its remove button.
     */
    inner class ImageHolder(last: ViewGroup) :
        CommonSquareHolder<BeanImage>(last, R.layout.common_image_collator_item_image),
        View.OnClickListener {
        private var mIvImage: ImageView? = null
        private var mTvHeightLimit: TextView? = null

        private fun getMarkText(image: BeanImage?): String? {
            // The mark depends on height divided by width. For
            // example, 3300 over 1000 gives 3.3, which is above 3. Any exception, including a null
            // image, leaves the item unmarked and unrecorded.
            val getHeightRatioOver3 = try {
                val size = if (image!!.hasUri()) image.getLocalSize() else image.serverSize
                size.height / (size.width * 1f) > 3
            } catch (e: Exception) {
                return null
            }

            // mIgnoreImages is filled while items are bound and on commit, so its order is the
            // order images were first recorded, not their order in the grid.
            if (getHeightRatioOver3 && !mIgnoreImages.contains(image)) {
                mIgnoreImages.add(image!!)
            }

            // For ordinal 0 or 1, any long image is marked as too long. Ordinals 2 and 3 go on to
            // the count and ratio checks, and any other ordinal gets no mark.
            when (Session.sSession.userInfo.vipLevel().vipType.ordinal) {
                0, 1 -> {
                    if (getHeightRatioOver3) {
                        return "图片过长"
                    }
                }

                2, 3 -> {}

                else -> return null
            }
            // The tenth and later recorded long images are marked as over the count, because the
            // tenth sits at index 9.
            if (mIgnoreImages.indexOf(image)>8)return "长图数量超出"
            // A local image above 1:8 is marked, while server images count as 0 and never are. A
            // short image reaches this point with index -1 and a ratio of at most 3, so it gets no
            // mark.
            if ((if (image!!.hasUri()) image.getLocalSize().run { height / (width * 1f) } else 0f) > 8) {
                return "长图过长"
            }
            return null
        }

        init {
            itemView.setOnClickListener(this)
        }

        private fun lambda_remove(view: View) {
            onViewClicked()
        }

        override fun bindData(index: Int, data: BeanImage?) {
            val mark = getMarkText(data)
            if (null == mark) {
                mTvHeightLimit!!.visibility = View.GONE
            } else {
                mTvHeightLimit!!.visibility = View.VISIBLE
                mTvHeightLimit!!.text = mark
            }
            // Loads a square thumbnail, fitted to 150x150, with the normal placeholder.
            ImageLoader(Glide.with(mIvImage!!.context))
                .load(data, ImageUrlPreset.COMMON_SQUARE_LIST_ITEM)
                .apply { placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER) }
                .apply { fitToTarget(150, 150) }
                .into(mIvImage!!)
        }

        override fun bindView(itemView: View) {
            mIvImage = itemView.findViewById(R.id.iv_image)
            mTvHeightLimit = itemView.findViewById(R.id.tv_height_limit)
            val tvRemove = itemView.findViewById<View>(R.id.tv_remove)
            tvRemove.setOnClickListener { lambda_remove(tvRemove) }
        }

        /**
         * Tapping a cell makes its image the cover with affect true, so mCover changes once the
         * image loads.
         */
        override fun onClick(view: View) {
            showCover(data, true, null)
        }

        fun onViewClicked() {
            val index = adapterPosition
            // A stale holder reports a position outside the items and is ignored.
            if (index < 0 || index >= mAdapter!!.mItems.size) {
                return
            }
            // mImages and the adapter change at the same index so they stay aligned. The image
            // also leaves mIgnoreImages, so long-image counts change with it.
            mImages!!.removeAt(index)
            mAdapter!!.remove(index)
            if (mIgnoreImages.contains(data)) mIgnoreImages.remove(data!!)
            // A full refresh rebinds every cell, so marks that depend on positions in
            // mIgnoreImages are recomputed.
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Add row shown under the existing videos while there are fewer than 5.
     */
    inner class VideoAddHolder(last: ViewGroup) :
        CommonRecyclerAdapter.Holder<Any>(last, R.layout.item_image_collator_video_add),
        View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
            // The row is dimmed when the user is not custom or team and a video already exists,
            // which matches the VIP check in onClick.
            itemView.alpha = if (Session.sSession.userInfo.vipLevel().vipType.isCustomOrTeam || (mParcel!!.videos.size <= 0)) {
                1f
            } else {
                0.3f
            }
        }

        override fun bindView(itemView: View?) {
        }

        override fun onClick(view: View?) {
            // When at least one video exists, adding another needs the Custom VIP level. If
            // requireVip returns false, nothing happens.
            if (mParcel!!.videos.isNotEmpty() && BundleCompat.requireVip(
                    this@WorkImageCollatorActivity,
                    supportFragmentManager,
                    VipRequireType.Custom,
                    Entrance.Other
                )
                    .not()
            ) {
                return
            }
            checkBothThen(this@WorkImageCollatorActivity) { onVideoAdd() }
        }
    }

    inner class VideoEmptyHolder(last: ViewGroup) :
        CommonRecyclerAdapter.Holder<Any>(last, R.layout.item_image_collator_video_empty),
        View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun bindView(itemView: View?) {
        }

        /**
         * Adding the first video needs the team-or-custom requirement to pass.
         */
        override fun onClick(view: View?) {
            if (!BundleCompat.requireVip(
                    this@WorkImageCollatorActivity,
                    supportFragmentManager,
                    TeamOrCustomContent(VipRequireType.Any, 1),
                    Entrance.Other
                )
            ) {
                return
            }
            checkBothThen(this@WorkImageCollatorActivity) { onVideoAdd() }
        }
    }

    /**
     * Row for one video. Its layout follows video_type, and its icons open the link form or the
     * options dialog, or trigger confirm.
     */
    inner class VideoHolder(last: ViewGroup) :
        CommonRecyclerAdapter.Holder<WorkInfo.VideosBean>(last, R.layout.item_image_collator_video) {
        /** The screen this row belongs to; the row's dialogs and parcels reach it through here. */
        val activity: WorkImageCollatorActivity get() = this@WorkImageCollatorActivity
        private var mIvChannelCover: ImageView? = null
        private var mIvFakeCover: ImageView? = null
        private var mIvVideoLink: ImageView? = null
        private var mIvVideoOption: ImageView? = null
        private var mLlVideoEncoding: LinearLayout? = null
        private var mRlChannelVideo: RelativeLayout? = null
        private var mRlFakeVideo: RelativeLayout? = null
        private var mVideoPlayer: VideoPlayer? = null

        override fun bindView(itemView: View?) {
            mVideoPlayer = itemView!!.findViewById(R.id.video_player)
            mLlVideoEncoding = itemView.findViewById(R.id.ll_video_encoding)
            mIvFakeCover = itemView.findViewById(R.id.iv_fake_cover)
            mRlFakeVideo = itemView.findViewById(R.id.rl_fake_video)
            mIvChannelCover = itemView.findViewById(R.id.iv_channel_cover)
            mRlChannelVideo = itemView.findViewById(R.id.rl_channel_video)
            mIvVideoLink = itemView.findViewById(R.id.iv_video_link)
            mIvVideoOption = itemView.findViewById(R.id.iv_video_option)
            val ivVideoLink = itemView.findViewById<View>(R.id.iv_video_link)
            ivVideoLink.setOnClickListener { onViewClicked(ivVideoLink) }
            val ivVideoOption = itemView.findViewById<View>(R.id.iv_video_option)
            ivVideoOption.setOnClickListener { onViewClicked(ivVideoOption) }
            val tvEncodingSave = itemView.findViewById<View>(R.id.tv_encoding_save)
            tvEncodingSave.setOnClickListener { onViewClicked(tvEncodingSave) }
        }

        override fun bindData(position: Int, data: WorkInfo.VideosBean?) {
            // Types 3 and 2 show a static cover for channel and link videos. Type 1 shows a player
            // once transcoded, or the encoding state while is_pfop is 1. Other values change no
            // visibility.
            when (data!!.video_type) {
                3 -> {
                    mVideoPlayer!!.visibility = View.GONE
                    mRlFakeVideo!!.visibility = View.GONE
                    mIvVideoLink!!.visibility = View.GONE
                    mIvVideoOption!!.visibility = View.VISIBLE
                    mRlChannelVideo!!.visibility = RelativeLayout.VISIBLE
                    // Preview is unavailable before saving; tapping only shows a message.
                    mRlChannelVideo!!.setOnClickListener { lambda_bindDataPreview(it) }
                    mIvChannelCover!!.visibility =
                        if (TextUtils.isEmpty(data.video_cover_url)) View.GONE else View.VISIBLE
                    ImageRequest(Glide.with(this@WorkImageCollatorActivity).asBitmap().load(data.video_cover_url))
                        .into(mIvChannelCover!!)
                }

                2 -> {
                    // 外链展示网络图片
                    mVideoPlayer!!.visibility = View.GONE
                    mRlChannelVideo!!.visibility = View.GONE
                    mIvVideoLink!!.visibility = View.VISIBLE
                    mIvVideoOption!!.visibility = View.VISIBLE
                    mRlFakeVideo!!.visibility = RelativeLayout.VISIBLE
                    mRlFakeVideo!!.setOnClickListener { lambda_bindDataPreview(it) }
                    mIvFakeCover!!.visibility =
                        if (TextUtils.isEmpty(data.video_cover_url)) View.GONE else View.VISIBLE
                    ImageRequest(Glide.with(this@WorkImageCollatorActivity).asBitmap().load(data.video_cover_url))
                        .into(mIvFakeCover!!)
                }

                1 -> {
                    // 视频转码中时展示编码状态
                    if (data.is_pfop != 1) {
                        mLlVideoEncoding!!.visibility = View.GONE
                        mVideoPlayer!!.visibility = View.VISIBLE
                        mVideoPlayer!!.setVideo(
                            10,
                            data.id,
                            data.video_play_url,
                            data.video_cover_url
                        )
                        // Kept so onPause can pause it; only the last bound player is tracked.
                        mItemView = mVideoPlayer
                    } else {
                        mLlVideoEncoding!!.visibility = View.VISIBLE
                        mVideoPlayer!!.visibility = View.GONE
                    }
                    mRlFakeVideo!!.visibility = View.GONE
                    mRlChannelVideo!!.visibility = View.GONE
                    mIvVideoLink!!.visibility = View.GONE
                    mIvVideoOption!!.visibility = View.VISIBLE
                }
            }
        }

        override fun onViewDetachedFromWindow() {
            // Pauses playback when the row leaves the window.
            mVideoPlayer!!.pause()
        }

        fun onViewClicked(view: View?) {
            if (view!!.id == R.id.iv_video_link) { // 链接
                // Opens the link form pre-filled with this video's values; its parcel handles the
                // result.
                startActivity(
                    DataIntent.post(
                        this@WorkImageCollatorActivity,
                        LinkVideoFormActivity::class.java,
                        VideoHolderVideoLinkParcel(
                            this,
                            data!!.video_url,
                            data!!.video_cover_url,
                            LinkVideoFormActivity.VideoType.initType(data!!.video_type)
                        )
                    )
                )
            } else if (view.id == R.id.iv_video_option) { // 操作
                val fragment: BaseDialogFragment = VideoControllerDialog()
                // The controller listener wraps this holder, so the dialog's actions apply to this
                // row's video.
                DataIntent.post(fragment, VideoControllerDialog.Parcel(VideoHolderControllerListener(this)))
                fragment.show(supportFragmentManager, "")
            } else if (view.id == R.id.tv_encoding_save) { // 保存
                // The encoding row's save button runs the same confirm path as the toolbar item.
                this@WorkImageCollatorActivity.onOptionsItemSelected(OPTION_ITEM_1)
            }
        }

        fun editCover(video: Boolean) {
            // Opens the crop template with a parcel that holds this row and the given flag.
            TEMPLATE.start(
                this@WorkImageCollatorActivity,
                VideoHolderCropImageParcel(this, video)
            )
        }

        private fun lambda_bindDataPreview(view: View) {
            a.show("请保存后预览")
        }

        fun onVideoChanged() {
            // Replacing a video first goes through checkBothThen, then offers a link or a local
            // file as the new source.
            checkBothThen(this@WorkImageCollatorActivity) { lambda_selectVideoType() }
        }

        private fun lambda_selectVideoType() {
            val parcel = VideoTypeSelectorBottomDialog.Parcel(
                { onVideoChangeByLink() },
                { onVideoChangeByLocal() })
            val fragment: BaseDialogFragment = VideoTypeSelectorBottomDialog()
            DataIntent.post(fragment, parcel)
            fragment.show(supportFragmentManager, "")
        }

        private fun onVideoChangeByLocal() {
            // Passes itself as the first callback and local selection as the second.
            checkLocalThen(
                this@WorkImageCollatorActivity,
                { onVideoChangeByLocal() },
                { lambda_selectLocal() })
        }

        private fun onVideoChangeByLink() {
            checkLinkThen(this@WorkImageCollatorActivity) { lambda_linkVideo() }
        }

        private fun lambda_linkVideo() {
            val video = data!!
            val videoType = video.video_type
            // 本地视频没有可编辑的外链地址和封面
            val videoUrl = if (videoType == 1) "" else video.video_url
            val videoCoverUrl = if (videoType != 1) video.video_cover_url else ""
            startActivity(
                DataIntent.post(
                    this@WorkImageCollatorActivity,
                    LinkVideoFormActivity::class.java,
                    VideoHolderVideoLinkParcelPfop(
                        this,
                        videoUrl,
                        videoCoverUrl,
                        LinkVideoFormActivity.VideoType.initType(videoType)
                    )
                )
            )
        }

        private fun lambda_localUpload(video: BeanVideo) {
            // The uploaded URL replaces this row's video through lambda_localVideoUrl.
            upload(this@WorkImageCollatorActivity, video) { videoUrl: String ->
                lambda_localVideoUrl(videoUrl)
            }
        }

        private fun lambda_selectLocal() {
            selectVideoThen(this@WorkImageCollatorActivity) { video: BeanVideo ->
                lambda_localUpload(video)
            }
        }

        /**
         * Replaces this row's video in place with the uploaded file, unless another row already
         * has that URL, then rebuilds the list.
         */
        fun lambda_localVideoUrl(video: String) {
            if (haveRepeatVideoItem(data!!.id, video)) {
                return
            }
            data!!.video_url = video
            data!!.video_type = 1
            data!!.is_pfop = 1
            updateVideo()
        }
    }

    /**
     * Full-width text row under the grid that holds the parcel's prompt, with 60dp of extra bottom
     * padding.
     */
    class PromptingHolder(parent: ViewGroup) : CommonRecyclerAdapter.Holder<String>(TextView(parent.context)) {
        private val itemView: TextView = super.itemView as TextView

        init {
            var p = DisplayUtils.dp2px(8f)
            itemView.setPadding(p, p, p, p + DisplayUtils.dp2px(60f))
            itemView.setTextSize(12f)
            itemView.setTextColor(-0x555556)
            itemView.gravity = Gravity.CENTER
            itemView.setLayoutParams(
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }

        override fun bindData(position: Int, data: String?) {
            itemView.text = data
        }
    }

    /**
     * Contract between this screen and its caller. The caller supplies the cover, an optional
     * crop, the images and a mutable video list, and onCommit receives the edited result.
     */
    abstract class Parcel(val coverCrop: BeanImage?, val cover: BeanImage?, list: List<BeanImage?>, val videos: MutableList<WorkInfo.VideosBean>) {
        /**
         * Assigned in onDataReceived from allowAddNewImages before anything reads it.
         */
        lateinit var addSetting: AddSetting
        val images: ArrayList<BeanImage?>
        var prompt: String? = null

        // the image limit depends on the user's level
        open fun allowAddNewImages(): AddSetting {
            // The limit is 300 when is_v is 1 and the level is custom or team, 150 for other is_v
            // 1 users, and 15 otherwise.
            val limit: Int = if (Session.sSession.userInfo.is_v == 1) {
                if (Session.sSession.userInfo.vipLevel().vipType.isCustomOrTeam)
                    300
                else
                    150
            } else {
                15
            }
            return AddSetting(limit)
        }

        /**
         * On commit, videos is the same mutable list the screen edited.
         */
        abstract fun onCommit(coverCrop: BeanImage?, cover: BeanImage?, images: ArrayList<BeanImage?>, videos: List<Any?>)

        init {
            // Copies the given list, so the screen's reordering and removals never change the
            // caller's list.
            images = ArrayList(list)
        }

        class AddSetting(val limit: Int)
    }

    companion object {
        private const val MODULE_PHOTO = 0
        private const val MODULE_VIDEO = 1

        @JvmStatic
        fun getBitmapFromPhotoView(view: PhotoView): Bitmap? {
            val drawable: Drawable? = view.drawable
            if (drawable is BitmapDrawable) {
                return drawable.bitmap
            }
            if (drawable is TransitionDrawable) {
                // 尺寸未知时返回1x1的位图
                val width = if (drawable.bounds.width() > 0) {
                    drawable.bounds.width()
                } else if (drawable.intrinsicWidth > 0) {
                    drawable.intrinsicWidth
                } else {
                    return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                }
                val height = if (drawable.bounds.height() > 0) {
                    drawable.bounds.height()
                } else if (drawable.intrinsicHeight > 0) {
                    drawable.intrinsicHeight
                } else {
                    return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                }
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // Setting the bounds to the chosen size makes the whole drawable draw into the
                // bitmap; it also changes the drawable's own bounds.
                drawable.setBounds(0, 0, width, height)
                drawable.draw(canvas)
                return bitmap
            }
            return null
        }
    }
}
