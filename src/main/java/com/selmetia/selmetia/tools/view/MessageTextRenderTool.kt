/*
 * Turns message text into clickable links in a TextView. render parses the text as legacy HTML and
 * replaces each anchor's URLSpan with a UrlClickableSpan. It then scans the resulting plain text
 * with webUrlPattern to link bare URLs that no link covers yet. Every target passes through
 * normalizeUrl, and a click hands the URL string to the LinkClickListener.
 * WorkbenchUrlClickableSpan stands apart: it maps three fixed keys to guide or web screens and
 * opens any other value as a web page.
 */
package com.selmetia.selmetia.tools.view

import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.pages.main.fragment.workbench.WorkbenchFragment
import com.selmetia.selmetia.pages.message.kll.LinkClickListener
import com.selmetia.selmetia.pages.module.guide.GuideWorkbenchActivity
import io.socket.parseqs.ParseQS
import java.util.Locale
import java.util.regex.Pattern

abstract class MessageTextRenderTool {

    class UrlClickableSpan(val url: String,
                           val listener: LinkClickListener) : ClickableSpan() {
        override fun onClick(widget: View) {
            listener.onClick(url)
        }
    }

    class WorkbenchUrlClickableSpan(val fragment: WorkbenchFragment,
                           val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Keys match exactly, so open_guide_2 and open_guide_2_2 are distinct.
            when (url) {
                "open_guide_1" -> {
                    GuideWorkbenchActivity.start(fragment.requireActivity(), 0)
                }
                "open_guide_2" -> {
                    GuideWorkbenchActivity.start(fragment.requireActivity(), 1)
                }
                "open_guide_2_2" -> {
                    WebViewActivity.start(fragment.requireActivity(), ParseQS.url("/vip/v2/introWebsite"))
                }
                else -> WebViewActivity.start(fragment.requireActivity(), url)
            }
        }
    }

    companion object {
        val webUrlPattern: Pattern = Pattern.compile(
            "(?i)(?:https?://|www\\.)[a-z0-9\\-._~:/?#@!$&'()*+,;=%]+"
        )

        fun normalizeUrl(raw: String?): String {
            val url = (raw ?: "").trim()
            return if (url.lowercase(Locale.ROOT).startsWith("www.")) "https://$url" else url
        }

        fun render(view: TextView, s: String?, listener: LinkClickListener) {
            // Newlines become <br> first, because HTML parsing would otherwise collapse them into
            // spaces.
            val html = Html.fromHtml((s ?: "").replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY)
            val spannable = SpannableStringBuilder(html)

            val htmlLinkSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
            for (span in htmlLinkSpans) {
                val start = spannable.getSpanStart(span)
                val end = spannable.getSpanEnd(span)
                val flags = spannable.getSpanFlags(span)
                spannable.removeSpan(span)
                // The replacement reuses the old start, end and flags, so the link covers exactly
                // the anchor text.
                spannable.setSpan(UrlClickableSpan(normalizeUrl(span.url), listener), start, end, flags)
            }

            // Bare URLs are found in the parsed text, so match offsets line up with the spannable.
            val plainText = spannable.toString()
            val matcher = webUrlPattern.matcher(plainText)
            while (matcher.find()) {
                val start = matcher.start()
                var end = matcher.end()
                // Drop trailing punctuation from the matched URL
                while (end > 0 && plainText[end - 1] in ".,;:!?)]}" ) {
                    end -= 1
                }
                // Only link ranges not already covered by a link
                val overlapped = spannable.getSpans(start, end, ClickableSpan::class.java)
                if (end > start && overlapped.isEmpty()) {
                    spannable.setSpan(
                        UrlClickableSpan(normalizeUrl(plainText.substring(start, end)), listener),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            view.text = spannable
            // LinkMovementMethod lets the ClickableSpans receive taps. The transparent highlight
            // removes the tap background.
            view.movementMethod = LinkMovementMethod.getInstance()
            view.highlightColor = Color.TRANSPARENT
        }
    }

}
