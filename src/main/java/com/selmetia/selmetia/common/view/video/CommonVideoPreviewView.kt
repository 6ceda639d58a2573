/*
 * Shows a video slot as either a transcoding notice, an inline player or a static cover. bind
 * resets the overlays, then either shows llFirstLoading or starts the player. Before starting, it
 * registers one back-press callback per view for leaving fullscreen and asks Storage for expiry
 * data. RefreshLimitOverlaysObserver turns that result into at most one LimitOverlayConfig, which
 * is shown either expanded in llTopTips or collapsed to llBadge. The click listener classes switch
 * between these two states or run the config's NavigationAction. bindCover instead hides the
 * player and loads the cover image, falling back to a default drawable.
 */
package com.selmetia.selmetia.common.view.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.math.MathUtils
import com.bumptech.glide.Glide
import com.selmetia.selmetia.tools.image.ImageRequest
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Storage
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.databinding.FragmentCustomerBinding
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppAuthorizationType
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppStatus
import com.selmetia.selmetia.tools.builtin.user.ext.wechatAppUsingType
import com.selmetia.selmetia.view.VideoPlayer
import io.socket.parseqs.ParseQS
import kotlin.io.domain

/**
 * 视频预览：转码中显示提示与刷新，转码完成后内嵌播放；也可只显示封面。播放时按会员、流量与小程序
 * 的限制在视频上显示提示浮层，浮层可折叠为角标。
 */
class CommonVideoPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** 播放受限的原因，按声明顺序检查，只显示第一个成立的。 */
    enum class LimitType { VERSION, STORAGE, WXAPP }

    /** 浮层样式：普通提示，或小程序提示（角标透明度随小程序使用方式变化）。 */
    enum class LimitOverlayStyle { NORMAL, WXAPP }

    /**
     * Built by hand in init from the inflated layout; it is public because FullscreenBackCallback
     * reaches the player through it.
     */
    val binding: FragmentCustomerBinding
    private val llBadge: View
    /**
     * Null until setOnRefreshClick is called; a refresh click does nothing before then.
     */
    private var onRefreshClick: (() -> Unit)? = null
    /**
     * Non-null once a callback is registered with the Activity, which stops repeated bind calls
     * from stacking callbacks.
     */
    private var backCallback: FullscreenBackCallback? = null

    init {
        // Inflated without attaching and then added explicitly; the root must be a FrameLayout, or
        // the cast below throws.
        val root = LayoutInflater.from(context).inflate(R.layout.common_video_preview_view, this, false)
        addView(root)
        // A missing id throws at construction and names the resource, so a layout change that
        // drops a view fails immediately.
        fun <T : View> find(id: Int): T = MathUtils.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        binding = FragmentCustomerBinding(
            root as FrameLayout,
            find<FrameLayout>(R.id.iv_top_tips),
            find<ImageView>(R.id.ll_duplication),
            find<AppCompatImageView>(R.id.iv_sort_arrow),
            find<ImageView>(R.id.ll_empty),
            find<LinearLayout>(R.id.ll_first_loading),
            find<FrameLayout>(R.id.ll_top_tips),
            find<LinearLayout>(R.id.ll_tips),
            find<TextView>(R.id.rv_customer),
            find<TextView>(R.id.srl_customer),
            find<TextView>(R.id.tv_channel),
            find<TextView>(R.id.tv_unused),
            find<TextView>(R.id.tv_sort),
            find<TextView>(R.id.tv_tips_content),
            find<TextView>(R.id.tv_top_tips),
            find<View>(R.id.tv_duplication),
            find<VideoPlayer>(R.id.tv_tips_number)
        )
        // llBadge is not part of the binding, so it is looked up separately from the same root.
        llBadge = find(R.id.ll_badge)
        // 转码提示里的“刷新”
        (binding.tvTopTips as TextView).setOnClickListener { onRefreshClick?.invoke() }
    }

    private val player: VideoPlayer
        get() = binding.tvTipsNumber as VideoPlayer

    /** 转码中时点“刷新”执行的动作。 */
    fun setOnRefreshClick(action: () -> Unit) {
        onRefreshClick = action
    }

    /**
     * 绑定视频。isPfop 为 1 表示仍在转码，只显示转码提示；否则内嵌播放，并按会员、流量与小程序检查
     * 播放限制。costType 与 externalId 交给播放器统计播放量。
     */
    fun bind(url: String?, cover: String?, isPfop: Int, costType: Int, externalId: Int) {
        // Resets the cover and any overlay first, so a view that is bound again doesn't keep the
        // previous video's state.
        binding.ivTopTips.visibility = View.GONE
        hideOverlays()
        // A null or empty url takes the transcoding branch even when isPfop isn't 1.
        if (isPfop == 1 || url.isNullOrEmpty()) {
            player.visibility = View.GONE
            binding.llFirstLoading.visibility = View.VISIBLE
            return
        }
        binding.llFirstLoading.visibility = View.GONE
        player.visibility = View.VISIBLE
        player.setVideo(costType, externalId, url, cover)
        // 全屏时返回键先退出全屏
        val activity = context as? ComponentActivity
        // Works only when the context is a ComponentActivity; the Activity is passed as lifecycle
        // owner, so the dispatcher drops the callback when the Activity is destroyed.
        if (activity != null && backCallback == null) {
            val callback = FullscreenBackCallback(this, activity, true)
            activity.onBackPressedDispatcher.addCallback(activity, callback)
            backCallback = callback
        }
        // The expiry request runs on every bind with every LimitType enabled; results arrive on
        // the main thread because the observer changes views.
        API.ask(Storage::class.java).storageExpired
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RefreshLimitOverlaysObserver(this, LimitType.entries.toSet()))
    }

    /**
     * 只显示封面；showPlayIcon 为 true 时封面上显示播放图标。点击封面执行 onClick。
     */
    fun bindCover(cover: String?, showPlayIcon: Boolean, onClick: () -> Unit) {
        // bindCover hides the player, the transcoding notice and overlays, so only the cover
        // remains visible.
        hideOverlays()
        player.visibility = View.GONE
        binding.llFirstLoading.visibility = View.GONE
        binding.ivTopTips.visibility = View.VISIBLE
        val coverView = binding.llDuplication as ImageView
        if (cover.isNullOrEmpty()) {
            coverView.setImageResource(R.drawable.bg_video_default_cover)
        } else {
            val request = ImageRequest(Glide.with(coverView).asBitmap().load(cover))
            // A failed load shows the same default cover used when cover is null or empty.
            request.error(R.drawable.bg_video_default_cover)
            request.into(coverView)
        }
        binding.ivSortArrow.visibility = if (showPlayIcon) View.VISIBLE else View.GONE
        // Replaces any earlier listener on the cover view, so only the latest onClick runs.
        binding.ivTopTips.setOnClickListener { onClick() }
    }

    fun pause() {
        player.pause()
    }

    /** 网页里的视频开始播放时暂停这里的播放。 */
    fun pauseByWeb() {
        player.pause()
    }

    private fun hideOverlays() {
        binding.llTopTips.visibility = View.GONE
        llBadge.visibility = View.GONE
    }

    /** 展开提示浮层。 */
    fun expandOverlay(config: LimitOverlayConfig) {
        // Hides the badge first, so only one of the two overlay forms is ever visible.
        llBadge.visibility = View.GONE
        binding.llTopTips.visibility = View.VISIBLE
        (binding.rvCustomer as TextView).text = config.text
        (binding.srlCustomer as TextView).text = config.optionText
        (binding.srlCustomer as TextView).setOnClickListener(OverlayActionClick(config))
        // The collapse control is shown only for closable configs, so a non-closable overlay stays
        // expanded.
        binding.tvChannel.visibility = if (config.isClosable) View.VISIBLE else View.GONE
        binding.tvChannel.setOnClickListener(CollapseClick(this, config))
    }

    /** 把浮层折叠为角标，点击角标重新展开。 */
    fun showBadge(config: LimitOverlayConfig) {
        binding.llTopTips.visibility = View.GONE
        llBadge.visibility = View.VISIBLE
        // The badge keeps the config's alpha: 0.7 by default, or 0.4 for the general mini-program
        // case.
        llBadge.alpha = config.badgeAlpha
        binding.tvSort.text = config.optionText
        llBadge.setOnClickListener(OptionClick(this, config))
    }

    /**
     * Describes one overlay; the short constructor always starts expanded, with NORMAL style and
     * badge alpha 0.7.
     */
    data class LimitOverlayConfig(
        val text: String,
        val optionText: String,
        val onActionClick: () -> Unit,
        val isDefaultVisible: Boolean,
        val isClosable: Boolean,
        val style: LimitOverlayStyle,
        val badgeAlpha: Float
    ) {
        constructor(
            text: String,
            optionText: String,
            onActionClick: () -> Unit,
            isClosable: Boolean
        ) : this(
            text,
            optionText,
            onActionClick,
            true,
            isClosable,
            LimitOverlayStyle.NORMAL,
            0.7f
        )
    }

    class RefreshLimitOverlaysObserver(
        private val view: CommonVideoPreviewView,
        private val enabledLimits: Set<LimitType>
    ) : APIObserver<Any>() {

        override fun onSuccess(data: Any?) {
            // The result must be a Storage.StorageInfo; any other type throws ClassCastException
            // here.
            val info = data as Storage.StorageInfo
            // The lazy sequence stops at the first non-null config, so later checks are not
            // evaluated; a non-VIP user with storage arrears sees only the VERSION overlay.
            val config = LimitType.entries
                .asSequence()
                .filter { enabledLimits.contains(it) }
                .mapNotNull { type ->
                    when (type) {
                        LimitType.VERSION -> {
                            // The expired-membership overlay cannot be collapsed.
                            if (!Session.sSession.userInfo.isVip) {
                                LimitOverlayConfig(
                                    "会员已过期，无法播放视频",
                                    "立即开通",
                                    NavigationAction(view, NavigationAction.VERSION),
                                    false
                                )
                            } else null
                        }

                        LimitType.STORAGE -> {
                            val day = info.video_expire_day
                            // Only a positive day count triggers the overlay; for example, 5 days
                            // gives a closable overlay, while 31 days is over 30 and gives one
                            // that cannot be collapsed.
                            if (day > 0) {
                                LimitOverlayConfig(
                                    String.format("视频流量已欠费%d天，超过30天自动停止播放。为避免影响使用，请及时扩容。", day),
                                    "立即扩容",
                                    NavigationAction(view, NavigationAction.STORAGE),
                                    day <= 30
                                )
                            } else null
                        }

                        LimitType.WXAPP -> {
                            val userInfo = Session.sSession.userInfo
                            // Applies only when the mini-program is usable and its authorization
                            // type is individual; it starts collapsed because isDefaultVisible is
                            // false.
                            if (userInfo.wechatAppStatus().isUsable && userInfo.wechatAppAuthorizationType().isIndividual) {
                                LimitOverlayConfig(
                                    "视频展示仅支持企业小程序，请使用系统小程序分享，或迁移为企业小程序",
                                    "查看详情",
                                    NavigationAction(view, NavigationAction.WXAPP),
                                    false,
                                    true,
                                    LimitOverlayStyle.WXAPP,
                                    if (Session.sSession.userInfo.wechatAppUsingType().isGeneral) 0.4f else 0.7f
                                )
                            } else null
                        }
                    }
                }
                .firstOrNull()

            if (config == null) return
            // When no limit applies, the overlays stay hidden, as bind left them.
            if (config.isDefaultVisible) view.expandOverlay(config) else view.showBadge(config)
        }
    }

    /** 全屏时返回键先退出全屏，否则交给 Activity 处理。 */
    private class FullscreenBackCallback(
        private val view: CommonVideoPreviewView,
        private val activity: ComponentActivity,
        enabled: Boolean
    ) : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            // Reads the player through the owning view's binding at press time.
            val binding: FragmentCustomerBinding = view.binding
            val player = binding.tvTipsNumber as VideoPlayer
            if (player.isCurrentFullscreen()) {
                player.quitFullscreenIfNeeded()
                // Stays enabled; a later back press outside fullscreen is passed on to the Activity
                // below.
                isEnabled = true
                return
            }
            // Disabled before dispatching so the dispatcher skips this callback and the next
            // handler receives the press; re-enabled afterwards so later fullscreen sessions are
            // handled again.
            isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }

    private class OptionClick(
        private val overlayView: CommonVideoPreviewView,
        private val config: LimitOverlayConfig
    ) : View.OnClickListener {
        /**
         * Clicking the badge brings the full overlay back with the same config.
         */
        override fun onClick(v: View?) = overlayView.expandOverlay(config)
    }

    /** 折叠浮层并显示 Badge。 */
    private class CollapseClick(
        private val overlayView: CommonVideoPreviewView,
        private val config: LimitOverlayConfig
    ) : View.OnClickListener {
        override fun onClick(v: View?) = overlayView.showBadge(config)
    }

    private class OverlayActionClick(
        private val config: LimitOverlayConfig
    ) : View.OnClickListener {
        /**
         * Runs the config's action, which for observer-built configs is a NavigationAction.
         */
        override fun onClick(v: View?) = config.onActionClick.invoke()
    }

    /** 导航动作：会员 / 扩容 / 小程序详情。 */
    private class NavigationAction(
        private val view: CommonVideoPreviewView,
        private val type: Byte
    ) : () -> Unit {
        override fun invoke() {
            // Any type other than VERSION or STORAGE, including WXAPP, opens the article page.
            when (type) {
                VERSION -> {
                    MyVipActivity.start(
                        view.context,
                        ParseQS.url("/vip/v2/center?vipType=2")
                    )
                }

                STORAGE -> {
                    WebViewActivity.start(
                        view.context,
                        ParseQS.url("/storageAndTraffic/purchase?target=videoTraffic")
                    )
                }

                else -> {
                    WebViewActivity.start(view.context, "$domain/post/?article_id=137")
                }
            }
        }

        /**
         * These values are passed as type by the observer; each selects one branch of invoke.
         */
        companion object {
            const val VERSION: Byte = 0
            const val STORAGE: Byte = 1
            const val WXAPP: Byte = 2
        }
    }
}
