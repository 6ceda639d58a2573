package com.selmetia.selmetia.app.workbench.work.live

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.math.MathUtils
import com.bumptech.glide.Glide
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import component.utilities.android.DataIntent
import kotlin.io.getDomain
import org.dranetix.openid.ToastHelper
import java.io.Serializable

/**
 * 投屏: shows the page of a photo live or a work that a big screen opens, with its cover, and
 * copies the link.
 */
class Live2ScreenActivity : SelmeTiaActivity(), DataIntent.Listener {

    data class ScreenInfo(
        val url: String,
        val coverUrl: String?,
    ) : Serializable

    private var info: ScreenInfo? = null

    private lateinit var ivCover: AppCompatImageView
    private lateinit var tvUrl: AppCompatTextView
    private lateinit var tvCopy: AppCompatTextView

    override fun getActivityTitle(): String = "投屏"

    override fun getLayoutRes(): Int = -1

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_live_2_screen, null, false)
        ivCover = view.findViewById(R.id.iv_cover)
        tvUrl = view.findViewById(R.id.tv_url)
        tvCopy = view.findViewById(R.id.tv_copy)
        // Matches the shared element name the opening screen passes.
        ivCover.transitionName = "cover"
        return view
    }

    override fun onDataReceived(data: Any?) {
        info = data as ScreenInfo? ?: run {
            finish()
            return
        }
    }

    override fun initBaseData() {
        val info = info ?: return
        tvUrl.text = info.url
        if (!info.coverUrl.isNullOrEmpty()) {
            Glide.with(ivCover).asBitmap().load(info.coverUrl).into(Live2ScreenActivityTarget(ivCover, 0))
        }
        tvCopy.setOnClickListener {
            val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            manager.setPrimaryClip(ClipData.newPlainText("url", info.url))
            ToastHelper.showSuccess("已复制")
        }
    }

    companion object {
        /**
         * kind 0 a photo live, any other value a work; the page is the one the share link opens.
         */
        @JvmStatic
        fun urlFormatter(kind: Int, uuid: String?): String = when (kind) {
            0 -> "${getDomain()}/plaza/live/u/$uuid"
            else -> MathUtils.workH5Url(uuid)
        }
    }
}
