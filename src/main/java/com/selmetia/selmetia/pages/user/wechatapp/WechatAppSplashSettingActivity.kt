package com.selmetia.selmetia.pages.user.wechatapp

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.abs.CommonProgressUploadCallback
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.ActivityScheduleSettingsBinding
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity92
import com.selmetia.selmetia.pages.user.info.fragment.UserInfoCoverFragment
import com.selmetia.selmetia.pages.user.wechatapp.initBaseData as initVersionSupport
import com.selmetia.selmetia.pages.user.wechatapp.fragment.WechatAppSplashVideoFragment
import com.selmetia.selmetia.pages.work.edit.dialog.WorkLayoutSettingDialogListener
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppVersionTool
import com.selmetia.selmetia.tools.network.UploadTool
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.common.viewpager.CommonIndicatorViewPagerChangeListener
import component.ui.widget.item.setting.impl.TextArrowItemView
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.dranetix.openid.a

/**
 * 小程序开屏设置. Two pages, images (UserInfoCoverFragment) and video (WechatAppSplashVideoFragment),
 * share the switches and rows above them: open, show brand text, play mode, duration, fit mode and
 * image style. The setting loaded from the user info is kept as initialSnapshot, so leaving or
 * previewing with unsaved edits asks first.
 */
class WechatAppSplashSettingActivity : SelmeTiaActivity() {

    /** 开屏内容类型; the value is wxapp_splash_media_type. */
    enum class MediaType(val value: Int) {
        IMAGE(1),
        VIDEO(2);

        companion object {
            fun of(value: Int) = entries.firstOrNull { it.value == value } ?: IMAGE
        }
    }

    /** 播放方式; the value is wxapp_splash_play_mode. */
    enum class PlayMode(val value: Int) {
        LOOP(1),
        AUTO(2);

        companion object {
            fun of(value: Int) = entries.firstOrNull { it.value == value } ?: AUTO
        }
    }

    /** 屏幕适配; the value is wxapp_splash_mode. */
    enum class FitMode(val value: Int) {
        FILL(1),
        FIT(2);

        companion object {
            fun of(value: Int) = entries.firstOrNull { it.value == value } ?: FILL
        }
    }

    /** 多图切换样式; the value is wxapp_splash_style. */
    enum class ImageStyle(val value: Int) {
        SLIDE(1),
        OVERLAY(2);

        companion object {
            fun of(value: Int) = entries.firstOrNull { it.value == value } ?: SLIDE
        }
    }

    /**
     * The splash-setting layout's views, bound through the merged schedule binding:
     * swMakeSchedulePublic the open switch, swReserve the show-text switch, tvOpenDays and
     * tvReserveMode the image and video duration bars, rlCountDown/rlSure the play-mode rows of
     * the two pages, rlFullDate the image style row, rlFullTimes the fit row, groupOpenSetting the
     * settings shown while open, rvMomentTag/tvMomentSetting the two duration groups,
     * groupDailyCount the old-version banner with tvFullDateMode its link, ivCountDownTips the
     * brand-text tip, tvDailyCount preview, groupCustom save, tvScheduleOpenStatus the tabs and
     * tvSureMode the pages.
     */
    lateinit var binding: ActivityScheduleSettingsBinding

    val titles = arrayOf("图片", "视频")

    var isWechatMiniAppVersionSupport = true

    var playMode = PlayMode.AUTO
    var splashMode = FitMode.FILL
    var imageStyle = ImageStyle.SLIDE
    var duration = 3

    /** The setting as loaded or last saved; null until the user info is read. */
    var initialSnapshot: SettingSnapshot? = null

    private val imageFragment by lazy {
        UserInfoCoverFragment("（最多9张，长按拖动排序）", false, 9, 0) { list ->
            images = ArrayList(list)
            SplashSettingCallback(this, 0.toByte()).invoke(list)
        }
    }

    val videoFragment by lazy {
        WechatAppSplashVideoFragment(onChanged = {
            updateViewPagerHeight(1)
        })
    }

    /** The images of page 0 in their order. */
    private var images = ArrayList<BeanImage>()

