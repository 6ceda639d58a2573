/*
 * A full-screen dark dialog that shows album paper options one per page in a banner that does not
 * loop. onDataReceived stores the incoming Parcel. getLayoutContent inflates the layout, finds the
 * banner and close views and wraps them in a DnsCacheFile kept in binding. initBaseData then gives
 * parcel.albums to the banner, using PreviewHolder for each page, and makes the close view dismiss
 * the dialog. Because binding and parcel are lateinit, both must be set before initBaseData runs.
 */
package com.selmetia.selmetia.pages.series.dialog

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.math.MathUtils

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.Holder
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.AlbumDetails
import com.selmetia.selmetia.view.PBTextView
import com.qiniu.android.http.dns.DnsCacheFile

import component.ui.app.fragment.BaseFullScreenViewerDarkDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.ext.loadImageUrl

@Configuration
class SeriesAlbumPaperPreviewDialog :
    BaseFullScreenViewerDarkDialog(),
    DataIntent.Listener
{

    data class Parcel(
        val albums: List<AlbumDetails.AlbumPrintConfig>
    )

    // Banner page showing one paper option's image, name and description.
    inner class PreviewHolder(
        private val binding: DnsCacheFile
    ) : Holder<AlbumDetails.AlbumPrintConfig> {

        /**
         * These are set in createView and read with !! in UpdateUI, so createView must run for a
         * holder before it binds any data.
         */
        var mIvImage: ImageView? = null
        var mTvTitle: TextView? = null
        var mTvContent: TextView? = null

        /**
         * The banner is passed as parent only to supply layout params; attachToRoot is false
         * because the banner adds the page view itself.
         */
        override fun createView(context: Context)
            : View = layoutInflater.inflate(
                R.layout.series_album_preview_item,
                binding.directory as ConvenientBanner<*>,
                false
            )
            .apply {
                mIvImage = findViewById(R.id.iv_image)
                mTvTitle = findViewById(R.id.tv_title)
                mTvContent = findViewById(R.id.tv_content)
            }

        /**
         * Called for each page position to put that option's image URL, print name and description
         * into the views found in createView.
         */
        override fun UpdateUI(
            context: Context,
            position: Int,
            data: AlbumDetails.AlbumPrintConfig
        ) {
            mIvImage!!.loadImageUrl(data.img_url)
            mTvTitle!!.text = data.print
            mTvContent!!.text = data.description
        }
    }

    override fun getLayoutContent(layout: FrameLayout): View {
        val view = layoutInflater
            .inflate(
                R.layout.series_album_preview,
                layout,
                false
            )
        // id is changed before each lookup, so the exception below names the view that was
        // missing; if the banner is found but the close view is not, it reports tv_close.
        var id = R.id.banner
        val banner = MathUtils.findChildViewById<ConvenientBanner<*>>(view, id)
        if (banner != null) {
            id = R.id.tv_close
            val close = MathUtils.findChildViewById<PBTextView>(view, id)
            if (close != null) {
                val root = view as FrameLayout
                binding = DnsCacheFile(root, banner, close, 15.toByte())
                return root
            }
        }
        // Reached when either lookup returns null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
    }

    override fun initBaseData() = binding.run {

        // binding keeps the banner with a wildcard type, so the cast is needed for setPages to
        // accept typed pages.
        @Suppress("UNCHECKED_CAST")
        val banner = directory as ConvenientBanner<AlbumDetails.AlbumPrintConfig>

        // The factory makes a new PreviewHolder for each page and hands it this binding, which
        // createView uses to get the banner as parent.
        banner.setPages(
            { PreviewHolder(this) },
            parcel.albums
        )

        // Stops the banner from wrapping from the last page back to the first.
        banner.setCanLoop(false)

        (f as PBTextView).setOnClickListener {
            dismissAllowingStateLoss()
        }

    }

    override fun onDataReceived(data: Any?) {
        // A null value dismisses the dialog and returns without setting parcel; a value of any
        // other type fails the cast and throws.
        val received = data as Parcel? ?: run {
            dismiss()
            return
        }
        parcel = received
    }

    // Reading either property before it is set throws UninitializedPropertyAccessException.
    lateinit var binding: DnsCacheFile
    lateinit var parcel: Parcel

}
