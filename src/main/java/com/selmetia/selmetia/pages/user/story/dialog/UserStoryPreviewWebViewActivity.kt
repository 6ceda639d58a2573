/*
 * Shows a web page inside a WebView, with the page address supplied through DataIntent as a
 * Parcel. onDataReceived stores that address in url, or closes the activity when no Parcel
 * arrives. getLayoutContent inflates the layout, checks that the tips container, the tips text and
 * the WebView exist, and keeps only the root and the WebView in binding. initBaseData then
 * configures the WebView and loads url. It needs both lateinit fields to be set by that point, or
 * reading them throws UninitializedPropertyAccessException.
 */
package com.selmetia.selmetia.pages.user.story.dialog

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import com.bumptech.glide.load.model.ModelCache
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import component.utilities.android.DataIntent

class UserStoryPreviewWebViewActivity : SelmeTiaActivity(), DataIntent.Listener {
    lateinit var binding: ModelCache
    lateinit var url: String

    override fun getLayoutRes(): Int = -1

    override fun getLayoutContent(): View? {
        val view = layoutInflater.inflate(R.layout.layout_story_preview_webview, null, false)
        // id of the child view currently being looked up, reported if it is missing
        var missingId = R.id.ll_story_tips
        // The two tips views are only checked for presence and are not kept in binding, so nothing
        // here changes their contents.
        if ((MathUtils.findChildViewById(view, missingId) as LinearLayout?) != null) {
            missingId = R.id.tv_story_top_tips
            if ((MathUtils.findChildViewById(view, missingId) as TextView?) != null) {
                missingId = R.id.webview
                val webView = MathUtils.findChildViewById(view, missingId) as WebView?
                if (webView != null) {
                    val root = view as LinearLayout
                    binding = ModelCache(root, webView, 26.toByte())
                    return root
                }
            }
        }
        // Names the first of the three ids whose lookup returned null, because missingId is
        // advanced only after each successful lookup.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getActivityTitle(): String = ""

    override fun initBaseData() {
        (binding.cache as WebView).settings.apply {
            // The default agent string is kept, and ";Android" is appended to it; for example,
            // "Mozilla/5.0 (...)" becomes "Mozilla/5.0 (...);Android".
            val defaultUserAgent = (binding.cache as WebView).settings.userAgentString
            userAgentString = "$defaultUserAgent;Android"
            builtInZoomControls = false                                 //关闭内置缩放
            displayZoomControls = false                                 //隐藏原生的缩放控件
            javaScriptEnabled = true                                    //支持js
            domStorageEnabled = true                                    //开启本地DOM存储
            useWideViewPort = true                                      //将图片调整到适合webview的大小
            loadWithOverviewMode = true                                 // 缩放至屏幕的大小
        }

        (binding.cache as WebView).webViewClient = object : WebViewClient() {}
        (binding.cache as WebView).loadUrl(url)
    }

    /**
     * Called with the data passed to this activity, and it fills url, which initBaseData later
     * loads.
     */
    override fun onDataReceived(data: Any?) {
        // A null value closes the activity, but a non-null value of any other type makes this cast
        // throw ClassCastException.
        val parcel = data as Parcel?
        if (parcel == null) {
            finish()
            return
        }
        url = parcel.url
    }

    /**
     * Carries the single web address that the activity loads.
     */
    class Parcel(val url: String)
}
