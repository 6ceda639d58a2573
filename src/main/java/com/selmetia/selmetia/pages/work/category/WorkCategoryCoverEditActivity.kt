/*
 * Lets the user crop one source image into two category covers, a 9:16 vertical crop and a 9:4
 * horizontal crop, and uploads the results when Save is pressed. A Parcel arrives through
 * DataIntent, and onDataReceived edits a copy of its CategoryInfo so the original stays untouched
 * as a baseline. It then either loads the existing cover_url on an IO thread or posts a task to
 * the crop view. The CropImageView callback returns each rendered crop, which is shown in a
 * preview and kept in verticalBitmap or horizontalBitmap. Save uploads the changed images, writes
 * the returned URLs into the copy and passes it to Parcel.onCoverChanged.
 */
package com.selmetia.selmetia.pages.work.category

import component.ui.widget.toolbar.`ToolbarView$Menu`
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.core.math.MathUtils
import androidx.lifecycle.`LiveData$1`

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.hihonor.push.sdk.`c$$ExternalSyntheticLambda1`
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.server.Categories
import com.selmetia.selmetia.app.poster.work.ImageSelectorLaunchParcel
import com.selmetia.selmetia.app.team.SeriesSortResultObserver
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.base.js.CoverLoadedConsumer
import com.selmetia.selmetia.common.abs.CommonProgressUploadCallback
import com.selmetia.selmetia.databinding.FragmentTodoBinding
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity
import com.selmetia.selmetia.pages.work.edit.dialog.WorkLayoutSettingDialogListener
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.selmetia.selmetia.view.CropImageView
import com.selmetia.selmetia.view.PBTextView
import com.zhy.android.percent.support.PercentLinearLayout

import component.ui.widget.toolbar.ToolbarView
import component.utilities.android.DataIntent
import component.utilities.reflect.ObjectUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.text.generateFileName
import kotlin.text.saveBitmapToCache

/**
 * As a DataIntent.Listener, the activity gets its Parcel in onDataReceived rather than from extras
 * read here.
 */
