package com.selmetia.selmetia.common.view.video

import android.view.View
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

class CommonVideoPreviewView {

    data class LimitOverlayConfig(
        val text: String,
        val optionText: String,
        val onActionClick: () -> Unit,
        val isDefaultVisible: Boolean,
        val isClosable: Boolean,
        val style: LimitOverlayStyle,
        val badgeAlpha: Float
    ) {
        /**
         * Shorthand for an overlay shown expanded by default, with NORMAL style and badge alpha
         * 0.7.
         */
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
            // data must be a Storage.StorageInfo; any other type throws ClassCastException here.
            val info = data as Storage.StorageInfo
            // Limits are checked in LimitType declaration order, only those in enabledLimits, and
            // only the first that applies is shown.
            val config = LimitType.entries
                .asSequence()
                .filter { enabledLimits.contains(it) }
                .mapNotNull { type ->
                    when (type) {
                        LimitType.VERSION -> {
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
                            // The overlay can be closed through day 30; from day 31 it cannot.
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
                            // Only a usable, individually authorised mini program triggers this
                            // overlay.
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
            // A config with isDefaultVisible false starts collapsed as a badge.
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
            val binding: FragmentCustomerBinding = view.binding
            val player = binding.tvTipsNumber as VideoPlayer
            if (player.isCurrentFullscreen()) {
                player.quitFullscreenIfNeeded()
                // Stays enabled only while the player is still fullscreen, so the next back press
                // can reach the Activity.
                isEnabled = player.isCurrentFullscreen()
                return
            }
            // Disabled before dispatching so the dispatcher skips this callback and the next
            // handler receives the press; re-enabled only if the player is still fullscreen
            // afterwards.
            isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
            isEnabled = player.isCurrentFullscreen()
        }
    }

    private class OptionClick(
        private val overlayView: CommonVideoPreviewView,
        private val config: LimitOverlayConfig
    ) : View.OnClickListener {
        /**
         * Expands the overlay again for the same config.
         */
        override fun onClick(v: View?) = overlayView.expandOverlay(config)
    }

    /** 折叠浮层并显示 Badge。 */
    private class CollapseClick(
        private val overlayView: CommonVideoPreviewView,
        private val config: LimitOverlayConfig
    ) : View.OnClickListener {
        /**
         * Collapses the overlay to its badge while keeping the config for re-expanding.
         */
        override fun onClick(v: View?) = overlayView.showBadge(config)
    }

    private class OverlayActionClick(
        private val config: LimitOverlayConfig
    ) : View.OnClickListener {
        override fun onClick(v: View?) = config.onActionClick.invoke()
    }

    /** 导航动作：会员 / 扩容 / 小程序详情。 */
    private class NavigationAction(
        private val view: CommonVideoPreviewView,
        private val type: Byte
    ) : () -> Unit {
        override fun invoke() {
            // Any type other than VERSION or STORAGE, WXAPP included, opens the article page.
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
         * Type codes passed to the constructor and matched in invoke.
         */
        companion object {
            const val VERSION: Byte = 0
            const val STORAGE: Byte = 1
            const val WXAPP: Byte = 2
        }
    }
}
