/*
 * Shows one order's photos of one kind in a three-column grid, with a collapsible album list that
 * narrows them. initBaseData wires five click handlers by index, sets up both lists, then initData
 * loads the notices and the albums in lifecycleScope, passing each album load a number from
 * photoRequestVersion. allPhotos holds what was loaded. shareablePhotos filters it for the tab,
 * applyCurrentAlbumLocally narrows it into currentPhotos by selectedAlbumId, and renderPhotos
 * draws the album chips and the grid from that state.
 */
package com.selmetia.selmetia.pages.order.edit

import android.view.View
import android.widget.RelativeLayout
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.ActivityWalletBinding
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.youth.banner.Banner
import component.ui.app.fragment.BaseDialogFragment
import component.utilities.android.DataIntent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 订单照片：原片、已选照片或精修片，按子相册查看，分享给顾客，设置下载权限，电脑扫码上传。
 *
 * binding: clTipsTop back, tvAccountTips title, groupTrades share, tvWxCommission notice banner,
 * groupWithdrawPaymentSetting/tvComplaintNum/ivWalletSettingWarning the album bar,
 * tvTipsDetail the album list, tvWalletTitle the photos, tvTipsContent the empty view,
 * groupWithdrawals download permission, groupWithdrawSetting upload.
 */
class OrderPhotoSelectActivity : SelmeTiaActivity(), DataIntent.Listener {

    /**
     * The tag picks the title, the image type sent for notices, whether remarks show, and whether
     * upload and download permission are offered.
     */
    enum class Type {
        ORIGINAL, SELECTED, DECORATED
    }

    /**
     * Posted to the screen before it starts, and read in onDataReceived.
     */
    class Parcel(val tag: Type, val detail: OrderDto.OrderDetail)

    lateinit var binding: ActivityWalletBinding
    lateinit var parcel: Parcel

    /**
     * 当前订单的下载权限（img_download_type）
     */
    var modifyDownLoadType: Int = 1

    /**
     * The order's albums, drawn as chips after the All chip.
     */
    var albums: List<OrderDto.AlbumInfo> = emptyList()
    /**
     * Every loaded photo for this tab; the filters below derive from it.
     */
    var allPhotos: List<OrderDto.ImageInfo> = emptyList()
    /**
     * What the grid shows: shareable photos narrowed to the selected album.
     */
    var currentPhotos: List<OrderDto.ImageInfo> = emptyList()
    /**
     * A null value means All, with no album filter.
     */
    var selectedAlbumId: Int? = null
    var lastSuccessfulAlbumId: Int? = null
    var lastSuccessfulPhotos: List<OrderDto.ImageInfo> = emptyList()

    /**
     * Bumped by every album request, so a slower earlier reply is dropped.
     */
    var photoRequestVersion = 0
    /**
     * Cancelled and replaced by each initData call, so at most one launched album load is held
     * here.
     */
    var photoRequestJob: Job? = null

    private lateinit var albumAdapter: OrderPhotoAlbumAdapter
    private lateinit var photoAdapter: OrderPhotoSelectAdapter

    /**
     * 子相册列表展开状态
     */
    var isAlbumExpanded: Boolean = false
        set(value) {
            // The setter touches binding, so it must not be set before getLayoutContent runs.
            field = value
            (binding.tvTipsDetail as RecyclerView).visibility = if (value) View.VISIBLE else View.GONE
            (binding.ivWalletSettingWarning as AppCompatImageView).rotation = if (value) 180f else 0f
        }

    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View {
        // The root must be a RelativeLayout, or this cast throws.
        val root = layoutInflater.inflate(R.layout.activity_order_photo_select, null, false) as RelativeLayout
        // The arguments are positional; the null slots are views this layout does not have.
        binding = ActivityWalletBinding(
            root,
            root.findViewById<LinearLayoutCompat>(R.id.ll_top_bar),
            root.findViewById<AppCompatImageButton>(R.id.ib_back),
            root.findViewById<AppCompatImageButton>(R.id.ib_share),
            root.findViewById<AppCompatImageView>(R.id.iv_album_arrow),
            root.findViewById<LinearLayoutCompat>(R.id.ll_album_bar),
            root.findViewById<LinearLayoutCompat>(R.id.ll_upload),
            root.findViewById<LinearLayoutCompat>(R.id.ll_download_permission),
            root.findViewById<LinearLayoutCompat>(R.id.ll_empty),
            root.findViewById<RecyclerView>(R.id.rv_album),
            null,
            root.findViewById<RecyclerView>(R.id.rv_photo),
            null,
            null,
            null,
            root.findViewById<Banner<*, *>>(R.id.banner_notice),
            root.findViewById<AppCompatTextView>(R.id.tv_title),
            root.findViewById<AppCompatTextView>(R.id.tv_album_current),
            root.findViewById<AppCompatTextView>(R.id.tv_upload),
            root.findViewById<AppCompatTextView>(R.id.tv_empty),
            null
        )
        return root
    }

    override fun onDataReceived(data: Any?) {
        // Without a parcel the screen finishes, and initBaseData returns early.
        parcel = data as Parcel? ?: return finish()
    }