class WorkCategoryCoverEditActivity : SelmeTiaActivity(), DataIntent.Listener {
    lateinit var binding: FragmentTodoBinding
    /**
     * Set only in onDataReceived; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var parcel: Parcel
    /**
     * Working copy made by ObjectUtils.copy; crop values and uploaded URLs are written here, never
     * into mOriginalCategoryInfo.
     */
    lateinit var mCategoryInfo: Categories.CategoryInfo
    /**
     * Baseline for the depthEquals checks on save, which decide whether a crop changed enough to
     * upload.
     */
    lateinit var mOriginalCategoryInfo: Categories.CategoryInfo
    /**
     * initCropImage dereferences this with !!, so it must be assigned before that call.
     */
    var mDrawable: BitmapDrawable? = null
    /**
     * When non-null, save uploads it as the tag -1 image and also forces both crops to upload.
     */
    var cover: Uri? = null
    /**
     * Last vertical crop from onBitmapChanged; while null, save never uploads a vertical image.
     */
    var verticalBitmap: Bitmap? = null
    var horizontalBitmap: Bitmap? = null
    /**
     * True shows the horizontal 9:4 crop, false the vertical 9:16 crop; switchMode reads it.
     */
    var cropMode = false
    var first = true
    /**
     * Main-looper handler; onDestroy removes newPhotoRunnable from it so nothing queued runs after
     * the activity is gone.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    val newPhotoRunnable: Runnable = `LiveData$1`(this, 23.toByte())

    @SuppressLint("CheckResult")
    fun initCropImage() {
        // Resets both crops to the origin at scale 1. If the original had, say, vertical x = 0.2,
        // depthEquals now fails and save uploads the vertical crop.
        mCategoryInfo.vertical_crop.x = 0.0
        mCategoryInfo.vertical_crop.y = 0.0
        mCategoryInfo.vertical_crop.scale = 1.0
        mCategoryInfo.horizontal_crop.x = 0.0
        mCategoryInfo.horizontal_crop.y = 0.0
        mCategoryInfo.horizontal_crop.scale = 1.0
        binding.tvCalendarOld.visibility = View.VISIBLE
        // Loads the drawable into the crop view in horizontal shape, width w and height w × 4/9
        // (1080 gives 480), then waits on an IO thread before the observer runs on the main
        // thread.
        Observable.just(mDrawable!! as Drawable)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map {
                    (binding.rootView as CropImageView).setDrawable(mDrawable,
                            (binding.rootView as CropImageView).width,
                            ((binding.rootView as CropImageView).width * (4f / 9f)).toInt(),
                            mCategoryInfo.horizontal_crop.x, mCategoryInfo.horizontal_crop.y, mCategoryInfo.horizontal_crop.scale)
                    true
                }
                .observeOn(Schedulers.io())
                .map {
                    // Blocks an IO thread, not the main thread, for 300 ms before the result is
                    // passed back.
                    Thread.sleep(300)
                    true
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SeriesSortResultObserver(this, 24.toByte()))
    }

    /**
     * Builds the binding by hand from the inflated layout and returns its root as the activity
     * content.
     */
    override fun getLayoutContent(): View? {
        val view = layoutInflater.inflate(R.layout.activity_category_cover_edit, null, false)

        // Every view of the layout is required; a missing one aborts with its resource name
        fun missing(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup is cast to its widget type, so a view of another type throws
        // ClassCastException instead of reaching missing().
        val cropImageView = MathUtils.findChildViewById(view, R.id.crop_imageview) as CropImageView?
                ?: missing(R.id.crop_imageview)
        val selectorHorizontal = MathUtils.findChildViewById(view, R.id.fl_selector_horizontal) as FrameLayout?
                ?: missing(R.id.fl_selector_horizontal)
        val selectorVertical = MathUtils.findChildViewById(view, R.id.fl_selector_vertical) as FrameLayout?
                ?: missing(R.id.fl_selector_vertical)
        val cropHorizontal = MathUtils.findChildViewById(view, R.id.iv_crop_horizontal) as ImageView?
                ?: missing(R.id.iv_crop_horizontal)
        // Looked up only to check it exists; it is not passed to the binding.
        MathUtils.findChildViewById(view, R.id.iv_crop_mode) as ImageView?
                ?: missing(R.id.iv_crop_mode)
        val cropVertical = MathUtils.findChildViewById(view, R.id.iv_crop_vertical) as ImageView?
                ?: missing(R.id.iv_crop_vertical)
        val loadingMask = MathUtils.findChildViewById(view, R.id.loading_mask) as FrameLayout?
                ?: missing(R.id.loading_mask)
        val coverCollection = MathUtils.findChildViewById(view, R.id.sw_cover_collection) as Switch?
                ?: missing(R.id.sw_cover_collection)
        val cropModeText = MathUtils.findChildViewById(view, R.id.tv_crop_mode) as TextView?
                ?: missing(R.id.tv_crop_mode)
        val cropModeDescription = MathUtils.findChildViewById(view, R.id.tv_crop_mode_description) as TextView?
                ?: missing(R.id.tv_crop_mode_description)
        val reload = MathUtils.findChildViewById(view, R.id.tv_reload) as PBTextView?
                ?: missing(R.id.tv_reload)

        // The layout root must be a PercentLinearLayout or this cast throws.
        val root = view as PercentLinearLayout
        // Argument order must match the binding constructor, since every argument here is a view.
        binding = FragmentTodoBinding(root, cropImageView, selectorHorizontal, selectorVertical, cropHorizontal,
                cropVertical, loadingMask, coverCollection, cropModeText, cropModeDescription, reload)
        return root
    }

    override fun getLayoutRes(): Int {
        // No layout resource is given here; the content view comes from getLayoutContent.
        return -1
    }

    override fun initViewBeforeDataIntent() {
        // Tapping the vertical preview (llLoading, where vertical crops are shown) switches to
        // vertical editing; ivCover does the same for horizontal.
        binding.llLoading.setOnClickListener {
            cropMode = false
            switchMode()
        }
        binding.ivCover.setOnClickListener {
            cropMode = true
            switchMode()
        }
        binding.viewpager.setOnClickListener {
            // Opens the image selector; the chosen picture comes back through the launch parcel,
            // not through this listener.
            startActivity(DataIntent.post(this@WorkCategoryCoverEditActivity, CommonImageSelectorActivity::class.java, ImageSelectorLaunchParcel(this@WorkCategoryCoverEditActivity, 10)))
        }
    }

    override fun onDataReceived(o: Any?) {
        // Without a Parcel, the lateinit fields would stay unset, so the screen closes at once.
        if (o == null) {
            finish()
            return
        }
        parcel = o as Parcel
        mOriginalCategoryInfo = parcel.info
        // Edits go into the copy, so the original is unchanged if the user leaves without saving.
        mCategoryInfo = ObjectUtils.copy(mOriginalCategoryInfo) as Categories.CategoryInfo
        (binding.rootView as CropImageView).setOnChangedCallback(object : CropImageView.OnCropChangedListener {
            // The vertical flag routes each new crop to its own preview and field; the two never
            // overwrite each other.
            override fun onBitmapChanged(t: Bitmap?, vertical: Boolean) {
                // Crops are in-memory bitmaps, so Glide is told not to write them to its disk
                // cache.
                val policy = DiskCacheStrategy.NONE
                if (vertical) {
                    ImageRequest(Glide.with(this@WorkCategoryCoverEditActivity)
                            .asBitmap()
                            .load(t as Any?)
                            .apply(RequestOptions().diskCacheStrategy(policy)))
                            .into(binding.llLoading as ImageView)
                    verticalBitmap = t
                } else {
                    ImageRequest(Glide.with(this@WorkCategoryCoverEditActivity)
                            .asBitmap()
                            .load(t as Any?)
                            .apply(RequestOptions().diskCacheStrategy(policy)))
                            .into(binding.ivCover as ImageView)
                    horizontalBitmap = t
                }

            }
        })

        // A null or empty cover_url skips loading and posts a task to the crop view's queue;
        // otherwise the cover is fetched off the main thread.
        if (TextUtils.isEmpty(mCategoryInfo.cover_url)) {
            (binding.rootView as CropImageView).post(`c$$ExternalSyntheticLambda1`(this, parcel, 15.toByte()))
        } else {
            Observable.just(mCategoryInfo.cover_url)
                .subscribeOn(Schedulers.io())
                .map {
                    // submit().get() blocks until Glide decodes the image, which is why this map
                    // runs on Schedulers.io; a load failure reaches the subscriber as an error.
                    BitmapDrawable(resources, (
                            Glide
                            .with(this)
                        .asBitmap()
                        .load(it)
                        .submit()
                        .get())
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CoverLoadedConsumer(this, 5.toByte()))
        }

        (binding.tvDayOfMonth as Switch).isChecked = Session.sSession.userInfo.is_show_work_category == 1
        (binding.tvDayOfMonth as Switch).setText(
                if (Session.sSession.userInfo.is_show_work_category == 1)
                    "已开启合集封面"
                else
                    "未开启合集封面"
        )
        (binding.tvDayOfMonth as Switch).setOnCheckedChangeListener(WorkLayoutSettingDialogListener(this, 5.toByte()))
    }

    override fun getActivityTitle(): String {
        return "修改图片"
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        // Adds the Save item whose id onOptionsItemSelected handles.
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "保存")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending newPhotoRunnable so it cannot touch views after destruction.
        handler.removeCallbacks(newPhotoRunnable)
    }

    @SuppressLint("CheckResult")
    override fun onOptionsItemSelected(itemId: Int) {
        when (itemId) {
            SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1 -> {
                // Tags route upload results in onSuccess: -1 is the original image, 0 the vertical
                // crop, 1 the horizontal crop.
                val data = arrayListOf<BeanImage>()
                // If an exception is thrown partway, items already added stay in the list and the
                // upload still starts with them.
                try {
                    if (cover != null) {
                        val beanImage = BeanImage(cover)
                        beanImage.tag = -1   //-1表示用原始图片作为封面
                        data.add(beanImage)
                    }

                    // Uploads the vertical crop only when one was rendered and either its crop
                    // changed or a new cover was picked; an unchanged crop with no new cover keeps
                    // its old vertical_cover_url.
                    if (verticalBitmap != null && (!ObjectUtils.depthEquals(mOriginalCategoryInfo.vertical_crop, mCategoryInfo.vertical_crop) || cover != null)) {
                        // A null uri from saveBitmapToCache silently leaves this crop out of the
                        // upload.
                        val uri = saveBitmapToCache(this@WorkCategoryCoverEditActivity, verticalBitmap!!, generateFileName("COVER_VERTICAL_"))
                        if (uri != null) {
                            val beanImage = BeanImage(uri)
                            beanImage.tag = 0   //0表示用裁剪过的竖版图作为封面
                            data.add(beanImage)
                        }
                    }

                    // Same rule as the vertical crop, checked against horizontal_crop.
                    if (horizontalBitmap != null && (!ObjectUtils.depthEquals(mOriginalCategoryInfo.horizontal_crop, mCategoryInfo.horizontal_crop) || cover != null)) {
                        val uri = saveBitmapToCache(this@WorkCategoryCoverEditActivity, horizontalBitmap!!, generateFileName("COVER_HORIZONTAL_"))
                        if (uri != null) {
                            val beanImage = BeanImage(uri)
                            beanImage.tag = 1   //1表示用裁剪过的横版图作为封面
                            data.add(beanImage)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Starts even with an empty list, so a save with no changes still reaches
                // onComplete.
                val imageUploader = UploadTool.newImageUploader(this@WorkCategoryCoverEditActivity, ImageSource.WORK_CATEGORY_COVER, null, null).apply { addAll(data) }
                imageUploader.start(object : CommonProgressUploadCallback(supportFragmentManager) {
                    // Runs after the onSuccess calls, so the copy already holds every returned URL
                    // when it is handed to the parcel.
                    override fun onComplete(list: List<*>, map: Map<*, *>) {
                        super.onComplete(list, map)
                        parcel.onCoverChanged(mCategoryInfo)
                        finish()
                    }

                    override fun getShowContentDetail(): Boolean {
                        return false
                    }

                    // Writes each remote URL into the copy by the tag set when the list was built.
                    override fun onSuccess(index: Int, item: Any?, remoteUrl: String?) {
                        super.onSuccess(index, item as BeanImage, remoteUrl)
                        if (item.tag as Int == -1) {
                            mCategoryInfo.cover_url = remoteUrl
                        }
                        if (item.tag as Int == 0) {
                            mCategoryInfo.vertical_crop.vertical_cover_url = remoteUrl
                        }
                        if (item.tag as Int == 1) {
                            mCategoryInfo.horizontal_crop.horizontal_cover_url = remoteUrl
                        }
                    }
                })

            }

            else -> {
                // All other menu items fall through to the base activity.
                super.onOptionsItemSelected(itemId)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun switchMode() {
        // Horizontal mode uses the view width and width × 4/9; vertical mode uses the view height
        // and height × 9/16 (1920 gives 1080). Each mode reloads the drawable with that shape's
        // stored x, y and scale.
        if (cropMode) {
            (binding.rootView as CropImageView).setDrawable(mDrawable, (binding.rootView as CropImageView).width, ((binding.rootView as CropImageView).width * (4f / 9f)).toInt(),
                    mCategoryInfo.horizontal_crop.x,
                    mCategoryInfo.horizontal_crop.y,
                    mCategoryInfo.horizontal_crop.scale)
            (binding.tvMonth as TextView).text = "首页分类封面（9:4）"
            (binding.tvWeek as TextView).text = "将显示在Eva、Remix等模版首页"
            // The collection switch only shows in vertical mode.
            binding.tvDayOfMonth.visibility = View.GONE
            // Only the selected preview gets the border, so switching modes moves it.
            binding.indicator.setBackgroundResource(0)
            binding.fitStatus.setBackgroundResource(R.drawable.border_cover_selector)
        } else {
            (binding.rootView as CropImageView).setDrawable(mDrawable, ((binding.rootView as CropImageView).height * (9f / 16f)).toInt(), (binding.rootView as CropImageView).height,
                    mCategoryInfo.vertical_crop.x,
                    mCategoryInfo.vertical_crop.y,
                    mCategoryInfo.vertical_crop.scale)
            (binding.tvMonth as TextView).text = "作品合集封面（9:16）"
            (binding.tvWeek as TextView).text = "开启合集封面后，将展示在作品页“全部”页签下"
            binding.tvDayOfMonth.visibility = View.VISIBLE
            binding.indicator.setBackgroundResource(R.drawable.border_cover_selector)
            binding.fitStatus.setBackgroundResource(0)
        }
    }

    /**
     * Carries the category and an optional uri in; onCoverChanged receives the updated copy once
     * all uploads finish.
     */
    abstract class Parcel(@JvmField val info: Categories.CategoryInfo, @JvmField val uri: Uri?) {
        abstract fun onCoverChanged(info: Categories.CategoryInfo?)
    }
}
