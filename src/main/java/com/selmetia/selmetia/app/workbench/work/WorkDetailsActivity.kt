/*
 * Shows the details of one work in a single RecyclerView, with a toolbar that blends colours as
 * the page scrolls. onCreate reads the work id and UUID from the intent and calls requestWorkData.
 * That loads the details, stores them in mWorkDetails and hands the cover info to an observer on
 * the main thread, which fills the rows. Each inner holder binds one row type: header, photos,
 * videos, visitor stats, authors, comments or contact card. They share the screen's state:
 * mWorkDetails, mCurrentShowMode, needHideUserInfo and mItemView. The views from bindView must
 * exist before onCreate and refreshMenuUI touch them.
 */
package com.selmetia.selmetia.app.workbench.work

import com.selmetia.selmetia.utils.recycler.`UniversalRecyclerAdapter$Holder`

import android.animation.ArgbEvaluator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.CustomerInfo
import com.selmetia.selmetia.api.bean.EvaluationInfo
import com.selmetia.selmetia.api.bean.UserInfo
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.api.server.Evaluation
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.app.common.qrcode.CaptureActivityTheme
import com.selmetia.selmetia.app.workbench.work.adapter.WorkDetailCategoryTagsAdapterCategoryTag
import com.selmetia.selmetia.pages.series.dialog.adapter.SpecItemAdapter
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.view.video.CommonVideoPreviewView
import com.selmetia.selmetia.pages.user.home.HomeActivity
import com.selmetia.selmetia.pages.work.WorkManageActivity
import com.selmetia.selmetia.pages.work.detail.dialog.WorkDetailCollectDialog
import com.selmetia.selmetia.pages.work.detail.dialog.WorkImagePreviewDialog
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppTool
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import com.selmetia.selmetia.tools.image.SelmeTiaGlideModule
import com.selmetia.selmetia.tools.view.CompatMenuTool
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter
import com.selmetia.selmetia.utils.recycler.`UniversalRecyclerAdapter$Holder$ID` as ID
import com.selmetia.selmetia.view.AvatarImageView
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.PBTextView

import component.ui.app.common.recycler.manager.CommonSpaceGridItemDecoration
import component.ui.app.fragment.BaseDialogFragment
import component.ui.util.IcoMoon
import component.utilities.android.BadgeUtil
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import component.utilities.date.CalendarUtil
import component.utilities.date.DateUtils2

import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.utf8.UTF8

import java.util.ArrayList
import java.util.Date

import kotlin.math.max
import kotlin.math.min
import kotlin.text.CharsKt

import org.dranetix.openid.a

/**
 * Subclasses supply the floating action layout and react once it is inflated; this class owns the
 * toolbar, the list and the web preview overlay.
 */
abstract class WorkDetailsActivity : SelmeTiaActivity(), View.OnClickListener {
    var mTitle: TextView? = null

    /**
     * Show mode the user picked with the header's radio buttons; -1 means no pick yet, so
     * HeaderHolder falls back to the work's show_waterfall_flow. The value 4 checks the second
     * button.
     */
    var mCurrentShowMode = -1

    lateinit var mToolbar: View
    lateinit var mToolbarBackground: GradientDrawable
    lateinit var mArgbEvaluator: ArgbEvaluator
    /**
     * The top and bottom gradient colours each blend toward the one end colour, so at fraction 1
     * the toolbar is a flat mToolbarEndColor.
     */
    var mToolbarStartTopColor: Int = 0
    var mToolbarStartBottomColor: Int = 0

    @ColorInt
    var mToolbarEndColor: Int = 0

    /**
     * Icon colour at fraction 0; updateToolbarStyle blends it toward mIconEndColor for the back
     * and more icons.
     */
    var mIconStartColor: Int = 0

    @ColorInt
    var mIconEndColor: Int = 0

    lateinit var mDivider: View

    lateinit var mToolbarBack: PBTextView
    lateinit var mRecycler: RecyclerView
    var mLeftMenu: LinearLayout? = null
    var mRightMenu: LinearLayout? = null
    var mToolbarMore: PBTextView? = null
    /**
     * Null until the first load finishes; refreshMenuUI, onResume and the user footer click check
     * it before acting.
     */
    var mWorkDetails: WorkInfo? = null
    var mWorkId: Int = 0

    /**
     * Last fraction painted by updateToolbarStyle; setting it to NaN forces the next call to
     * repaint, because NaN is unequal to every float.
     */
    var mLastFraction: Float = 0.toFloat()

    abstract fun obtainLayoutForFloatAction(): Int

    abstract fun onFloatActionCreated()

    /**
     * Set when the loaded work has user_id 0; AboutUserHolder then masks the contact details.
     */
    var needHideUserInfo = false

    final override fun getDefaultAppTheme(): CharsKt {
        return CaptureActivityTheme(1.toByte())
    }

    lateinit var mAdapter: UniversalRecyclerAdapter
    lateinit var mFloatAction: ViewStub

    lateinit var mGroupUserFooter: FrameLayout

    lateinit var mLayoutPreview: FrameLayout
    lateinit var mWebViewClicker: View
    lateinit var mPreviewWeb: WebView
    lateinit var mPreviewClose: View
    lateinit var mLayoutShareGuide: View
    /**
     * Passed to the details request; null or empty is sent as an empty string.
     */
    var mUUID: String? = null
    /**
     * The last video preview bound by VideoHolder, paused in onPause and when the web preview
     * starts playing.
     */
    var mItemView: CommonVideoPreviewView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // A missing WORK_ID extra yields -1, which is still sent to the details request.
        mWorkId = intent.getIntExtra("WORK_ID", -1)
        mUUID = intent.getStringExtra("UUID")
        // mToolbar must already be bound by the time super.onCreate returns, or this lateinit read
        // throws.
        mToolbar.background = mToolbarBackground

        mDivider = findViewById(R.id.base_divider)

        updateToolbarStyle(0f)