    override fun initBaseData() {
        // This guard keeps the lateinit parcel from being read after a finish.
        if (!::parcel.isInitialized) return
        (binding.clTipsTop as View).setOnClickListener(OrderPhotoSelectActivityClickListener(this, 0))
        (binding.groupWithdrawSetting as View).setOnClickListener(OrderPhotoSelectActivityClickListener(this, 1))
        (binding.groupTrades as View).setOnClickListener(OrderPhotoSelectActivityClickListener(this, 2))
        (binding.groupWithdrawals as View).setOnClickListener(OrderPhotoSelectActivityClickListener(this, 3))
        (binding.groupWithdrawPaymentSetting as View).setOnClickListener(OrderPhotoSelectActivityClickListener(this, 4))
        // The back press goes through this handler with index 1 instead of the default finish.
        val back = OrderCreateBackPressedHandler(this, 1)
        onBackPressedDispatcher.addCallback(this) { back(this) }

        // The handler receives album chip clicks for this activity.
        albumAdapter = OrderPhotoAlbumAdapter(OrderPhotoSelectAlbumItemHandler(this))
        (binding.tvTipsDetail as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@OrderPhotoSelectActivity)
            adapter = albumAdapter
        }
        // Customer remarks are shown only on the selected photos.
        photoAdapter = OrderPhotoSelectAdapter(this, parcel.tag == Type.SELECTED, false)
        (binding.tvWalletTitle as RecyclerView).apply {
            // The photo grid has three columns.
            layoutManager = GridLayoutManager(this@OrderPhotoSelectActivity, 3)
            adapter = photoAdapter
        }
        (binding.tvAccountTips as AppCompatTextView).text = when (parcel.tag) {
            Type.ORIGINAL -> "原片"
            Type.SELECTED -> "已选照片"
            Type.DECORATED -> "精修片"
        }
        // Selected photos are the customer's choice: nothing to upload or restrict there.
        val manage = if (parcel.tag == Type.SELECTED) View.GONE else View.VISIBLE
        (binding.groupWithdrawSetting as View).visibility = manage
        (binding.groupWithdrawals as View).visibility = manage
        // The download type is copied before loading, so later screens read modifyDownLoadType.
        bindStateFromDetail(parcel.detail)
        initData()
    }

    fun requireDetail(): OrderDto.OrderDetail = parcel.detail

    /**
     * Copies what the screen keeps from the order detail.
     */
    fun bindStateFromDetail(detail: OrderDto.OrderDetail) {
        // A null download type defaults to 1.
        modifyDownLoadType = detail.downloadType ?: 1
    }

    /**
     * Loads the notices, the albums and the photos.
     */
    fun initData() {
        initTopView()
        // The version is raised before the old job is cancelled, and the new load is given its own
        // number.
        val version = ++photoRequestVersion
        photoRequestJob?.cancel()
        photoRequestJob = lifecycleScope.launch { loadInitialAlbumData(version) }
    }

    /**
     * 顶部提示：图片保留天数等
     */
    fun initTopView() {
        val progressDialog = CommonProgressDialog().apply {
            defFragmentManager = supportFragmentManager
            defCancelable = true
            show(true, false)
        }
        // Decorated photos use image type 2; original and selected photos use 1.
        val imageType = if (parcel.tag == Type.DECORATED) 2 else 1
        // The progress shown above is handed to the banner load.
        lifecycleScope.launch { initTopViewBanner(imageType, progressDialog) }
    }

    /**
     * The photos the current tab holds: for SELECTED only those the customer picked.
     */
    fun shareablePhotos(): List<OrderDto.ImageInfo> =
        if (parcel.tag == Type.SELECTED) allPhotos.filter { it.isSelected == 1 } else allPhotos

    /**
     * Narrows the loaded photos to the selected album without a request.
     */
    fun applyCurrentAlbumLocally() {
        // When no album matches selectedAlbumId, the grid shows every shareable photo.
        val album = albums.firstOrNull { it.id == selectedAlbumId }
        val photos = shareablePhotos()
        // An album with null imageIds matches nothing. Example: imageIds [3, 5] keeps only photos
        // with id 3 or 5.
        currentPhotos = if (album == null) photos else photos.filter { album.imageIds?.contains(it.id) == true }
    }

    /**
     * Redraws the album chips and the photo grid from the current state.
     */
    fun renderPhotos() {
        // The chip list is rebuilt from scratch on each render.
        albumAdapter.items.clear()
        // The All chip counts the shareable photos, not currentPhotos, and is marked only when no
        // album is selected.
        albumAdapter.items.add(OrderPhotoAlbumAdapter.Item(null, "全部", shareablePhotos().size, selectedAlbumId == null))
        albums.forEach {
            // A null name shows as empty text, and a null photoCount shows as 0.
            albumAdapter.items.add(OrderPhotoAlbumAdapter.Item(it.id, it.name ?: "", it.photoCount ?: 0, it.id == selectedAlbumId))
        }
        // After a full rebuild, every chip is redrawn.
        albumAdapter.notifyDataSetChanged()
        (binding.tvComplaintNum as AppCompatTextView).text =
            albums.firstOrNull { it.id == selectedAlbumId }?.name ?: "全部"
        // The album bar is only useful when the order has albums.
        (binding.groupWithdrawPaymentSetting as View).visibility = if (albums.isEmpty()) View.GONE else View.VISIBLE
        // The empty view below follows the same list, so both stay in step.
        photoAdapter.submitList(currentPhotos)
        (binding.tvTipsContent as View).visibility = if (currentPhotos.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * This dialog has only one button, which closes it.
     */
    fun showEmptyShareDialog() {
        val fragment: BaseDialogFragment = CommonDialog()
        DataIntent.post(fragment, CommonDialog.Parcel("暂无可分享的照片，请先上传照片。", "知道了", null))
        fragment.show(supportFragmentManager, "")
    }
}
