/*
 * Shows one photo live work. onDataReceived takes a Parcel with the work id, uuid and cover, draws
 * the cover and asks for the work details. PhotoLiveDataObserver with kind 0 then writes the
 * result into workInfo, binding, pagerAdapter and photoLiveLazyFragment. Until that first result
 * arrives, the click handlers and menu actions either do nothing or fall back to the Parcel. Every
 * onResume asks again with isResume true, which refreshes the loaded work without rebuilding the
 * pages.
 */
package com.selmetia.selmetia.pages.photolive

import component.ui.widget.toolbar.`ToolbarView$Item`
import component.ui.widget.toolbar.`ToolbarView$Menu`
import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.app.workbench.work.live.Live2ScreenActivity
import com.selmetia.selmetia.app.workbench.work.live.LiveDetailFragment
import com.selmetia.selmetia.app.workbench.work.live.PhotoLiveLazyFragment
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.view.viewpager.CommonViewPagerAdapter
import com.selmetia.selmetia.databinding.ActivityPhotoLiveBinding
import com.selmetia.selmetia.pages.photolive.dialog.PhotoLiveMoreDialog
import com.selmetia.selmetia.pages.user.home.HomeActivity
import com.selmetia.selmetia.tools.image.ImageRequest
import component.ui.app.fragment.BaseDialogFragment
import component.ui.widget.toolbar.ToolbarView
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers

class PhotoLiveActivity : SelmeTiaActivity(), DataIntent.Listener {

    /**
     * Kept so the observer can reveal the two right-hand items once the details load, so
     * onCreateOptionsMenu must set it before that happens.
     */
    lateinit var toolbarMenu: `ToolbarView$Menu`
    lateinit var binding: ActivityPhotoLiveBinding
    lateinit var pagerAdapter: CommonViewPagerAdapter

    /**
     * Set only in onDataReceived for a non-zero work id; getData and the share-to-screen fallback
     * read it, so neither may run before it.
     */
    lateinit var parcel: Parcel
    /**
     * Null until the first details request succeeds, then replaced by each later result.
     */
    var workInfo: WorkInfo? = null

    /**
     * Assigned by the observer on the first load only; the mode-switch buttons and both share
     * actions call into it.
     */
    lateinit var photoLiveLazyFragment: PhotoLiveLazyFragment

    /**
     * Tab titles in pager order: the observer adds the three pages using indices 0, 1 and 2 of
     * this array.
     */
    val titles = arrayOf("图片直播", "时间线", "热门图片")

    /**
     * A workId of 0 is treated as missing and closes the screen.
     */
    data class Parcel(val workId: Int, val coverUrl: String, val uuid: String)

    override fun getLayoutRes(): Int = -1

