/*
 * Handles {name} placeholder tokens in select-tip text: it colors them in place, checks that only
 * {photo_count} and {additional_price} appear, and renders a preview with real numbers.
 * renderOrderPreview first strips each clause whose value is zero or less through
 * removeClauseContaining. It then swaps the remaining tokens for values and colors the inserted
 * text. TOKEN_REGEX is shared with the key listener, and applyColor is shared with the watcher and
 * the activity, so all of them agree on what counts as a token.
 */
package com.selmetia.selmetia.pages.order.setting.selecttip

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import java.util.Locale

object SelectTipHelper {

    /**
     * Matches a brace pair around one or more word characters; {} and {photo count} are not
     * tokens.
     */
    val TOKEN_REGEX = Regex("""\{\w+\}""")

    /** 从句分隔符：用于确定被删除模板所处的从句边界 */
    val CLAUSE_SEPARATORS = charArrayOf('，', ',', '。', '.', '！', '!', '？', '?', '\n')

    /** 清除旧的前景色，并为所有模板占位符重新着色 */
    fun applyColor(spannable: Spannable) {
        // Every ForegroundColorSpan is removed, not only the ones added here, so text that stopped
        // being a token after an edit loses its color.
        val oldSpans = spannable.getSpans(0, spannable.length, ForegroundColorSpan::class.java)
        oldSpans.forEach { spannable.removeSpan(it) }

        val matches = TOKEN_REGEX.findAll(spannable)
        matches.forEach { m ->
            spannable.setSpan(
                ForegroundColorSpan(0xFF008489.toInt()),
                m.range.first,
                m.range.last + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Example: "最多 {photo_count} 张" is valid; "{photo}" fails on its braces, and a bare
     * "photo_count" fails on the name.
     */
    fun isContentValid(content: CharSequence?): Boolean {
        // 去除合法模板后检查是否还含有其它占位符或花括号
        val stripped = (content?.toString() ?: "")
            .replace("{photo_count}", "")
            .replace("{additional_price}", "")
        return !stripped.contains("{") && !stripped.contains("}") &&
                !stripped.contains("photo_count") &&
                !stripped.contains("additional_price")
    }

    /**
     * 用于预览展示“实际最终下单页效果”：
     * - photoCount / additionalPrice 任意一种为 0 时，删除包含该模板的整个从句
     * - 剩余模板替换成真实数值（保留彩色高亮）
     */
    fun renderOrderPreview(
        photoCount: Int,
        additionalPrice: Double,
        template: String
    ): SpannableStringBuilder {
        var content = template
        // A negative count is treated like zero.
        if (photoCount <= 0) {
            content = removeClauseContaining(content, "{photo_count}")
        }
        if (additionalPrice <= 0.0) {
            content = removeClauseContaining(content, "{additional_price}")
        }

        val photoStr = photoCount.toString()
        // The value is formatted to two decimals, then trailing zeros and the point are trimmed:
        // 12.50 gives "12.5", and 10.0 goes "10.00" to "10." to "10".
        val priceStr = String.format(Locale.US, "%.2f", additionalPrice)
            .trimEnd('0').trimEnd('.')
        val builder = SpannableStringBuilder()
        var cursor = 0
        // Unknown tokens are copied unchanged but are still colored.
        TOKEN_REGEX.findAll(content).forEach { m ->
            builder.append(content, cursor, m.range.first)
            val replacement = when (m.value) {
                "{photo_count}" -> photoStr
                "{additional_price}" -> priceStr
                else -> m.value
            }
            val start = builder.length
            builder.append(replacement)
            builder.setSpan(
                ForegroundColorSpan(0xFF008489.toInt()),
                start,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // cursor is the first index of content not yet copied; the text after the last token
            // is appended after the loop.
            cursor = m.range.last + 1
        }
        builder.append(content, cursor, content.length)
        return builder
    }

    /**
     * 删除文本中包含指定 token 的整个从句
     *
     * 从句边界 = 上一个分隔符（或字符串起始）到下一个分隔符（或字符串末尾）。
     * 多次出现的 token 也会被一并删除（循环处理直到不含该 token）。
     */
    fun removeClauseContaining(text: String, token: String): String {
        // Example: in "A，B{photo_count}C。D" the clause runs from B through the '。', leaving "A，D";
        // in "A。B{photo_count}" no separator follows, so the preceding '。' is removed too, leaving
        // "A".
        var result = text
        // Each pass removes at least the token it found, so for a non-empty token the loop ends
        // once none remain.
        while (true) {
            val idx = result.indexOf(token)
            if (idx < 0) break

            // 向左找到上一个分隔符后的第一个字符
            var start = idx
            while (start > 0 && result[start - 1] !in CLAUSE_SEPARATORS) start--

            // 向右找到下一个分隔符之前的位置（含）
            var end = idx + token.length
            while (end < result.length && result[end] !in CLAUSE_SEPARATORS) end++
            if (end < result.length) end++ // 包含结尾分隔符
            else if (start > 0) start-- // 若到末尾，把前一个分隔符也删除

            result = result.removeRange(start, end)
        }
        return result
    }
}
