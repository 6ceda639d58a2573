package com.selmetia.selmetia.pages.module.common

import android.text.Spanned
import androidx.annotation.DrawableRes
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource
import component.ui.app.activity.BaseActivity

class CommonVideoPreviewActivity : BaseActivity() {

    /**
     * Carries the current video state into the preview. onCommitted receives the final choice,
     * with a non-null cover URL even though videoCoverUrl may be null.
     */
    abstract class Parcel {

        /**
         * Defaults to the first item; uploadCoverSource defaults to VIDEO_COVER.
         */
        open val currentShowIndex: Int
            get() = 0
        abstract val currentPlayVideoUrl: String
        abstract val currentIsPfop: Int
        abstract val currentVideoUrl: String
        abstract val currentVideoType: Int
        abstract val videoCoverUrl: String?
        open val uploadCoverSource: ImageSource
            get() = ImageSource.VIDEO_COVER

        abstract fun onCommitted(showIndex: Int, playUrl: String, coverUrl: String, type: Int, isPfop: Int)

    }

    data class TopAction(
        @DrawableRes val res: Int,
        val onClick: () -> Unit
    )

    data class InfoOverlayConfig(
        val limitText: String,
        val optionText: String,
        val onClick: () -> Unit,
        val collapsible: Boolean,
        val iconAlpha: Float
    )

    data class BannerConfig(
        val text: String = "个人小程序不支持视频展示",
        val optionText: Spanned,
        val onClick: () -> Unit
    )

    data class CenterIcon(@DrawableRes val res: Int, val widthDp: Int, val heightDp: Int)

    data class CoverPreviewConfig(
        val hideCoverWhenEmpty: Boolean = false,
        val showScrim: Boolean = false,
        val showBottomGradient: Boolean = false,
        val centerIcon: CenterIcon,
        val centerText: CharSequence? = null,
        val onPreviewClick: () -> Unit,
        val topAction: TopAction? = null
    )

    /**
     * Strings start as null and ints as 0 until they are filled in.
     */
    class VideoState {
        var showIndex = 0
        var url: String? = null
        var coverUrl: String? = null
        var type = 0
        var isPfop = 0
        var playVideoUrl: String? = null
    }


}
