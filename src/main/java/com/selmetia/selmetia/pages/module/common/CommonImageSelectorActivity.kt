package com.selmetia.selmetia.pages.module.common

import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.emoji2.text.EmojiProcessor
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.qiniu.android.common.`AutoZone$3`
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonImagePreviewDialog
import com.selmetia.selmetia.databinding.MsgVisitorBinding
import com.selmetia.selmetia.pages.module.common.adapter.CommonImageSelectorAdapter
import com.selmetia.selmetia.pages.module.common.adapter.CommonImageSelectorFolderAdapter
import com.selmetia.selmetia.pages.module.common.adapter.CommonImageSelectorSelectedAdapter
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.permission.PermissionTool
import com.selmetia.selmetia.tools.permission.RequestPermissionsListener
import com.selmetia.selmetia.view.PBTextView
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper

/**
 * 通用图片选择页。Reads the gallery through a CursorLoader, groups it by folder in manager, keeps
 * the picked images in order in the selected strip, and hands them to the parcel's onCommit.
 */
class CommonImageSelectorActivity : SelmeTiaActivity(), LoaderManager.LoaderCallbacks<Cursor>,
    DataIntent.Listener {

    /**
     * Where the strip of selected images sits: under the title bar, or at the bottom above the
     * commit bar (the layout's own place).
     */
    enum class Style {
        TOP_INDICATOR,
        BOTTOM_INDICATOR
    }

    /**
     * 调用参数；see CommonImageSelectorActivityParcel for the members.
     */
    abstract class Parcel : CommonImageSelectorActivityParcel() {

        /**
         * Options set in a chain by the teammate avatar picker. singleForce keeps the selection
         * to one image whatever limit() says; the others are kept for the page to read.
         */
        @JvmField var backExit = true
        @JvmField var singleForce = false
        @JvmField var gallery = true
        @JvmField var takingGallery = false

        fun setBackExit(value: Boolean): Parcel = apply { backExit = value }
        fun setSingleForce(value: Boolean): Parcel = apply { singleForce = value }
        fun setGallery(value: Boolean): Parcel = apply { gallery = value }
        fun setTakingGallery(value: Boolean): Parcel = apply { takingGallery = value }
    }

    /**
     * Views of common_image_selector: etVisitorSearch the dim mask under the folder list,
     * llVisitorTips the title bar, tvVisitorBack the selected strip, layoutNewVisitorCount the
     * partial-access banner, llVipTips the commit bar, tvVisitorHelp the grid, tvVisitorSetting
     * the folder list, tvVisitorTipsClose the selected list, tvNewVisitorCount the commit button,
     * tvGetVip the folder arrow and tvVisitorTips the title.
     */
    lateinit var binding: MsgVisitorBinding
    lateinit var parcel: Parcel

    /**
     * this$0 the folder names ("全部图片" first), val$cacheKey every image by uri in load order,
     * val$completeHandler the images of each folder, val$finalZonesInfo the selected images in
     * order.
     */
    val manager = `AutoZone$3`(
        ArrayList<String>(),
        LinkedHashMap<Uri, BeanImage>(),
        HashMap<String, ArrayList<BeanImage>>(),
        ArrayList<BeanImage>(),
        24.toByte()
    )

    lateinit var gridAdapter: CommonImageSelectorAdapter
    lateinit var selectedAdapter: CommonImageSelectorSelectedAdapter
    lateinit var folderAdapter: CommonImageSelectorFolderAdapter

    var currentBucket: String = "全部图片"

    /**
     * Set by the first loadFinished, which applies the parcel's preselected images once.
     */
    var selectionInitialized = false

    override fun getActivityTitle(): String = "选择图片"

    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.common_image_selector, null, false)
        // Looks up each bound view; a missing one throws with its id name.
        fun <T : View> find(id: Int): T = MathUtils.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        binding = MsgVisitorBinding(
            view as ConstraintLayout,
            find<View>(R.id.v_mask),
            find<ConstraintLayout>(R.id.cl_title),
            find<LinearLayoutCompat>(R.id.ll_selected),
            find<LinearLayout>(R.id.layout_partial_access_banner),
            find<LinearLayout>(R.id.ll_commit),
            find<RecyclerView>(R.id.recycler),
            find<RecyclerView>(R.id.rv_folder),
            find<RecyclerView>(R.id.rv_selected),
            find<AppCompatTextView>(R.id.tv_commit),
            find<PBTextView>(R.id.tv_arrow),
            find<AppCompatTextView>(R.id.tv_title)
        )
        return view
    }

    override fun initViewBeforeDataIntent() {
        gridAdapter = CommonImageSelectorAdapter(
            { requestPermissionsThenLoad(true) },
            { index, image -> CommonImageSelectorItemAction(this, 1).invoke(index, image) },
            { index, image -> CommonImageSelectorItemAction(this, 0).invoke(index, image) }
        )
        (binding.tvVisitorHelp as RecyclerView).apply {
            layoutManager = GridLayoutManager(this@CommonImageSelectorActivity, 3)
            adapter = gridAdapter
        }

        selectedAdapter = CommonImageSelectorSelectedAdapter(
            CommonImageSelectorItemAction(this, 2),
            CommonImageSelectorItemAction(this, 3),
            CommonImageSelectorItemAction(this, 4)
        )
        (binding.tvVisitorTipsClose as RecyclerView).apply recycler@{
            layoutManager = LinearLayoutManager(this@CommonImageSelectorActivity, RecyclerView.HORIZONTAL, false)
            adapter = selectedAdapter
            // The selected images are reordered by dragging sideways.
            QuickDragAndSwipe().apply {
                setDragMoveFlags(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
                setItemViewSwipeEnabled(false)
                attachToRecyclerView(this@recycler)
                setDataCallback(selectedAdapter)
            }
        }

        folderAdapter = CommonImageSelectorFolderAdapter()
        folderAdapter.setOnItemClickListener(CommonImageSelectorFolderClickListener(this))
        (binding.tvVisitorSetting as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@CommonImageSelectorActivity)
            adapter = folderAdapter
        }

        (binding.etVisitorSearch as View).setOnClickListener(CommonImageSelectorClickListener(this, 1))
        (binding.llVisitorTips as View).setOnClickListener(CommonImageSelectorClickListener(this, 6))
        (binding.llVipTips as View).setOnClickListener(CommonImageSelectorClickListener(this, 2))
        (binding.tvNewVisitorCount as View).setOnClickListener(CommonImageSelectorClickListener(this, 3))
        (binding.layoutNewVisitorCount as View).setOnClickListener(CommonImageSelectorClickListener(this, 5))

        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                CommonImageSelectorCallback(this@CommonImageSelectorActivity, 0).invoke(this)
            }
        })
    }

    override fun onDataReceived(data: Any?) {
        // Without a parcel there is nothing to hand the result to, so the page closes.
        val parcel = data as Parcel? ?: run {
            if (!isFinishing) finish()
            return
        }
        this.parcel = parcel

        if (parcel.style() == Style.TOP_INDICATOR) {
            val strip = binding.tvVisitorBack as View
            val parent = strip.parent as ViewGroup
            parent.removeView(strip)
            parent.addView(strip, parent.indexOfChild(binding.llVisitorTips as View) + 1)
        }
        (binding.tvVisitorTips as AppCompatTextView).text = parcel.title() ?: currentBucket
        updateCommitText()

        // Images handed in by the caller are shown instead of the gallery.
        val input = parcel.input()
        if (input != null) {
            input.forEach { manager.putImage(it, null) }
            selectionInitialized = true
            applySelected(parcel.selected())
            renderFolderDropdown()
            renderImages(currentBucket)
            return
        }
        requestPermissionsThenLoad(false)
    }

    private fun hasMediaAccess() = if (Build.VERSION.SDK_INT >= 34) {
        checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
    } else if (Build.VERSION.SDK_INT >= 33) {
        checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
    } else {
        checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Partial access: only the user-selected permission is held. Below API 34 it never applies.
     */
    private fun isPartialAccessGranted(): Boolean {
        if (Build.VERSION.SDK_INT < 34) return false
        return checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissionsThenLoad(forceRequest: Boolean) {
        val permissions = if (Build.VERSION.SDK_INT >= 34) {
            listOf(
                android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
            )
        } else if (Build.VERSION.SDK_INT >= 33) {
            listOf(android.Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            listOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // The select-more tile forces the request so the system picker shows again.
        if (!forceRequest && hasMediaAccess()) {
            onMediaPermissionsResolved(false)
            return
        }
        // Either answer resolves the request: the list then shows whatever the held access allows.
        PermissionTool.requestPermissions(this, object : RequestPermissionsListener {
            override fun onPermissionsGranted() = onMediaPermissionsResolved(forceRequest)

            override fun onPermissionsRefused() = onMediaPermissionsResolved(forceRequest)
        }, permissions)
    }

    private fun onMediaPermissionsResolved(resetData: Boolean) {
        (binding.layoutNewVisitorCount as View).visibility =
            if (isPartialAccessGranted()) View.VISIBLE else View.GONE
        if (resetData) {
            LoaderManager.getInstance(this).restartLoader(0, null, this)
        } else {
            LoaderManager.getInstance(this).initLoader(0, null, this)
        }
    }

    /**
     * Newest first, by the time taken.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> = CursorLoader(
        this,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_TAKEN,
        ),
        null,
        null,
        MediaStore.Images.Media.DATE_TAKEN + " DESC"
    )

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        val cursor = data ?: return
        lifecycleScope.launch {
            loadFinished(this@CommonImageSelectorActivity, parcel.selected(), cursor, parcel.mimeFilter())
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        gridAdapter.submitList(emptyList())
    }

    @Suppress("UNCHECKED_CAST")
    private val selected: ArrayList<BeanImage>
        get() = manager.`val$finalZonesInfo` as ArrayList<BeanImage>

    /**
     * Puts the preselected images into the manager and the selected strip, keeping their order.
     */
    fun applySelected(preselected: List<BeanImage>) {
        preselected.forEach { manager.putImage(it, null) }
        selected.clear()
        selected.addAll(preselected)
        selectedAdapter.submitList(ArrayList(selected))
        (binding.tvVisitorBack as View).visibility = if (selected.isEmpty()) View.GONE else View.VISIBLE
        updateCommitText()
    }

    /**
     * Fills the grid with one folder, or with every image for "全部图片". A partial-access grant
     * puts the select-more tile first.
     */
    @Suppress("UNCHECKED_CAST")
    fun renderImages(bucket: String) {
        val images: Collection<BeanImage> = if (bucket == (manager.`this$0` as ArrayList<String>).firstOrNull()) {
            (manager.`val$cacheKey` as LinkedHashMap<Uri, BeanImage>).values
        } else {
            (manager.`val$completeHandler` as HashMap<String, ArrayList<BeanImage>>)[bucket] ?: emptyList()
        }
        var items: List<CommonImageSelectorAdapter.Item> =
            images.map { CommonImageSelectorAdapter.Item.Image(it, selected.contains(it)) }
        if (isPartialAccessGranted()) {
            items = listOf(CommonImageSelectorAdapter.Item.SelectMore) + items
        }
        gridAdapter.submitList(items)
    }

    /**
     * One row per folder with its first image as cover and its image count.
     */
    @Suppress("UNCHECKED_CAST")
    fun renderFolderDropdown() {
        val all = (manager.`val$cacheKey` as LinkedHashMap<Uri, BeanImage>).values
        val byFolder = manager.`val$completeHandler` as HashMap<String, ArrayList<BeanImage>>
        val folders = (manager.`this$0` as ArrayList<String>).mapIndexed { index, name ->
            if (index == 0) {
                CommonImageSelectorFolderAdapter.Folder(name, all.firstOrNull(), all.size)
            } else {
                val list = byFolder[name] ?: emptyList<BeanImage>()
                CommonImageSelectorFolderAdapter.Folder(name, list.firstOrNull(), list.size)
            }
        }
        folderAdapter.submitList(folders)
        // A single folder ("全部图片") has nothing to switch to, so the arrow is hidden.
        (binding.tvGetVip as View).visibility = if (folders.size > 1) View.VISIBLE else View.GONE
    }

    fun closeFolderDropdown() {
        (binding.etVisitorSearch as View).visibility = View.GONE
        (binding.tvVisitorSetting as RecyclerView).visibility = View.GONE
        (binding.tvGetVip as PBTextView).rotation = 0f
    }

    fun addSelected(image: BeanImage) {
        val limit = if (parcel.singleForce) 1 else parcel.limit()
        if (selected.size >= limit) {
            ToastHelper.show("最多只能选择${limit}张图片")
            return
        }
        // The parcel may refuse an image, e.g. by its ratio; it shows its own tip then.
        if (!parcel.onSelected(image)) return
        val wasEmpty = selected.isEmpty()
        selected.add(image)
        selectedAdapter.add(image)
        markSelection(image, true)
        if (wasEmpty) animateStrip(true)
        updateCommitText()
    }

    fun removeSelected(image: BeanImage) {
        val index = selected.indexOf(image)
        if (index < 0) return
        selected.removeAt(index)
        selectedAdapter.removeAt(index)
        markSelection(image, false)
        if (selected.isEmpty()) animateStrip(false)
        updateCommitText()
    }

    private fun markSelection(image: BeanImage, isSelected: Boolean) {
        gridAdapter.items.forEachIndexed { index, item ->
            if (item is CommonImageSelectorAdapter.Item.Image && item.image == image) {
                item.selected = isSelected
                gridAdapter.notifyItemChanged(index, CommonImageSelectorAdapter.PAYLOAD_SELECTION)
            }
        }
    }

    /**
     * Grows or shrinks the selected strip between 0 and its measured height.
     */
    private fun animateStrip(expand: Boolean) {
        val strip = binding.tvVisitorBack as LinearLayoutCompat
        // The strip is 80dp high when open.
        val full = (80 * resources.displayMetrics.density).toInt()
        val animator = if (expand) ValueAnimator.ofInt(0, full) else ValueAnimator.ofInt(full, 0)
        animator.duration = 200
        animator.addUpdateListener(CommonImageSelectorAnimatorListener(this, if (expand) 1 else 0))
        animator.addListener(CommonImageSelectorCollapseListener(this, if (expand) 1 else 0))
        animator.start()
        if (!expand) strip.requestLayout()
    }

    private fun updateCommitText() {
        val count = if (::parcel.isInitialized) selected.size else 0
        val limit = if (::parcel.isInitialized) (if (parcel.singleForce) 1 else parcel.limit()) else 1
        (binding.tvNewVisitorCount as AppCompatTextView).text =
            if (count == 0) "完成" else "完成($count/$limit)"
    }

    fun showPreview(image: BeanImage) {
        val dialog = CommonImagePreviewDialog()
        DataIntent.post(dialog, CommonImageSelectorPreviewParcel(image, EmojiProcessor(image.uri)))
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Hands the selection, in strip order, to the parcel and closes the page.
     */
    fun commit() {
        if (selected.isEmpty()) {
            ToastHelper.show("请选择图片")
            return
        }
        parcel.onCommit(ArrayList(selected))
        finish()
    }

    companion object {

        @JvmStatic
        fun start(context: Context, parcel: Parcel) {
            context.startActivity(DataIntent.post(context, CommonImageSelectorActivity::class.java, parcel))
        }

        @JvmStatic
        fun goWithParcel(context: Context, parcel: Parcel) {
            start(context, parcel)
        }
    }
}
