package component.ui.app.common.input

import android.text.InputFilter
import android.text.Spanned

/**
 * classId 0 caps the total text at 300 chars. Any other value limits numeric input to 7 integer
 * digits and 2 decimal digits.
 */
class CommonImplCharLengthFilter(private val classId: Byte) : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        when (classId) {
            0x00.toByte() -> {
                //清空或位数驳回

                //获取之前字符串的长度，如果有粘贴复制的字符串 here 就会大于1
                var sourceText = 0
                var destText = 0
                // The replaced range is subtracted. For example, 299 existing chars plus 2
                // pasted gives 301, so the paste is rejected. Deletions have an empty source and
                // always pass.
                dest?.let {
                    destText = it.length - (dend - dstart)
                }
                source?.let {
                    sourceText = it.subSequence(start, end).length
                }


                //判断新输入的字符串和之前已存在的字符串是否超出最大限制
                return if (sourceText > 0 && destText + sourceText > 300)
                    ""      //当输入之后超出最大值则将要输入的字符串清空
                else
                    null    //不超出则按照原来的输入
            }
            else -> {
                //限制位数 整数部分最多7位 小数部分最多2位
                val oldText = dest.toString()
                val netText = source.toString()
                //目前的文本
                val newText = oldText.substring(0, dstart) + netText + oldText.substring(dend)
                //检查是否包含 . 符号
                if (newText.contains(".")) {
                    val parts = newText.split(".")
                    if (parts.size > 2) {
                        return ""
                    }
                    //整数部分
                    val before = parts[0]
                    //小数部分
                    val after = parts.getOrNull(1) ?: ""
                    // Checks the text as it would be after the edit. For example, "1234567.89" is
                    // accepted and "1234567.891" is rejected.
                    if (before.length <= 7 && after.length <= 2) {
                        return null
                    }
                } else {
                    //但不包含 . 仍然让输入内容
                    if (newText.length <= 7) {
                        return null
                    }
                }
                // Returning "" drops the whole insertion rather than truncating it to fit.
                return ""
            }
        }
    }

}
