/*
 * Centered dialog that asks for one piece of text. show puts the layout id into the arguments,
 * posts the Builder through DataIntent and shows the dialog. getLayoutContent inflates the views,
 * and onDataReceived, which needs those views, copies the Builder's settings onto them and only
 * then starts watching the editor. afterTextChanged trims input past the Builder's limit and
 * refreshes the count label. The positive button passes the text to positiveListener, whose return
 * value decides whether the dialog closes.
 */
package com.selmetia.selmetia.common.dialog

import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentManager
import com.selmetia.selmetia.R
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import java.util.Locale
import org.dranetix.openid.ToastHelper

/**
 * 输入内容对话框
 */
@Configuration
class CommonInputDialog : BaseCenterDialogFragment(), DataIntent.Listener, TextWatcher {

    companion object {
        /**
         * 显示输入弹窗
         * @param fragmentManager   Fragment管理器
         * @param builder           构建的参数对象
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, builder: Builder) {
            val dialog = CommonInputDialog()
            val bundle = Bundle()
            // This is the same layout that getLayoutContent falls back to when no id is stored.
            bundle.putInt("layout", R.layout.dialog_common_input)
            dialog.arguments = bundle
            DataIntent.post(dialog, builder)
            dialog.show(fragmentManager, "")
        }
    }

    /** 构建的Builder参数 */
    private var builder: Builder? = null

    /** 对话框弹窗标题 */
    private lateinit var tvTitle: TextView

    /** 对话框弹窗内容 */
    private lateinit var tvContent: TextView

    /** 限制提示文字 */
    private lateinit var tvLimit: TextView

    /** 内容编辑 */
    private lateinit var etEditor: EditText

    /** 否认按钮 */
    private lateinit var tvNegative: TextView

    /** 确定按钮 */
    private lateinit var tvPositive: TextView

    /** 动画样式配置 */
    override fun obtainAnimations(): Int? = R.style.animations_dialog_normal

    /** 阴影样式配置 */
    override fun obtainShadow(): Float? = 0.3F

    /** 键盘模式采用 */
    override fun obtainSoftInputMode(): Int =
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE

    /** 布局信息内容提供 */
    override fun getLayoutContent(container: FrameLayout): View? {
        // Missing arguments and a stored id of 0 both fall back to the default layout.
        var resId = arguments?.getInt("layout", 0) ?: 0
        if (0 == resId) resId = R.layout.dialog_common_input
        return layoutInflater.inflate(resId, container, false).apply {
            tvTitle = findViewById(R.id.tv_title)
            tvContent = findViewById(R.id.tv_content)
            tvLimit = findViewById(R.id.tv_limit)
            etEditor = findViewById(R.id.et_editor)
            // Both buttons go through onViewClicked, which tells them apart by view id.
            this@CommonInputDialog.tvNegative = findViewById<TextView>(R.id.tv_negative).also {
                it.setOnClickListener { view -> onViewClicked(view) }
            }
            this@CommonInputDialog.tvPositive = findViewById<TextView>(R.id.tv_positive).also {
                it.setOnClickListener { view -> onViewClicked(view) }
            }
        }
    }

    /** 赋值初始数据 */
    override fun onDataReceived(data: Any?) {
        // Null leaves builder unset, so neither button does anything afterwards; any other
        // non-Builder value makes the cast throw.
        val builder = data as Builder? ?: return
        this.builder = builder
        tvTitle.text = builder.title
        var tipsContent = builder.tipsContent
        if (null != tipsContent) {
            tvContent.visibility = View.VISIBLE
            tvContent.text = builder.tipsContent
        } else tvContent.visibility = View.GONE
        etEditor.hint = builder.hint
        // The initial content is set before the watcher is attached, so it is counted below but
        // not trimmed to the limit.
        etEditor.setText(builder.content)
        // inputType is a Byte, so only values from -128 to 127 can be passed through here.
        etEditor.inputType = builder.inputType.toInt()
        tvPositive.setTextColor(builder.positiveColor)
        tvNegative.setTextColor(builder.negativeColor)
        // Any limit below 1 hides the counter, matching the Builder default of -1.
        tvLimit.visibility = if (builder.limit > 0) View.VISIBLE else View.GONE
        tvLimit.text = String.format(
            Locale.getDefault(),
            "%d/%d",
            MathUtils.getCount(builder.limit, builder.content).mNestedScrollAxesTouch,
            builder.limit
        )
        etEditor.addTextChangedListener(this)
    }

    /** 点击事件返回回调 */
    private fun onViewClicked(view: View) {
        // With no builder, clicks are ignored, and even the negative button does not dismiss.
        builder?.apply {
            when (view.id) {
                R.id.tv_positive -> {
                    val text = etEditor.text.toString()
                    // Empty input keeps the dialog open with a toast and never reaches the
                    // listener.
                    if (0 == text.length) {
                        ToastHelper.show ("请输入内容")
                        // This leaves onViewClicked itself, since apply is inline.
                        return
                    }
                    // With no listener, or one returning false, the dialog stays open.
                    if (null != positiveListener && positiveListener!!.afterTextInput(text))
                        dismiss()
                }
                R.id.tv_negative -> dismiss()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /** 超出限制长度时截断输入, 并刷新字数统计 */
    override fun afterTextChanged(s: Editable?) {
        if (null == s) return
        // A missing builder is treated as having no limit.
        val limit = builder?.limit ?: -1
        if (limit <= 0) return
        // The watcher is detached while editing, since s.replace would otherwise re-enter
        // afterTextChanged; it is reattached at the end.
        etEditor.removeTextChangedListener(this)
        val matchResult = MathUtils.getCount(limit, s.toString())
        var count = matchResult.mNestedScrollAxesTouch
        // Example: with limit 10, if getCount reports mNestedScrollAxesTouch 12 and
        // mNestedScrollAxesNonTouch 9, everything from index 10 to the end is cut and the label
        // reads 10/10.
        if (count > limit) {
            s.replace(matchResult.mNestedScrollAxesNonTouch + 1, s.length, "")
            count = limit
        }
        tvLimit.text = String.format(Locale.getDefault(), "%d/%d", count, limit)
        etEditor.addTextChangedListener(this)
    }

    /** 创建Builder对象类 */
    class Builder  {
        /** 标题 */
        @JvmField
        var title: String = "提示"

        /** 提示内容, 为空时隐藏 */
        @JvmField
        var tipsContent: Spanned? = null

        /** 编辑时提示内容 */
        @JvmField
        var hint: String? = ""

        /** 默认初始化输入内容 */
        @JvmField
        var content: String = ""

        /** 限制长度, 此参数为小于1时不显示统计 */
        @JvmField
        var limit: Int = -1

        /** 确认输入事件回调 */
        @JvmField
        var positiveListener: OnTextInputListener? = null

        /** 输入类型 */
        @JvmField
        var inputType: Byte = 0x1

        /** 确定时字体颜色 */
        @ColorInt
        @JvmField
        var positiveColor: Int = 0xFFF47175.toInt()

        /** 否定时字体颜色 */
        @ColorInt
        @JvmField
        var negativeColor: Int = 0xFF999999.toInt()
    }

    /** 点击确定按钮的输入回调接口 */
    fun interface OnTextInputListener {

        /** 确认后的回调,  如果返回true则关闭对话框 */
        fun afterTextInput(text: String): Boolean
    }
}