        // First load; later reloads come from onResume, the mode buttons and the video refresh
        // tap.
        requestWorkData()
    }

    /**
     * Adds a fresh back icon on every call, so callers must first empty the menus, as
     * invalidateOptionsMenu does, or icons pile up. The more icon, badge and share guide appear
     * only once details are loaded.
     */
    open fun refreshMenuUI() {
        //添加返回按钮
        mToolbarBack = CompatMenuTool.addIcon(mLeftMenu!!, R.string.icon_left_1,
                CompatMenuTool.Type.LEFT,
                mLeftMenu!!.context.getColor(R.color.toolbar_default_item_color)) { _ -> finish() }

        if (mWorkDetails != null) {
            //添加右侧菜单
            mToolbarMore = CompatMenuTool.addIcon(mRightMenu!!, R.string.icon_ellipsis_1,
                    CompatMenuTool.Type.RIGHT, mRightMenu!!.context.getColor(R.color.colorTopIcon)) {
                onClickMore()
            }
            // A count of zero or less removes the badge; any positive count shows a badge with
            // empty text, offset by the margin 12, 6.
            if (mWorkDetails!!.unread_gift_count <= 0) {
                BadgeUtil.clear(mToolbarMore!!)
            } else {
                val badge = BadgeUtil.with(mToolbarMore!!)
                badge.margin(12, 6)
                badge.text("")
            }
            // The result is cast to Boolean; when true, the share guide is shown. This method
            // never hides it again.
            val showGuide = UTF8.get(this, "guide", true) as Boolean
            if (showGuide) {
                mLayoutShareGuide.visibility = View.VISIBLE
            }
        }

        //手动刷新一次样式
        val fraction = mLastFraction
        // The new icons start uncoloured, so the saved fraction is replayed against NaN to force a
        // repaint. For example, a saved 0.4 compared with NaN differs, so 0.4 is painted again.
        mLastFraction = Float.NaN
        updateToolbarStyle(fraction)
    }

    /**
     * 按滚动比例渐变标题栏背景与图标颜色，比例未变化时返回false
     */
    open fun updateToolbarStyle(fraction: Float): Boolean {
        // ArgbEvaluator blends each ARGB channel linearly. Fraction 0 gives the start colours and
        // 1 the end colours; at 0.5 each channel is midway. The divider fades in with the same
        // fraction, from invisible at 0 to opaque at 1.
        if (fraction != mLastFraction) {
            mLastFraction = fraction
            mToolbarBackground.colors = intArrayOf(
                mArgbEvaluator.evaluate(fraction, mToolbarStartTopColor, mToolbarEndColor) as Int,
                mArgbEvaluator.evaluate(fraction, mToolbarStartBottomColor, mToolbarEndColor) as Int
            )
            val iconColor = mArgbEvaluator.evaluate(fraction, mIconStartColor, mIconEndColor) as Int
            mToolbarBack.setTextColor(iconColor)
            // The more icon exists only after details loaded, hence the safe call.
            mToolbarMore?.setTextColor(iconColor)
            mDivider.alpha = fraction
            return true
        }
        return false
    }

    fun requestWorkData() {
        // Each call starts a new request; the Rx chain runs until the observer receives the cover.
        API.ask(Work::class.java).details(mWorkId, if (TextUtils.isEmpty(mUUID)) "" else mUUID!!)
                .flatMap { response ->
                    // Stores the work and asks for its cover's size; the cover observer then
                    // builds the rows, the float actions and the menus.
                    @Suppress("UNCHECKED_CAST")
                    val cover = WorkDetailsActivityInfoFunction(this).apply(response) as Observable<Selmetia.ImageInfo>
                    // Relies on WorkDetailsActivityInfoFunction having stored the response in
                    // mWorkDetails before returning, or this !! throws.
                    if (mWorkDetails!!.user_id == 0) {
                        needHideUserInfo = true
                    }
                    cover
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WorkDetailsActivityCoverObserver(this))
    }

    final override fun setTitle(title: CharSequence?) {
        // A no-op if called before bindView has found the title view.
        mTitle?.text = title
    }

    final override fun getActivityTitle(): String {
        return ""
    }

    final override fun getLayoutRes(): Int {
        return R.layout.work_details_activity
    }

    /**
     * The toolbar and both menu containers are looked up before refreshMenuUI, which dereferences
     * them with !!. At this point mWorkDetails is null, so only the back icon is added.
     */
    final override fun bindView() {
        mToolbar = findViewById(R.id.base_toolbar)
        mDivider = findViewById(R.id.base_divider)
        mTitle = findViewById(R.id.base_title)
        mLeftMenu = mToolbar.findViewById(R.id.base_option_menu_left)
        mRightMenu = mToolbar.findViewById(R.id.base_option_menu_right)
        refreshMenuUI()

        mRecycler = findViewById(R.id.recycler)

        mLayoutPreview = findViewById(R.id.layout_preview)
        mWebViewClicker = findViewById(R.id.preview_clicker)
        mPreviewWeb = findViewById(R.id.preview_web)
        mPreviewClose = findViewById(R.id.preview_close)

        mFloatAction = findViewById(R.id.vs_float)

        mGroupUserFooter = findViewById(R.id.group_user_float)

        mLayoutShareGuide = findViewById(R.id.layout_share_guide)

        // The default animator is used for the first fill; onResume drops it so reloads don't
        // animate the rows.
        mRecycler.itemAnimator = DefaultItemAnimator()
        mRecycler.layoutManager = LinearLayoutManager(this)
        mAdapter = UniversalRecyclerAdapter(this, true)


        mRecycler.adapter = mAdapter
        mPreviewClose.setOnClickListener(this)
        // Tapping the area over the preview hides the whole preview layout; the close button goes
        // through onClick instead.
        mWebViewClicker.setOnClickListener { mLayoutPreview.visibility = View.GONE }
        // JavaScript must be on for the page to reach the interface exposed as playControl, whose
        // play() pauses the native video.
        mPreviewWeb.settings.javaScriptEnabled = true
        mPreviewWeb.addJavascriptInterface(PreviewWebInterface(), "playControl")
    }

    final override fun onPause() {
        super.onPause()
        // Only the most recently bound video is paused; other previews are paused when their rows
        // detach.
        mItemView?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Skipped on the first resume because onCreate already requested the data and mWorkDetails
        // is still null. The mode buttons also call this method directly to reload.
        if (mWorkDetails != null) {
            mRecycler.itemAnimator = null
            requestWorkData()

        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.preview_close -> {
                // Today's date as eight digits, year then month then day, saved under
                // VIDEO_REMIND_IGNORE.
                val current = DateFormat.format("yyyyMMdd", System.currentTimeMillis())
                UTF8.save(current, "VIDEO_REMIND_IGNORE")
                mPreviewClose.visibility = View.GONE
                mPreviewWeb.visibility = View.GONE
                // Destroys the WebView after hiding it; it isn't shown again by this screen's
                // code.
                mPreviewWeb.destroy()
            }
            // Opening the user's home page needs the loaded details; before that the tap does
            // nothing.
            R.id.group_user_float -> if (mWorkDetails != null) {
                startActivity(Intent(this, HomeActivity::class.java))
            }
        }
    }

    final override fun invalidateOptionsMenu() {
        // The menus are null before bindView, so a call that early is ignored. Both are emptied
        // before refreshMenuUI so icons don't duplicate.
        if (mLeftMenu == null || mRightMenu == null) return
        mLeftMenu!!.removeAllViews()
        mRightMenu!!.removeAllViews()

        refreshMenuUI()
    }

    private fun onClickMore() = Unit

    final override fun onDestroy() {
        // Detaches the adapter and destroys the WebView before the base class tears down.
        mRecycler.adapter = null
        mPreviewWeb.destroy()

        super.onDestroy()
    }

    /**
     * Binds the top row: the cover sized from its ratio, the title, flattened category tags, the
     * two show-mode buttons and the first text block as description.
     */
    inner class HeaderHolder(group: ViewGroup) : `UniversalRecyclerAdapter$Holder`<WorkInfo>(group, R.layout.work_details_header), CompoundButton.OnCheckedChangeListener {
        @ID("iv_cover")
        private lateinit var mCover: AppCompatImageView

        @ID("tv_title")
        private lateinit var mTitle: TextView

        private lateinit var categoryRecyclerView: RecyclerView

        @ID("rb_mode_1")
        lateinit var mRbMode1: RadioButton

        @ID("rb_mode_2")
        lateinit var mRbMode2: RadioButton

        @ID("tv_description")
        private lateinit var mDescription: TextView

        /**
         * Both radio buttons share this holder as listener; setCheck detaches it while the state
         * is set during binding.
         */
        init {
            mRbMode1.setOnCheckedChangeListener(this)
            mRbMode2.setOnCheckedChangeListener(this)
        }

        /**
         * The tag list flows left to right and wraps onto new lines, with 5dp gaps between tags.
         */
        override fun bindView(view: View) {
            super.bindView(view)
            categoryRecyclerView = view.findViewById(R.id.rv_category_tags)

            val layoutManager: FlexboxLayoutManager = FlexboxLayoutManager(this@WorkDetailsActivity)
            layoutManager.flexDirection = FlexDirection.ROW
            // 设置子项是否可以换行
            layoutManager.flexWrap = FlexWrap.WRAP
            categoryRecyclerView.layoutManager = layoutManager

            //创建子项空白分配器，可以设置子项之间的上下左右间距
            categoryRecyclerView.addItemDecoration(
                CommonSpaceGridItemDecoration(DisplayUtils.dp2px(5F), DisplayUtils.dp2px(5F), 1)
            )

        }

        /**
         * The row spans the full width of the staggered grid, and the cover always takes the
         * screen width. Without a new cover URL or valid cover size, the height is 0.667 of the
         * width, e.g. 1080 gives 720. That branch loads cover_url only when new_cover_url is
         * empty.
         */
        override fun bindData(position: Int, workInfo: WorkInfo) {
            (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
            val layoutParams = mCover.layoutParams
            layoutParams.width = DisplayUtils.width
            mCover.scaleType = ImageView.ScaleType.CENTER_CROP
            val coverInfo: Selmetia.ImageInfo? = workInfo.coverInfo
            if (TextUtils.isEmpty(workInfo.new_cover_url) || coverInfo == null || coverInfo.width <= 0 || coverInfo.height <= 0) {
                layoutParams.height = (layoutParams.width * 0.667f).toInt()
                mCover.layoutParams = layoutParams
                val coverUrl = if (TextUtils.isEmpty(workInfo.new_cover_url)) workInfo.cover_url else workInfo.new_cover_url
                val request = ImageRequest(
                    Glide.with(mCover.context)
                        .load(coverUrl?.let { IcoMoon.resolveUrl(it, ImageUrlPreset.WORK_COVER) })
                )
                request.placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER)
                request.fitToTarget(layoutParams.width, layoutParams.height)
                request.into(mCover)
            } else {
                // Height over width, capped at 4/3. A 1000x2000 cover gives ratio 2, capped to
                // 1.333, so a 1080 width gets 1440. A 2000x1000 cover gives 0.5, so 540.
                val baseRatio = 4f / 3f
                val ratio = coverInfo.height / (coverInfo.width * 1f)
                val cropRatio = min(baseRatio, ratio)
                layoutParams.height = (layoutParams.width * cropRatio).toInt()
                mCover.layoutParams = layoutParams
                val request = ImageRequest(
                    Glide.with(mCover.context)
                        .load(workInfo.new_cover_url?.let { IcoMoon.resolveUrl(it, ImageUrlPreset.WORK_COVER) })
                )
                request.placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER)
                request.fitToTarget(layoutParams.width, layoutParams.height)
                request.into(mCover)
            }
            // The shared transition name lets another screen animate into this cover.
            mCover.transitionName = "cover"
            mTitle.text = workInfo.title


            val adapter = SpecItemAdapter(null, 1)
            categoryRecyclerView.adapter = adapter
            val categoryTags: MutableList<WorkDetailCategoryTagsAdapterCategoryTag> = mutableListOf()

            // Categories with children contribute only their children; those without children
            // contribute themselves. For A with children B and C, plus D with none, the tags are
            // B, C, D.
            for (category in workInfo.work_categorys) {
                if (category.childrens.isNotEmpty()) {
                    for (child in category.childrens) {
                        categoryTags.add(WorkDetailCategoryTagsAdapterCategoryTag(child.id, child.name))
                    }
                } else {
                    categoryTags.add(WorkDetailCategoryTagsAdapterCategoryTag(category.id, category.name))
                }
            }

            adapter.submitList(categoryTags)

            // The user's pick wins over the server's mode; 4 checks the second button and any
            // other value the first.
            val showMode = if (mCurrentShowMode > -1) mCurrentShowMode else workInfo.show_waterfall_flow
            if (showMode == 4) {
                setCheck(mRbMode2, true)
            } else {
                setCheck(mRbMode1, true)
            }


            // The first content with content_type 0 is the description; later ones are ignored.
            val textContents = workInfo.content
            var textContent: WorkInfo.Content? = null
            if (textContents != null) {
                for (content in textContents) {
                    if (content.content_type == 0) {
                        textContent = content
                        break
                    }
                }
            }
            // With no such content or an empty text, the description is hidden and binding ends
            // here.
            if (textContent == null || TextUtils.isEmpty(textContent.text_content)) {
                mDescription.visibility = View.GONE
                return
            }

            mDescription.text = textContent.text_content

            // Only 0, 1 and 2 set gravity; any other value keeps whatever gravity the reused view
            // already had.
            when (textContent.text_alignment) {
                1 -> mDescription.gravity = Gravity.CENTER_HORIZONTAL
                2 -> mDescription.gravity = Gravity.END
                0 -> mDescription.gravity = Gravity.START
            }

            mDescription.visibility = View.VISIBLE
        }

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val id = buttonView.id
            // Only the newly checked button acts; unchecks are ignored. The first button maps a
            // server mode of 4 to 0 and keeps any other server mode, so it never yields 4.
            if (id == R.id.rb_mode_1 && isChecked) {
                val data = data
                val workInfo = data as WorkInfo
                mCurrentShowMode =
                    if (workInfo.show_waterfall_flow == 4) 0 else workInfo.show_waterfall_flow
                // Calling onResume reloads the work, which rebinds the header with the new mode.
                onResume()
            } else if (id == R.id.rb_mode_2 && isChecked) {
                mCurrentShowMode = 4
                onResume()
            }
        }

        //设置指定的RadioButton不触发监听事件&选中
        private fun setCheck(radioButton: RadioButton, check: Boolean) {
            // Without removing the listener, checking a button while binding would call
            // onCheckedChanged and reload the work again.
            radioButton.setOnCheckedChangeListener(null)
            radioButton.isChecked = check
            radioButton.setOnCheckedChangeListener(this)
        }
    }


    /**
     * A full-width photo with optional text below and a size warning; a tap opens the photo in the
     * preview dialog.
     */
    inner class PhotoHolder(group: ViewGroup) : `UniversalRecyclerAdapter$Holder`<WorkInfo.Content>(group, R.layout.work_details_photo), View.OnClickListener {
        /**
         * Posted once the photo has sized itself: the row is laid out again.
         */
        fun onPostRun() = itemView.requestLayout()


        private lateinit var mIvPhoto: ImageView
        private lateinit var mTvText: TextView
        private lateinit var mWarning: View

        init {
            mIvPhoto.layoutParams.width = DisplayUtils.width
            itemView.setOnClickListener(this)
            mWarning.setOnClickListener { a.show("当前图片文件超过20M，可能无法正常显示，建议压缩后重新上传") }
        }

        override fun bindView(view: View) {
            super.bindView(view)
            mIvPhoto = view.findViewById(R.id.iv_photo)
            mTvText = view.findViewById(R.id.tv_text)
            mWarning = view.findViewById(R.id.v_warning)
        }

        override fun bindData(position: Int, content: WorkInfo.Content) {
            val layoutManager = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutManager.isFullSpan = true

            val requestWidth = DisplayUtils.width
            // Without a known size this keeps whatever height the layout params already hold,
            // which on a reused holder is the previous row's.
            var requestHeight = mIvPhoto.layoutParams.height

            // Height scaled to the screen width, e.g. a 1080 width and an 800x600 image give 810.
            if (content.image_height > 0 && content.image_width > 0) {
                requestHeight = scaledHeight(requestWidth, content.image_width, content.image_height)
                mIvPhoto.layoutParams.height = requestHeight
            }
            // image icon
            if (content.image_url.isEmpty()) {
                mIvPhoto.visibility = View.GONE
            } else {
                val request = ImageRequest(
                    Glide.with(mIvPhoto.context)
                        .load(content.image_url?.let { IcoMoon.resolveUrl(it, ImageUrlPreset.WORK_DETAIL_BODY) })
                )
                request.placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER)
                request.fitToTarget(requestWidth, requestHeight)
                // dontTransform stops Glide applying its transformations, so the image keeps the
                // size set here.
                request.request.dontTransform()
                // Once the request has sized the image, the row is laid out again on the next
                // frame so its height follows.
                request.autoHeightCallback = Runnable {
                    mIvPhoto.post(itemView::requestLayout)
                }
                request.into(mIvPhoto)
                mIvPhoto.visibility = View.VISIBLE
            }

            // text
            if (content.text_content.isEmpty()) {
                mTvText.visibility = View.GONE
            } else {
                // Alignment 1 centres, 2 aligns to the end and anything else to the start.
                when (content.text_alignment) {
                    1 -> mTvText.gravity = Gravity.CENTER_HORIZONTAL
                    2 -> mTvText.gravity = Gravity.END
                    else -> mTvText.gravity = Gravity.START
                }
                mTvText.text = content.text_content
                mTvText.visibility = View.VISIBLE
            }
            // 大于20M提示
            mWarning.visibility = if (content.sizeWarning()) View.VISIBLE else View.GONE
        }

        override fun onClick(v: View) {
            WorkImagePreviewDialog.show(supportFragmentManager, WorkImagePreviewDialog.ImageBean(
                (data as WorkInfo.Content).image_url
            ))
        }
    }

    /**
     * Shows one or two photos side by side at one shared height, each tappable and each with its
     * own size warning.
     */
    inner class PhotoX2Holder(group: ViewGroup) : `UniversalRecyclerAdapter$Holder`<Array<WorkInfo.Content>>(group, R.layout.work_details_photo_x2) {
        /**
         * The screen this row belongs to.
         */
        val activity: WorkDetailsActivity
            get() = this@WorkDetailsActivity

        /**
         * Posted once a photo has sized itself: the row is laid out again.
         */
        fun onPostRun() = itemView.requestLayout()

        /**
         * A tap on the first or the second photo of the pair previews that photo.
         */
        fun onFirstPhotoClick(v: View) = previewAt(0)

        fun onSecondPhotoClick(v: View) = previewAt(1)

        @Suppress("UNCHECKED_CAST")
        private fun previewAt(index: Int) = WorkImagePreviewDialog.show(
            supportFragmentManager,
            WorkImagePreviewDialog.ImageBean((data as Array<WorkInfo.Content>)[index].image_url)
        )


        private lateinit var mIvPhoto1: ImageView
        private lateinit var mIvPhoto2: ImageView
        private lateinit var mWarning: View
        private lateinit var mWarning2: View

        init {
            mWarning.setOnClickListener { a.show("当前图片文件超过20M，可能无法正常显示，建议压缩后重新上传") }
            mWarning2.setOnClickListener { a.show("当前图片文件超过20M，可能无法正常显示，建议压缩后重新上传") }
        }

        override fun bindView(view: View) {
            super.bindView(view)
            mIvPhoto1 = view.findViewById(R.id.iv_photo1)
            mIvPhoto2 = view.findViewById(R.id.iv_photo2)
            mWarning = view.findViewById(R.id.v_warning)
            mWarning2 = view.findViewById(R.id.v_warning_2)
        }

        /**
         * The pair branch splits the screen width in proportion to the aspect ratios so both
         * photos end at the same height. A single photo takes the full width, and any other count
         * changes nothing.
         */
        override fun bindData(position: Int, contents: Array<WorkInfo.Content>) {
            val layoutManager = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutManager.isFullSpan = true

            if (contents.size == 2) {
                mIvPhoto1.visibility = View.VISIBLE
                mIvPhoto2.visibility = View.VISIBLE

                //计算父容器中的宽度容量大小
                val ratio1 = contents[0].image_width * 1F / contents[0].image_height
                val ratio2 = contents[1].image_width * 1F / contents[1].image_height

                val containerWidth = DisplayUtils.width

                // For example, a 1080 width, a 1200x800 photo (ratio 1.5) and a 600x800 photo
                // (0.75): the first is 1080*1.5/2.25 = 720 wide and the second gets the remaining
                // 360. Taking the remainder keeps the sum exactly at the screen width despite
                // truncation.
                val firstWidth = (containerWidth * 1F * ratio1 / (ratio1 + ratio2)).toInt()
                val lastWidth = containerWidth - firstWidth

                // Height from the first photo, 720/1.5 = 480; the second matches, 360/0.75 = 480.
                val requestHeight = (firstWidth * 1F / ratio1).toInt()
                mIvPhoto1.layoutParams.width = firstWidth
                mIvPhoto2.layoutParams.width = lastWidth

                mIvPhoto1.layoutParams.height = requestHeight
                mIvPhoto2.layoutParams.height = requestHeight
                mIvPhoto1.requestLayout()
                mIvPhoto2.requestLayout()

                val request1 = ImageRequest(
                    Glide.with(mIvPhoto1.context)
                        .load(contents[0].image_url?.let { IcoMoon.resolveUrl(it, ImageUrlPreset.WORK_DETAIL_BODY) })
                )
                request1.placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER)
                request1.fitToTarget(firstWidth, requestHeight)
                request1.request.dontTransform()
                request1.into(mIvPhoto1)

                val request2 = ImageRequest(
                    Glide.with(mIvPhoto2.context)
                        .load(contents[1].image_url?.let { IcoMoon.resolveUrl(it, ImageUrlPreset.WORK_DETAIL_BODY) })
                )
                request2.placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER)
                request2.fitToTarget(lastWidth, requestHeight)
                request2.request.dontTransform()
                request2.into(mIvPhoto2)

                setOnClick(mIvPhoto1, contents[0].image_url)
                setOnClick(mIvPhoto2, contents[1].image_url)

                mWarning.visibility = if (contents[0].sizeWarning()) View.VISIBLE else View.GONE
                mWarning2.visibility = if (contents[1].sizeWarning()) View.VISIBLE else View.GONE
            } else if (contents.size == 1) {
                mIvPhoto1.visibility = View.VISIBLE
                mIvPhoto2.visibility = View.GONE

                val requestWidth = DisplayUtils.width
                val requestHeight = scaledHeight(requestWidth, contents[0].image_width, contents[0].image_height)
                mIvPhoto1.layoutParams.width = requestWidth
                mIvPhoto1.layoutParams.height = requestHeight
                mIvPhoto1.requestLayout()
                val request = ImageRequest(
                    Glide.with(mIvPhoto1.context)
                        .load(contents[0].image_url?.let { IcoMoon.resolveUrl(it, ImageUrlPreset.WORK_DETAIL_BODY) })
                )
                request.placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER)
                request.fitToTarget(requestWidth, requestHeight)
                request.request.dontTransform()
                // Only the single-photo branch relays out the row after loading; in the pair
                // branch the sizes are fixed beforehand.
                request.autoHeightCallback = Runnable {
                    mIvPhoto1.post(itemView::requestLayout)
                }
                request.into(mIvPhoto1)

                setOnClick(mIvPhoto1, contents[0].image_url)

                mWarning.visibility = if (contents[0].sizeWarning()) View.VISIBLE else View.GONE
            }
        }

        /**
         * Replaces the listener on each bind, so the tap opens the URL captured for the current
         * data.
         */
        private fun setOnClick(target: View, url: String): Unit = target.run {
            setOnClickListener {
                WorkImagePreviewDialog.show(supportFragmentManager, WorkImagePreviewDialog.ImageBean(url))
            }
        }

    }

    /**
     * A waterfall cell about half the screen wide whose height follows the image; unlike the other
     * main list rows, it doesn't request full span.
     */
    inner class PhotoFallHolder(group: ViewGroup) : `UniversalRecyclerAdapter$Holder`<WorkInfo.Content>(group, R.layout.item_work_fall_image), View.OnClickListener {
        /**
         * First step once the image has sized itself: the height copy is posted to the image, so
         * it runs after the image's own layout.
         */
        fun onFirstPostRun() {
            mIvFallImage.post(WorkDetailsActivityPhotoFallRunnable(this, 1))
        }

        /**
         * Second step: the cell takes the image's height.
         */
        fun onSecondPostRun() {
            val layoutParams1 = itemView.layoutParams
            layoutParams1.height = mIvFallImage.layoutParams.height
            itemView.layoutParams = layoutParams1
        }


        private lateinit var mIvFallImage: ImageView
        private lateinit var mWarning: View

        init {
            itemView.setOnClickListener(this)
            mWarning.setOnClickListener { a.show("当前图片文件超过20M，可能无法正常显示，建议压缩后重新上传") }
        }

        override fun bindView(view: View) {
            super.bindView(view)
            mIvFallImage = view.findViewById(R.id.iv_fall_image)
            mWarning = view.findViewById(R.id.v_warning)
        }

        override fun bindData(position: Int, content: WorkInfo.Content) {
            val layoutParams = itemView.layoutParams
            val imageWidth = content.image_width
            val imageHeight = content.image_height
            val requestWidth: Int
            val requestHeight: Int
            // With a known size, the scale fits the width to half the screen. For a 1080 screen
            // and a 400x600 image the ratio is 540/400 = 1.35, giving 540x810.
            if (imageWidth > 0 && imageHeight > 0) {
                val ratio = DisplayUtils.width / 2f / imageWidth.toFloat()
                requestWidth = (imageWidth * ratio).toInt()
                requestHeight = (imageHeight * ratio).toInt()
            } else {
                // Without a size, the cell is half the screen wide, at least 1 pixel, and wraps
                // its content in height.
                requestWidth = max(1, DisplayUtils.width / 2)
                requestHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            layoutParams.width = requestWidth
            layoutParams.height = requestHeight
            itemView.layoutParams = layoutParams

            val request = ImageRequest(
                Glide.with(mIvFallImage.context)
                    .load((data as WorkInfo.Content).image_url?.let { IcoMoon.resolveUrl(it, ImageUrlPreset.WORK_DETAIL_BODY) })
            )
            request.placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER)
            request.fitToTarget(requestWidth, requestHeight)
            request.request.dontTransform()
            // After the image is sized, its height is copied to the cell on the next frame so the
            // grid cell matches the loaded image.
            request.autoHeightCallback = Runnable {
                mIvFallImage.post {
                    val layoutParams1 = itemView.layoutParams
                    layoutParams1.height = mIvFallImage.layoutParams.height
                    itemView.layoutParams = layoutParams1
                }
            }
            request.into(mIvFallImage)

            mWarning.visibility = if ((data as WorkInfo.Content).sizeWarning()) View.VISIBLE else View.GONE
        }

        override fun onClick(v: View) {
            WorkImagePreviewDialog.show(supportFragmentManager, WorkImagePreviewDialog.ImageBean(
                (data as WorkInfo.Content).image_url
            ))
        }
    }

    /**
     * Plays the work's video inline; it becomes mItemView so pausing on leave and from the web
     * preview reach it.
     */
    inner class VideoHolder(group: ViewGroup) : `UniversalRecyclerAdapter$Holder`<WorkInfo.VideosBean>(group, R.layout.work_details_video) {
        /**
         * The refresh tap on the video: the whole work is reloaded, which rebinds this row.
         */
        fun handleClick(): Any {
            a.show("已刷新")
            requestWorkData()
            return Unit
        }

        @ID("video_preview")
        lateinit var mVideoPreview: CommonVideoPreviewView

        @ID("tv_text")
        lateinit var mTvText: TextView

        override fun bindData(position: Int, bean: WorkInfo.VideosBean) {
            val layoutManager = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutManager.isFullSpan = true

            mItemView = mVideoPreview
            // A refresh tap reloads the whole work, which rebinds this row.
            mVideoPreview.setOnRefreshClick {
                a.show("已刷新")
                requestWorkData()
            }
            mVideoPreview.bind(bean.video_play_url, bean.video_cover_url, bean.is_pfop, 10, mWorkId)

            updateText(mTvText, bean)
        }

        override fun onViewDetachedFromWindow() {
            // Pauses when the row scrolls off screen, since only the last bound video is tracked
            // for onPause.
            mVideoPreview.pause()
        }
    }

    /**
     * Shows only the video cover; a tap hands the work id to BuiltinUserWechatAppTool.smartOpen
     * instead of playing here.
     */
    inner class FakeVideoHolder(group: ViewGroup) : `UniversalRecyclerAdapter$Holder`<WorkInfo.VideosBean>(group, R.layout.work_details_video_fake) {
        /**
         * A tap on the cover opens the work in the mini program; it needs the loaded details.
         */
        fun handleClick(): Any {
            BuiltinUserWechatAppTool.smartOpen(this@WorkDetailsActivity) {
                // The lambda receives a Boolean from smartOpen and needs mWorkDetails loaded, or
                // the !! throws.
                BundleCompat.workDetail(mWorkDetails!!.id, it as Boolean)
            }
            return Unit
        }

        /**
         * The cover's state callback: it opens the work as a tap does; the flag is not read.
         */
        fun onStateChanged(isLocal: Boolean) {
            handleClick()
        }

        @ID("video_preview")
        lateinit var mVideoPreview: CommonVideoPreviewView

        @ID("tv_text")
        lateinit var mTvText: TextView

        /**
         * bindCover is given false here, where ChannelVideoHolder passes true; the tap action is
         * the same.
         */
        override fun bindData(position: Int, bean: WorkInfo.VideosBean) {
            val layoutManager = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutManager.isFullSpan = true

            mVideoPreview.bindCover(bean.video_cover_url, false, {
                BuiltinUserWechatAppTool.smartOpen(this@WorkDetailsActivity) {
                    BundleCompat.workDetail(mWorkDetails!!.id, it as Boolean)
                }
            })

            updateText(mTvText, bean)
        }
    }

    /**
     * Same as FakeVideoHolder except that bindCover receives true.
     */
    inner class ChannelVideoHolder(group: ViewGroup) : `UniversalRecyclerAdapter$Holder`<WorkInfo.VideosBean>(group, R.layout.work_details_video_channel) {
        /**
         * A tap on the cover opens the work in the mini program; it needs the loaded details.
         */
        fun handleClick(): Any {
            BuiltinUserWechatAppTool.smartOpen(this@WorkDetailsActivity) {
                BundleCompat.workDetail(mWorkDetails!!.id, it as Boolean)
            }
            return Unit
        }

        /**
         * The cover's state callback: it opens the work as a tap does; the flag is not read.
         */
        fun onStateChanged(isLocal: Boolean) {
            handleClick()
        }

        @ID("video_preview")
        lateinit var mVideoPreview: CommonVideoPreviewView

        @ID("tv_text")
        lateinit var mTvText: TextView

        override fun bindData(position: Int, bean: WorkInfo.VideosBean) {
            val layoutManager = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutManager.isFullSpan = true

            mVideoPreview.bindCover(bean.video_cover_url, true, {
                BuiltinUserWechatAppTool.smartOpen(this@WorkDetailsActivity) {
                    BundleCompat.workDetail(mWorkDetails!!.id, it as Boolean)
                }
            })

            updateText(mTvText, bean)
        }

    }


    /**
     * Shows the creation date, read count and like count; tapping the like count opens the collect
     * dialog for the work.
     */
    inner class VisitorHolder(group: ViewGroup) : `UniversalRecyclerAdapter$Holder`<WorkInfo>(group, R.layout.work_details_visitor), View.OnClickListener {
        @ID("tv_create_date")
        lateinit var mTvCreateDate: TextView

        @ID("tv_read_count")
        lateinit var mTvReadCount: TextView

        @ID("tv_like_count")
        lateinit var mTvLikeCount: TextView

        init {
            mTvLikeCount.setOnClickListener(this)
        }

        override fun bindData(position: Int, info: WorkInfo) {
            (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true

            val createdAt = DateUtils2.parse(info.createdAt)
            val now = Date(System.currentTimeMillis())
            // Both dates come from Date.year, so only their equality matters: the same year gives
            // month-day, otherwise the year is appended.
            val pattern = if (createdAt.year == now.year) "MM-dd" else "MM-dd yyyy"
            var date = DateFormat.format(pattern, createdAt).toString()
            // Unless the session user's is_show_work_date is 1, the date is blanked.
            if (Session.sSession.userInfo.is_show_work_date != 1) {
                date = ""
            }
            mTvCreateDate.text = date

            mTvReadCount.text = info.read_count.toString()

            mTvLikeCount.text = info.favor_count.toString()
            mTvLikeCount.visibility = View.VISIBLE
        }

        override fun onClick(v: View?) {
            val data = data as WorkInfo
            val workData = object : WorkDetailCollectDialog.Parcel(data.id, data.title) {}
            val fragment: BaseDialogFragment = WorkDetailCollectDialog()
            // The work's id and title are attached to the fragment before show, so the dialog can
            // read them when it opens.
            DataIntent.post(fragment, workData)
            fragment.show(supportFragmentManager, "")
        }
    }

    /**
     * Lists the work's teammates with a count in the title; beyond two members, a toggle switches
     * between the first two and all.
     */
    inner class AuthorListHolder(group: ViewGroup) : `UniversalRecyclerAdapter$Holder`<List<User.Teammate>>(group, R.layout.work_details_author_list) {
        @ID("tv_teammate_count")
        lateinit var mTvTeammateCount: TextView

        @ID("tv_teammate_expand")
        lateinit var mTvTeammateExpand: TextView

        @ID("rv_work_author")
        lateinit var mRvWorkAuthor: RecyclerView


        private lateinit var mAuthorAdapter: UniversalRecyclerAdapter

        var isExpand = false

        override fun bindData(position: Int, teams: List<User.Teammate>) {
            (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true

            // A new inner adapter is created on every bind, so no teammates from a previous bind
            // remain.
            mAuthorAdapter = UniversalRecyclerAdapter(this@WorkDetailsActivity, true)
            mRvWorkAuthor.layoutManager = LinearLayoutManager(this@WorkDetailsActivity)
            mRvWorkAuthor.adapter = mAuthorAdapter
            mTvTeammateCount.text = Html.fromHtml(String.format("参与成员<font color='#999999'>（%d）</font>", data.size))
            // The toggle exists only for more than two members; with two or fewer, all are listed
            // anyway.
            mTvTeammateExpand.visibility = if (data.size > 2) View.VISIBLE else View.GONE
            mTvTeammateExpand.setOnClickListener {
                // The label shows what the next tap will do: while collapsed a tap sets it to
                // collapse and expands the list, and the reverse.
                mTvTeammateExpand.text = if (isExpand) "展开" else "收起"
                isExpand = !isExpand
                loadTeammate()
            }
            loadTeammate()
        }

        // 收起时只显示前两位成员
        private fun loadTeammate() {
            val teammateList = data
            val teammateListExpand: MutableList<User.Teammate> = ArrayList()
            if (data.size > 2) {
                for (i in 0..1) {
                    teammateListExpand.add(data[i])
                }
            } else {
                teammateListExpand.addAll(data)
            }
            mAuthorAdapter.clear()
            mAuthorAdapter.addItems(if (isExpand) teammateList else teammateListExpand, AuthorItemHolder::class.java)
        }
    }

    /**
     * One teammate row; a tap opens the work list filtered to that teammate's id and name.
     */
    inner class AuthorItemHolder(group: ViewGroup) :
        `UniversalRecyclerAdapter$Holder`<User.Teammate>(group, R.layout.work_details_author_item), View.OnClickListener {
        @ID("iv_avatar")
        lateinit var mIvAvatar: PBImageView

        @ID("tv_name")
        lateinit var mTvName: TextView

        @ID("tv_job")
        lateinit var mTvJob: TextView

        init {
            itemView.setOnClickListener(this)
        }

        override fun bindData(position: Int, teammate: User.Teammate) {
            mIvAvatar.avatar(teammate.avatar_url, null)
            mTvName.text = teammate.name
            mTvJob.text = teammate.job
        }

        override fun onClick(v: View?) {
            val teammate = data as User.Teammate
            WorkManageActivity.startByAuthor(teammate.id, teammate.name, this@WorkDetailsActivity)
        }
    }

    /**
     * The comment section title; a non-null count is appended in grey, null shows the title alone.
     */
    inner class EvaluateHeadHolder(group: ViewGroup) : `UniversalRecyclerAdapter$Holder`<Int>(group, R.layout.work_details_evaluate_0) {
        @ID("tv_title")
        private lateinit var mTitle: TextView

        override fun bindData(position: Int, integer: Int?) {
            (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true

            if (integer != null) {
                mTitle.text = Html.fromHtml("评论<font color='#999999'>（${integer}）</font>")
            } else {
                mTitle.text = "评论"
            }
        }
    }

    /**
     * One comment with the commenter's avatar, name, relative time and text; a tap opens the
     * work's evaluation screen.
     */
    inner class EvaluateItemHolder(group: ViewGroup) : `UniversalRecyclerAdapter$Holder`<Evaluation.Work>(group, R.layout.work_details_evaluate_1), View.OnClickListener {
        @ID("iv_customer_avatar")
        private lateinit var mCustomerAvatar: AvatarImageView

        @ID("tv_customer_name")
        private lateinit var mCustomerName: TextView

        @ID("tv_customer_evaluate_time")
        private lateinit var mCustomerEvaluateTime: TextView

        @ID("tv_customer_evaluate")
        private lateinit var mCustomerEvaluate: TextView

        init {
            itemView.setOnClickListener(this)
        }

        override fun bindData(position: Int, work: Evaluation.Work) {
            (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true

            // Null, empty or one specific default avatar URL load an empty string, leaving the
            // avatar to asAvatar's placeholder built from the nickname.
            val customer: CustomerInfo = work.tb_wx_customer
            val avatarUrl = customer.avatar_url
            val nickname = customer.nickname
            // 默认头像地址不加载，交由头像占位处理
            val url = if (avatarUrl != null && avatarUrl.isNotEmpty()
                && avatarUrl != "https://static.assets.example/%E5%89%AA%E8%B4%B4%E6%9D%BF_2016-08-18_16-08.png"
            ) IcoMoon.resolveUrl(avatarUrl, ImageUrlPreset.AVATAR) else ""
            val request = ImageRequest(Glide.with(mCustomerAvatar.context).load(url))
            request.fitToTarget(null, null)
            request.asAvatar(nickname)
            request.into(mCustomerAvatar)

            mCustomerName.text =
                if (TextUtils.isEmpty(work.tb_wx_customer.nickname)) "微信用户" else work.tb_wx_customer.nickname

            // When compare is true, a distance of 0 shows "just now" and any other distance shows
            // that many hours ago.
            if (CalendarUtil.compare(work.createdAt)) {
                if (CalendarUtil.distance(work.createdAt) == 0L) {
                    mCustomerEvaluateTime.text = "刚刚"
                } else {
                    mCustomerEvaluateTime.text = CalendarUtil.distance(work.createdAt).toString() + "小时前"
                }
            } else {
                // Otherwise the first ten characters of createdAt are shown, which needs a string
                // at least ten long or substring throws.
                mCustomerEvaluateTime.text = work.createdAt.substring(0, 10)
            }

            mCustomerEvaluate.text = work.text
        }

        override fun onClick(v: View?) {
            WorkEvaluationActivity.start(this@WorkDetailsActivity, mWorkId)
        }
    }

    /**
     * A reply row under a comment, with the replier's avatar and name and the reply text; a tap
     * opens the evaluation screen.
     */
    inner class EvaluateRepliesHolder(group: ViewGroup) : `UniversalRecyclerAdapter$Holder`<EvaluationInfo>(group, R.layout.work_details_evaluate_2), View.OnClickListener {
        @ID("tv_user_avatar")
        private lateinit var mUserAvatar: AvatarImageView

        @ID("tv_user_name")
        private lateinit var mUserName: TextView

        @ID("tv_user_evaluation")
        private lateinit var mUserEvaluation: TextView

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * The avatar follows the same rule as comments: an absent or default URL falls back to the
         * placeholder built from the user name.
         */
        override fun bindData(position: Int, info: EvaluationInfo) {
            (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true

            val user: CustomerInfo = info.tb_user
            val avatarUrl = user.avatar_url
            val userName = user.user_name
            // 默认头像地址不加载，交由头像占位处理
            val url = if (avatarUrl != null && avatarUrl.isNotEmpty()
                && avatarUrl != "https://static.assets.example/%E5%89%AA%E8%B4%B4%E6%9D%BF_2016-08-18_16-08.png"
            ) IcoMoon.resolveUrl(avatarUrl, ImageUrlPreset.AVATAR) else ""
            val request = ImageRequest(Glide.with(mUserAvatar.context).load(url))
            request.fitToTarget(null, null)
            request.asAvatar(userName)
            request.into(mUserAvatar)

            mUserName.text = info.tb_user.user_name + "的回复："

            mUserEvaluation.text = info.text
        }

        override fun onClick(v: View?) {
            WorkEvaluationActivity.start(this@WorkDetailsActivity, mWorkId)
        }
    }

    /**
     * A spacer between comment rows; binding only makes it span the full width.
     */
    inner class EvaluateDividerHolder(group: ViewGroup) : `UniversalRecyclerAdapter$Holder`<Any>(group, R.layout.work_details_evaluate_3) {
        override fun bindData(position: Int, data: Any?) {
            (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
        }
    }

    /**
     * Shown when the work has no comments; its layout root must be a TextView for the cast below.
     */
    inner class EvaluateEmptyHolder(group: ViewGroup) : `UniversalRecyclerAdapter$Holder`<Int>(group, R.layout.work_details_evaluate_4), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun bindData(position: Int, integer: Int?) {
            (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true

            (itemView as TextView).text = "暂无评论"
        }

        override fun onClick(v: View?) {
            WorkEvaluationActivity.start(this@WorkDetailsActivity, mWorkId)
        }
    }

    /**
     * A contact card built from the session user, not from the work: QR code, name, WeChat id,
     * phone and location, masked when needHideUserInfo is set.
     */
    inner class AboutUserHolder(group: ViewGroup) : `UniversalRecyclerAdapter$Holder`<WorkInfo>(group, R.layout.work_details_qrcode) {
        private lateinit var ivQrcode: ImageView
        private lateinit var tvLocation: TextView
        private lateinit var tvName: TextView
        private lateinit var tvPhone: TextView
        private lateinit var tvWx: TextView

        override fun bindView(view: View) {
            super.bindView(view)
            tvWx = view.findViewById(R.id.tv_wx)
            tvPhone = view.findViewById(R.id.tv_phone)
            tvLocation = view.findViewById(R.id.tv_location)
            ivQrcode = view.findViewById(R.id.iv_qrcode)
            tvName = view.findViewById(R.id.tv_name)
        }

        override fun bindData(position: Int, info: WorkInfo) {
            (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
            val userInfo: UserInfo = Session.sSession.userInfo
            val adminWx = userInfo.admin_wx
            val contactNumber = userInfo.contact_number
            var location = userInfo.location

            // 没有微信二维码时显示头像
            val qrcodeUrl = if (TextUtils.isEmpty(userInfo.wx_qrcode_url)) userInfo.avatar_url else userInfo.wx_qrcode_url
            val request = ImageRequest(
                Glide.with(ivQrcode.context)
                    .load(qrcodeUrl?.let { IcoMoon.resolveUrl(it, ImageUrlPreset.QR_CODE) })
            )
            request.placeholder(SelmeTiaGlideModule.NORMAL_PLACEHOLDER)
            request.fitToTarget(null, null)
            request.into(ivQrcode)

            tvName.text = userInfo.name()

            // 隐藏用户信息时联系方式打码显示
            if (needHideUserInfo) {
                // Each word character with word characters on both sides becomes *, so "abcde"
                // turns into "a***e".
                tvWx.text = adminWx.replace(Regex("(?<=\\w)\\w(?=\\w)"), "*")
                // Digits preceded by three digits and followed by another are masked, so
                // "12345678" becomes "123****8".
                tvPhone.text = contactNumber.replace(Regex("(?<=\\d{3})\\d(?=\\d)"), "*")
                // Every character of the location except line breaks becomes *, and the method
                // returns before the unmasked branch.
                tvLocation.text = location.replace(Regex("."), "*")
                return
            }

            // The full phone appears only when user_set_category is 1; otherwise it is masked as
            // above.
            val showPhone = info.user_set_category == 1
            tvPhone.text = if (showPhone) contactNumber else contactNumber.replace(Regex("(?<=\\d{3})\\d(?=\\d)"), "*")
            tvWx.text = adminWx
            // A detail address replaces the location; with neither, the "not filled in"
            // placeholder is shown.
            if (!TextUtils.isEmpty(Session.sSession.userInfo.detail_address)) {
                location = Session.sSession.userInfo.detail_address
            } else if (TextUtils.isEmpty(location)) {
                location = "未填写"
            }
            tvLocation.text = location
        }
    }

    /**
     * Exposed to the preview page as playControl; when the page starts playing it calls play(),
     * pausing the native video so both don't play at once.
     */
    private inner class PreviewWebInterface {
        @JavascriptInterface
        fun play() {
            if (mItemView != null) {
                mItemView?.pauseByWeb()
            }
        }
    }

    companion object {
        @JvmStatic
        fun intent(workId: Int, uuid: String?, context: Context): Intent {
            // Targets WorkDetailsMineActivity with the two extras onCreate reads; a null uuid is
            // sent as an empty string later.
            val intent = Intent(context, WorkDetailsMineActivity::class.java)
            intent.putExtra("WORK_ID", workId)
            intent.putExtra("UUID", uuid)
            return intent
        }

        @JvmStatic
        fun updateText(view: TextView, bean: WorkInfo.VideosBean) {
            // A null description or empty text hides the view and leaves gravity and text
            // unchanged.
            if (bean.desc == null || bean.desc.text.isEmpty()) {
                view.visibility = View.GONE
                return
            }
            view.visibility = View.VISIBLE
            when (bean.desc.attributes.alignment) {
                1 -> view.gravity = Gravity.CENTER_HORIZONTAL
                2 -> view.gravity = Gravity.END
                else -> view.gravity = Gravity.START
            }
            view.text = bean.desc.text
        }

        @JvmStatic
        fun scaledHeight(targetWidth: Int, width: Int, height: Int): Int {
            // Computed in Long so width times height can't overflow, then clamped to at least 1
            // and at most Int.MAX_VALUE. A 1080 target and an 800x600 image give 810; a 10000x1
            // image gives 0, raised to 1. Any non-positive input returns WRAP_CONTENT.
            return if (targetWidth > 0 && width > 0 && height > 0) {
                max(1L, min(Int.MAX_VALUE.toLong(), targetWidth.toLong() * height / width)).toInt()
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