    override fun getActivityTitle(): String = "小程序开屏"

    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_wechat_app_splash_setting, null, false)
        // Looks up each bound view; a missing one throws with its id name.
        fun <T : View> find(id: Int): T = MathUtils.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        binding = ActivityScheduleSettingsBinding(
            view as LinearLayoutCompat,
            find<PBTextView>(R.id.tv_preview),
            find<PBTextView>(R.id.tv_save),
            find<ConstraintLayout>(R.id.group_version_low),
            find<LinearLayoutCompat>(R.id.group_open_setting),
            find<TextArrowItemView>(R.id.rl_image_play_mode),
            find<TextArrowItemView>(R.id.rl_image_style),
            find<TextArrowItemView>(R.id.rl_fit_mode),
            find<TextArrowItemView>(R.id.rl_video_play_mode),
            find<AppCompatImageView>(R.id.iv_text_tips),
            find<LinearLayoutCompat>(R.id.ll_image_duration),
            find<LinearLayoutCompat>(R.id.ll_media),
            find<LinearLayoutCompat>(R.id.ll_video_duration),
            find<AppCompatSeekBar>(R.id.sb_image_duration),
            find<AppCompatSeekBar>(R.id.sb_video_duration),
            find<SwitchCompat>(R.id.sw_open),
            find<SwitchCompat>(R.id.sw_show_text),
            find<MagicIndicator>(R.id.indicator),
            find<AppCompatTextView>(R.id.tv_count_down),
            find<AppCompatTextView>(R.id.tv_image_duration),
            find<AppCompatTextView>(R.id.tv_media_count),
            find<AppCompatTextView>(R.id.tv_update_version),
            find<AppCompatTextView>(R.id.tv_video_duration),
            find<View>(R.id.v_tabs_divider),
            find<ViewPager2>(R.id.pager)
        )
        return view
    }

    override fun initViewBeforeDataIntent() {
        val pager = binding.tvSureMode as ViewPager2
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size
            override fun createFragment(position: Int): Fragment =
                if (position == 0) imageFragment else videoFragment
        }
        val indicator = binding.tvScheduleOpenStatus as MagicIndicator
        indicator.navigator = CommonNavigator(this).apply {
            isAdjustMode = true
            adapter = SplashTabAdapter(this@WechatAppSplashSettingActivity, getColor(R.color.colorPrimary))
        }
        pager.registerOnPageChangeCallback(CommonIndicatorViewPagerChangeListener(indicator))
        pager.registerOnPageChangeCallback(SplashPageChangeCallback(this))

        binding.ivCountDownTips.setOnClickListener(SplashSettingClickListener(this, 0.toByte()))
        (binding.rlCountDown as View).setOnClickListener(SplashSettingClickListener(this, 1.toByte()))
        (binding.rlSure as View).setOnClickListener(SplashSettingClickListener(this, 2.toByte()))
        (binding.rlFullDate as View).setOnClickListener(SplashSettingClickListener(this, 3.toByte()))
        (binding.rlFullTimes as View).setOnClickListener(SplashSettingClickListener(this, 4.toByte()))
        (binding.tvDailyCount as View).setOnClickListener(SplashSettingClickListener(this, 5.toByte()))
        (binding.groupCustom as View).setOnClickListener(SplashSettingClickListener(this, 6.toByte()))

        (binding.tvOpenDays as AppCompatSeekBar).setOnSeekBarChangeListener(SplashSeekBarListener(this, 0.toByte()))
        (binding.tvReserveMode as AppCompatSeekBar).setOnSeekBarChangeListener(SplashSeekBarListener(this, 1.toByte()))

        (binding.swMakeSchedulePublic as SwitchCompat).setOnCheckedChangeListener(WorkLayoutSettingDialogListener(this, 4.toByte()))

        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                SplashSettingCallback(this@WechatAppSplashSettingActivity, 1.toByte()).invoke(this)
            }
        })
    }

    override fun initBaseData() {
        lifecycleScope.launch { initVersionSupport() }
        applyUserSetting()
    }

    /**
     * Fills every control from the stored setting and keeps it as the unsaved-edit baseline.
     */
    private fun applyUserSetting() {
        val setting = Session.sSession.userInfo.tb_user_wxapp_setting_append ?: return
        playMode = PlayMode.of(setting.wxapp_splash_play_mode)
        splashMode = FitMode.of(setting.wxapp_splash_mode)
        imageStyle = ImageStyle.of(setting.wxapp_splash_style)
        duration = setting.wxapp_splash_duration
        (binding.swMakeSchedulePublic as SwitchCompat).isChecked = setting.is_open_wxapp_splash == 1
        (binding.swReserve as SwitchCompat).isChecked = setting.wxapp_splash_hide_text == 0
        (binding.rlCountDown as TextArrowItemView).setDefaultText(if (playMode == PlayMode.LOOP) "循环播放" else "自动进入")
        (binding.rlSure as TextArrowItemView).setDefaultText(if (playMode == PlayMode.LOOP) "循环播放" else "自动进入")
        (binding.rlFullTimes as TextArrowItemView).setDefaultText(if (splashMode == FitMode.FILL) "充满" else "适应")
        (binding.rlFullDate as TextArrowItemView).setDefaultText(if (imageStyle == ImageStyle.SLIDE) "滑动（左滑）" else "叠影")
        // The bars start at 0 for one second.
        (binding.tvOpenDays as AppCompatSeekBar).progress = duration - 1
        (binding.tvReserveMode as AppCompatSeekBar).progress = duration - 1
        binding.tvCountDownDesc.text = "${duration}s"
        binding.tvFullTimesMode.text = "${duration}s"

        val imageContent = setting.wxapp_splash_content?.find { it.media_type == "image" }
        images = ArrayList(imageContent?.list.orEmpty().map { BeanImage(it.url) })
        imageFragment.submitCovers(ArrayList(images))
        refreshMediaCount(images.size)

        (binding.tvSureMode as ViewPager2).setCurrentItem(
            if (MediaType.of(setting.wxapp_splash_media_type) == MediaType.VIDEO) 1 else 0, false
        )
        refreshEnabled()
        refreshVideoDurationVisible()
        initialSnapshot = currentSnapshot()
    }

    fun currentSnapshot() = SettingSnapshot(
        isOpen = (binding.swMakeSchedulePublic as SwitchCompat).isChecked,
        showText = (binding.swReserve as SwitchCompat).isChecked,
        playMode = playMode,
        splashMode = splashMode,
        imageStyle = imageStyle,
        duration = duration,
        mediaType = currentMediaType(),
        imageSources = ArrayList(images.map { it.uri?.toString() ?: it.serverPath.orEmpty() }),
        videoUrl = videoFragment.videoUrl.orEmpty(),
        coverUrl = videoFragment.coverUrl.orEmpty(),
    )

    private fun currentMediaType() =
        if ((binding.tvSureMode as ViewPager2).currentItem == 1) MediaType.VIDEO else MediaType.IMAGE

    /**
     * The settings below the switch show only while the splash is open.
     */
    fun refreshEnabled() {
        val open = (binding.swMakeSchedulePublic as SwitchCompat).isChecked
        (binding.groupOpenSetting as View).visibility = if (open) View.VISIBLE else View.GONE
    }

    /**
     * The duration bars matter only when the splash enters the homepage by itself.
     */
    fun refreshVideoDurationVisible() {
        val visible = if (playMode == PlayMode.AUTO) View.VISIBLE else View.GONE
        (binding.rvMomentTag as View).visibility = visible
        (binding.tvMomentSetting as View).visibility = visible
    }

    fun refreshMediaCount(count: Int) {
        binding.tvEnableUnsureTips.text = "已选择${count}张"
    }

    fun refreshTabRelated(position: Int) {
        // The image style row applies to several images only.
        (binding.rlFullDate as View).visibility = if (position == 0) View.VISIBLE else View.GONE
    }

    /**
     * Fits the pager to the height of the page shown, since ViewPager2 takes the first page's.
     */
    fun updateViewPagerHeight(position: Int) {
        val pager = binding.tvSureMode as ViewPager2
        val fragment = if (position == 0) imageFragment else videoFragment
        val page = fragment.view ?: return
        page.post {
            page.measure(
                View.MeasureSpec.makeMeasureSpec(pager.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val params: ViewGroup.LayoutParams = pager.layoutParams
            if (params.height != page.measuredHeight) {
                params.height = page.measuredHeight
                pager.layoutParams = params
            }
        }
    }

    /**
     * The current page's media must be there before a preview or a save.
     */
    fun checkCurrentTabMediaReady(): Boolean {
        return if (currentMediaType() == MediaType.IMAGE) {
            if (images.isEmpty()) {
                a.showWarn("请先添加开屏图片")
                false
            } else true
        } else {
            if (videoFragment.videoUrl.isNullOrBlank()) {
                a.showWarn("请先添加开屏视频")
                false
            } else true
        }
    }

    /**
     * An old mini-program version is warned about first; the save goes on from that prompt.
     */
    fun onSaveClick(onSuccess: () -> Unit) {
        if (!checkCurrentTabMediaReady()) return
        if (!isWechatMiniAppVersionSupport) {
            val fragment = CommonDialog()
            DataIntent.post(fragment, SeriesManageActivity92(this, onSuccess))
            fragment.show(supportFragmentManager, "")
            return
        }
        proceedSave(onSuccess)
    }

    /**
     * Local images are uploaded first; their server urls, with those already online, go to
     * SplashContentCallback, which saves the whole setting.
     */
    fun proceedSave(onSuccess: () -> Unit) {
        val isOpen = (binding.swMakeSchedulePublic as SwitchCompat).isChecked
        val hideText = !(binding.swReserve as SwitchCompat).isChecked
        val callback = SplashContentCallback(this, isOpen, hideText, currentMediaType(), onSuccess)
        val local = images.filter { it.hasUri() }
        if (local.isEmpty()) {
            callback.invoke(images.map { it.serverPath })
            return
        }
        val uploader = UploadTool.newImageUploader(this, ImageSource.USER_COVER, null, null)
        uploader.addAll(local)
        uploader.start(object : CommonProgressUploadCallback(supportFragmentManager) {
            override fun onComplete(elapsedSources: List<*>, newUrlMapping: Map<*, *>) {
                super.onComplete(elapsedSources, newUrlMapping)
                // Uploaded images take their new url; the order of the list stays.
                val urls = images.map { image ->
                    if (image.hasUri()) (newUrlMapping as Map<BeanImage?, String?>)[image].orEmpty() else image.serverPath
                }
                callback.invoke(urls)
            }
        })
    }

    fun gotoUpdateVersion() {
        BuiltinUserWechatAppVersionTool.showVersionDialog(this, supportFragmentManager)
    }

    fun showPlayModeDialog() {
        val fragment = com.selmetia.selmetia.common.dialog.CommonBottomListDialog()
        DataIntent.post(fragment, PlayModeDialog(this, arrayOf("循环播放", "自动进入")))
        fragment.show(supportFragmentManager, "")
    }
}
