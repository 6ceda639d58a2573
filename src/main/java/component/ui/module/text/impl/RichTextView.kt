/*
 * A TextView that parses its text as HTML and rebuilds every link span. A link whose URL is a key
 * in optionsMap gets that option's action, underline and colour. Every other link gets a click
 * that does nothing and the default link colour. The constructor renders first with an empty map.
 * setOptions then replaces the map, or the HTML as well, and renders again through initOptions.
 */
package component.ui.module.text.impl

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.selmetia.component.ui.R
import component.ui.module.text.ClickOption
import component.ui.module.text.ClickSpan

/**
 * 支持为HTML链接配置点击事件的文本控件
 */
class RichTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(
    context, attrs, 0
) {
    /**
     * Keys are matched exactly against the href of each link; for example, <a href="a"> uses the
     * entry with key "a".
     */
    var optionsMap: MutableMap<String, ClickOption> = mutableMapOf()

    /**
     * Read from rtvLinkUnderline, false by default; it is used whenever an option's underline is
     * null.
     */
    val globalLinkTextUnderline: Boolean

    var content: Spanned

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RichTextView, 0, 0)
        try {
            // Parses the text given through XML attributes, which the superclass constructor has
            // already applied.
            content = Html.fromHtml(text.toString())
            globalLinkTextUnderline = array.getBoolean(R.styleable.RichTextView_rtvLinkUnderline, false)
            // optionsMap is still empty here, so on first render every link is inert.
            initOptions()
        } finally {
            array.recycle()
        }
    }

    fun initOptions(): Unit = content.let { text ->
        val urls: Array<URLSpan> = text.getSpans(0, text.length, URLSpan::class.java)
        SpannableStringBuilder(text).apply {
            // Removes every span copied from content, so the displayed text carries only the link
            // spans added below.
            clearSpans()
            urls.forEach { span ->
                val option: ClickOption? = optionsMap[span.url]
                val underline: Boolean = globalLinkTextUnderline
                if (option != null) { // 只对配置的链接生效
                    // Start and end come from content; the builder holds the same characters, so
                    // the offsets line up.
                    setSpan(
                        ClickSpan(option.runnable, option.underline ?: underline, 0),
                        text.getSpanStart(span),
                        text.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // A color_2 of 0 counts as unset and falls back to the view's default link
                    // colour.
                    val color = if (option.color_2 == 0) linkTextColors.defaultColor else option.color_2
                    setSpan(
                        ForegroundColorSpan(color),
                        text.getSpanStart(span),
                        text.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {    // 其余的链接则全部忽略
                    // Unconfigured links still get a ClickSpan with an empty action, so tapping
                    // them does nothing.
                    setSpan(
                        ClickSpan({}, underline, 0),
                        text.getSpanStart(span),
                        text.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(linkTextColors.defaultColor), text.getSpanStart(span), text.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }.let { spanned ->
            super.setText(spanned)
            // Without LinkMovementMethod, taps would not reach the ClickSpans.
            this.movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT // 设置点击后的颜色为透明，否则会一直出现高亮
        }
    }

    fun setOptions(text: String, options: MutableMap<String, ClickOption>) {
        Html.fromHtml(text).let { html ->
            content = html
            setOptions(options)
        }
    }

    /**
     * 设置链接的点击配置并刷新文本
     */
    fun setOptions(options: MutableMap<String, ClickOption>) {
        // The map is kept as given, so changes the caller makes to it later show up in the next
        // initOptions.
        optionsMap = options
        initOptions()
    }
}