    override fun getLayoutContent(): View {
        binding = ActivityPhotoLiveBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun bindView() {
        binding.llTopAuthorInfo.setOnClickListener {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        binding.ivPlDetail.setOnClickListener {
            // Does nothing until workInfo has been set by a successful details load.
            val data = workInfo ?: return@setOnClickListener
            val fragment: BaseDialogFragment = LiveDetailFragment()
            DataIntent.post(fragment, data)
            fragment.show(supportFragmentManager, "")
        }
        binding.ivPlShare2screen.setOnClickListener {
            // Works before the details load: uuid and cover come from workInfo when present,
            // otherwise from the Parcel that opened the screen.
            val uuid = workInfo?.uuid ?: parcel.uuid
            val data = Live2ScreenActivity.ScreenInfo(Live2ScreenActivity.urlFormatter(0, uuid), workInfo?.cover_url ?: parcel.coverUrl)
            val ivWorkBanner = binding.ivWorkBanner
            // The view and makeSceneTransitionAnimation get the same name, so the banner is the
            // shared element animated into Live2ScreenActivity.
            ivWorkBanner.transitionName = "cover"
            val bundle = ActivityOptions.makeSceneTransitionAnimation(this, ivWorkBanner, "cover").toBundle()
            startActivity(DataIntent.post(this, Live2ScreenActivity::class.java, data), bundle)
        }
        binding.ivPlShare.setOnClickListener {
            val data = workInfo ?: return@setOnClickListener
            // Refreshes the poster list on the loaded workInfo itself, taken from the pictures
            // fragment, so the share page gets the current thumbnails.
            data.liveAppends.posterUrls = photoLiveLazyFragment.getMaxThumbImage()
            startActivity(DataIntent.post(this, PhotoLiveShareActivity::class.java, PhotoLiveShareActivity.Parcel(data)))
        }
        binding.rbSwitch2fall.setOnClickListener {
            photoLiveLazyFragment.switchShowMode(true)
        }
        binding.rbSwitch2normal.setOnClickListener {
            photoLiveLazyFragment.switchShowMode(false)
        }
        binding.ivLiveDesc.setOnClickListener {
            val data = workInfo ?: return@setOnClickListener
            val fragment: BaseDialogFragment = LiveDetailFragment()
            DataIntent.post(fragment, data)
            fragment.show(supportFragmentManager, "")
        }
        binding.btnMore.setOnClickListener {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        binding.btnContact.setOnClickListener {
            val dialog = CommonDialog()
            DataIntent.post(dialog,
                    CommonDialog.Parcel("抱歉，您不能咨询自己的服务，请点击右上角分享至微信端。", "我知道了", null))
            dialog.show(supportFragmentManager, "")
        }
    }

    override fun initBaseData() {
        // Captures the pager's bottom padding once, before the listener changes it. Each inset
        // pass then sets the original padding plus the navigation-bar height instead of adding to
        // the previous result. requestApplyInsets triggers the first pass.
        val listener = PhotoLiveListener(this, binding.viewPager
                .paddingBottom, 0)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, listener)
        binding.root.requestApplyInsets()
    }

    override fun getActivityTitle(): String = "图片直播"

    override fun onCreateOptionsMenu(toolbarMenu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(toolbarMenu)
        this.toolbarMenu = toolbarMenu
        // Both items start hidden and are shown by the observer only after the first successful
        // load.
        this.toolbarMenu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, R.string.icon_ellipsis_1)
        this.toolbarMenu.right(SelmeTiaConstantActivity.OPTION_ITEM_2, R.string.icon_share_2)
        val item = this.toolbarMenu.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1)
        item.textSize = 20f
        item.visibility = View.GONE
        this.toolbarMenu.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_2).visibility = View.GONE

    }

    override fun onOptionsItemSelected(i: Int) {
        super.onOptionsItemSelected(i)
        // Before workInfo loads, both items do nothing; otherwise the poster list is refreshed
        // first so either target sees current thumbnails.
        workInfo?.also {
            it.liveAppends.posterUrls = photoLiveLazyFragment.getMaxThumbImage()
            if (i == SelmeTiaConstantActivity.OPTION_ITEM_1) {
                val dialog: BaseDialogFragment = PhotoLiveMoreDialog()
                // The second callback is finish(), which lets the dialog close this screen.
                DataIntent.post(dialog, PhotoLiveMoreDialog.Parcel(it.id, {}, { finish() }))
                dialog.show(supportFragmentManager, "")
            }
            if (i == SelmeTiaConstantActivity.OPTION_ITEM_2) {
                startActivity(DataIntent.post(this, PhotoLiveShareActivity::class.java, PhotoLiveShareActivity.Parcel(it)))
            }
        }
    }

    override fun onDataReceived(o: Any?) {
        // A null, or a Parcel whose workId is 0, finishes the activity instead of loading.
        val parcel = o as Parcel?

        if (parcel != null && parcel.workId != 0) {
            this.parcel = parcel
            binding.ivWorkBanner.transitionName = "cover"
            val imageRequest = ImageRequest(Glide.with(this).asBitmap().load(parcel.coverUrl))
            imageRequest.into(binding.ivWorkBanner)
            getData(false)
        } else finish()
    }

    fun getData(isResume: Boolean) {
        // Results are handled on the main thread by a kind-0 observer; isResume false builds the
        // pages, true only refreshes texts and visibility.
        API.ask(Work::class.java).details(parcel.workId, parcel.uuid)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(PhotoLiveDataObserver(0, this, isResume))

    }

    override fun onResume() {
        super.onResume()
        // Re-requests details on every resume, so title, time, place and buttons follow the latest
        // server result.
        getData(true)
    }
}
