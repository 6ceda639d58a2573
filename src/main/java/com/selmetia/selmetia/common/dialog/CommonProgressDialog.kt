/*
 * Shows a centered dialog fragment that holds an optional title, content text, two buttons and a
 * spinning ProgressWheel with a percentage label. Each setter writes straight into the views once
 * binding exists. Before that, it only stores the value in the matching def field, and
 * initBaseData replays those fields onto the views in a fixed order. The show variants set the
 * cancel flags, turn the progress on and pick the compact look, then add the fragment to
 * defFragmentManager, which must be set first. createService and the top-level get pair showing or
 * configuring this dialog with building a request interface through RequestTool.
 */
package com.selmetia.selmetia.common.dialog

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentManager
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.PopoverDialogBinding
import com.selmetia.selmetia.view.ProgressWheel
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DisplayUtils
import com.selmetia.selmetia.tools.network.RequestTool

/**
 * 通用 Progress 对话框
 */
@Configuration
class CommonProgressDialog() : BaseCenterDialogFragment() {

    /**
     * Shown later on fragmentManager by show().
     */
    constructor(fragmentManager: FragmentManager) : this() {
        // Stores the manager that the no-argument show() will use.
        defFragmentManager = fragmentManager
    }

    companion object {
        /**
         * A dialog that show() puts on fragmentManager.
         */
        @JvmStatic
        fun newProgressDialog(fragmentManager: FragmentManager): CommonProgressDialog =
            CommonProgressDialog(fragmentManager)
    }

    /**
     * Returning true from onClick makes the button's click handler call dismiss(); false leaves
     * the dialog open.
     */
    fun interface OnBtnClickListener {
        /**
         * @return needDismiss
         */
        fun onClick(): Boolean
    }

    interface OnDismissListener {
        /**
         * 对话框即将被关闭执行此回调
         */
        fun onDismiss()
    }

    /**
     * Set only inside getLayoutContent; every setter checks isInitialized before touching it, but
     * refreshBtnUI reads it without that check.
     */
    lateinit var binding: PopoverDialogBinding

    // def 定义区域
    var defTitle: String? = null
    var defContent: String? = null
    var defNegativeText: String? = null
    /**
     * Null here makes initBaseData fall back to the same default color that setNegative uses.
     */
    var defNegativeColor: Int? = null
    var defNegativeClickListener: OnBtnClickListener? = null
    var defPositiveColor: Int? = null
    var defPositiveClickListener: OnBtnClickListener? = null
    /**
     * Null makes initBaseData pass 0f to setProgress.
     */
    var defProgressNumber: Float? = null
    var defProgressVisibility: Boolean = false
    /**
     * Returned by obtainCancelable; show(cancelable, canceledOnTouchOutside) and the top-level get
     * overwrite it.
     */
    var defCancelable: Boolean = true
    /**
     * Returned by obtainClickRootDismiss; written by show(canceledOnTouchOutside),
     * setCanceledOnTouchOutside and get.
     */
    var defClickRootDismiss: Boolean = false
    /**
     * initBaseData applies this through setFullDialog; a show call made before the views exist
     * stores false here.
     */
    var defShowFullDialog: Boolean = true
    /**
     * Needed by show(); when it is null, show() throws IllegalStateException.
     */
    var defFragmentManager: FragmentManager? = null
    /**
     * These two flags drive refreshBtnUI; setNegative sets showNegativeBtn to text != null, and
     * setPositive always sets showPositiveBtn to false.
     */
    var showPositiveBtn: Boolean = false
    var showNegativeBtn: Boolean = false
    /**
     * Set in onCreate when a saved Bundle is present, so initBaseData leaves the views untouched
     * while the fragment dismisses itself.
     */
    var skipDueToRestore = false

    // 其他定义
    var onDismissListener: OnDismissListener? = null

    /**
     * 绑定 popover_dialog 布局中的控件，缺少控件时抛出异常
     */
    override fun getLayoutContent(parent: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.popover_dialog, parent, false)
        // id always holds the ID currently being looked up, so when a lookup fails, the exception
        // below names that exact view.
        var id = R.id.cl_dialog
        // Any missing view makes return@bind leave this block early and fall through to the throw;
        // only a complete set of lookups reaches the return inside.
        run bind@{
            val clDialog = MathUtils.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.pb_progress
            val pbProgress = MathUtils.findChildViewById<ProgressWheel>(view, id) ?: return@bind
            id = R.id.tv_content
            val tvContent = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_negative
            val tvNegative = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_positive
            val tvPositive = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_progress
            val tvProgress = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_title
            val tvTitle = MathUtils.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.v_divider_0
            val vDivider0 = MathUtils.findChildViewById<View>(view, id) ?: return@bind
            id = R.id.v_divider_1
            val vDivider1 = MathUtils.findChildViewById<View>(view, id) ?: return@bind
            id = R.id.v_space
            // v_space must exist but is not passed to the binding.
            MathUtils.findChildViewById<View>(view, id) ?: return@bind

            // The cast assumes the inflated root is a LinearLayoutCompat; any other root type
            // throws ClassCastException.
            val root = view as LinearLayoutCompat
            binding = PopoverDialogBinding(
                root, clDialog, pbProgress, tvContent, tvNegative,
                tvPositive, tvProgress, tvTitle, vDivider0, vDivider1
            )
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A null bundle means a fresh creation, so normal setup continues.
        bundle ?: return
        // A non-null bundle means the fragment was recreated from saved state; the flag makes
        // initBaseData skip setup, and dismissAllowingStateLoss closes it without failing if state
        // was already saved.
        skipDueToRestore = true
        dismissAllowingStateLoss()
    }

    override fun initBaseData() {
        if (skipDueToRestore) return
        // Each setter now finds binding initialized, so these calls write to the views. Order
        // matters: setProgressVisible(true) runs after setProgress and clears the label, so a
        // preset defProgressNumber of 0.5 puts the wheel at 0.5 but leaves the text empty.
        setTitle(defTitle)
        setContent(defContent)
        // With defNegativeText null, setNegative sets showNegativeBtn to false and hides the
        // negative button.
        setNegative(
            defNegativeText,
            defNegativeColor ?: -0x666667,
            defNegativeClickListener ?: OnBtnClickListener { true })
        setPositive(
            defPositiveColor ?: -0xb8e8b,
            defPositiveClickListener ?: OnBtnClickListener { true })
        setProgress(defProgressNumber ?: 0f)
        setProgressVisible(defProgressVisibility)
        // Runs last because the compact branch reads showPositiveBtn and showNegativeBtn, which
        // setNegative and setPositive have just set.
        setFullDialog(defShowFullDialog)
    }

    /**
     * 设置主题 对话框可见区域是否为全部区域
     */
    fun setFullDialog(showFullDialog: Boolean) {
        if (!::binding.isInitialized) {
            this.defShowFullDialog = showFullDialog
            return
        }

        if (showFullDialog) {
            binding.layoutDisplay.setBackgroundResource(R.drawable.background_popover_dialog)
            binding.banner.setPadding(0, 0, 0, 0)
            binding.banner.setLinearProgress(true)
        } else {
            // The transparent, padded look applies only when nothing but the progress wheel would
            // show. The check reads defTitle and defContent, which setTitle and setContent update
            // only before binding exists, so text set afterwards is not seen here.
            if (defTitle.isNullOrEmpty() &&
                defContent.isNullOrEmpty() &&
                !showPositiveBtn &&
                !showNegativeBtn
            ) {
                binding.layoutDisplay.setBackgroundColor(Color.TRANSPARENT)

                // 16dp converted to pixels for the current display density.
                val padding = DisplayUtils.dp2px(16f)
                binding.banner.setPadding(padding, padding, padding, padding)
                binding.banner.setLinearProgress(false)
            } else {
                binding.layoutDisplay.setBackgroundResource(R.drawable.background_popover_dialog)
                binding.banner.setPadding(0, 0, 0, 0)
                binding.banner.setLinearProgress(true)
            }
        }
    }

    /**
     * 设置对话框标题
     */
    fun setTitle(title: String?) {
        if (!::binding.isInitialized) {
            this.defTitle = title
            return
        }

        // Null or empty hides the title view; any other text shows it.
        binding.tabUsing.visibility = when (title.isNullOrEmpty()) {
            true -> View.GONE
            false -> View.VISIBLE
        }
        binding.tabUsing.text = title
    }

    /**
     * 设置显示对话框的内容
     */
    fun setContent(content: String?) {
        if (!::binding.isInitialized) {
            this.defContent = content
            return
        }

        // Same rule as setTitle: null or empty content hides the view.
        binding.ivDisplay.visibility = when (content.isNullOrEmpty()) {
            true -> View.GONE
            false -> View.VISIBLE
        }
        binding.ivDisplay.text = content
    }

    /**
     * 设置对话框负按钮文字，颜色，点击回调
     */
    fun setNegative(
        text: String? = "取消",
        color: Int = -0x666667,
        onClick: OnBtnClickListener = OnBtnClickListener { true }
    ) {
        if (!::binding.isInitialized) {
            this.defNegativeText = text
            this.defNegativeColor = color
            this.defNegativeClickListener = onClick
            return
        }

        // A null text hides the negative button; an empty string still shows it.
        showNegativeBtn = text != null
        binding.llUsingSkill.text = text
        // The click fires the callback and dismisses only when the callback returns true.
        binding.llUsingSkill.setOnClickListener {
            if (onClick.onClick()) {
                dismiss()
            }
        }
        binding.llUsingSkill.setTextColor(color)

        refreshBtnUI()
    }

    /**
     * 设置对话框正按钮颜色，点击回调，正按钮不显示文字
     */
    private fun setPositive(
        color: Int,
        onClick: OnBtnClickListener
    ) {
        if (!::binding.isInitialized) {
            this.defPositiveColor = color
            this.defPositiveClickListener = onClick
            return
        }

        // The positive button stays hidden: its flag is forced to false and its text cleared,
        // while the color and click handler are still attached.
        showPositiveBtn = false
        binding.rvClassify.text = null
        binding.rvClassify.setOnClickListener {
            if (onClick.onClick()) {
                dismiss()
            }
        }
        binding.rvClassify.setTextColor(color)

        refreshBtnUI()
    }

    /**
     * 设置对话框进度条，传入参数区间只能为0~1
     */
    fun setProgress(progress: Float) {
        if (!::binding.isInitialized) {
            this.defProgressNumber = progress
            return
        }

        // No clamping is done: 0.456 gives "45.6%" and 1.2 gives "120.0%". format uses the default
        // locale, so the decimal separator can vary.
        binding.tabClassify.text = "%.1f%%".format(progress * 100f)
        binding.banner.setProgress(progress)
    }

    /**
     * 设置对话框进度条可见性
     */
    fun setProgressVisible(visable: Boolean) {
        if (!::binding.isInitialized) {
            this.defProgressVisibility = visable
            return
        }

        if (visable) {
            binding.banner.visibility = View.VISIBLE
            // 开始旋转动画
            binding.banner.lastTimeAnimated = SystemClock.uptimeMillis()
            binding.banner.isSpinning = true
            binding.banner.invalidate()
            binding.tabClassify.visibility = View.VISIBLE
            // Clears the percentage text, so a value set earlier by setProgress stays blank until
            // setProgress runs again.
            binding.tabClassify.text = ""
        } else {
            binding.banner.visibility = View.GONE
            binding.tabClassify.visibility = View.GONE
        }
    }

    /**
     * 显示当前对话框
     */
    fun show() {
        // error() throws IllegalStateException when no FragmentManager was given through the
        // constructor, newProgressDialog or showProgressDialog; the fragment tag is empty.
        defFragmentManager?.run { show(this, "") }
            ?: error("CommonProgressDialog 必须先调用 with(fragmentManager) 再调用 show()")
    }

    /**
     * 以加载框形式显示：只有旋转进度，无标题与按钮。
     * cancelable -> 返回键可关闭；canceledOnTouchOutside -> 点击对话框外可关闭
     */
    fun show(cancelable: Boolean, canceledOnTouchOutside: Boolean) {
        defCancelable = cancelable
        show(canceledOnTouchOutside)
    }

    /**
     * 以加载框形式显示，返回键是否可关闭仍由 defCancelable 决定
     */
    fun show(canceledOnTouchOutside: Boolean) {
        defClickRootDismiss = canceledOnTouchOutside
        // Before binding exists, these two calls only store defProgressVisibility = true and
        // defShowFullDialog = false for initBaseData to apply.
        setProgressVisible(true)
        setFullDialog(false)
        show()
    }

    /**
     * True -> 点击对话框外可关闭；返回自身以便接着 show()
     */
    fun setCanceledOnTouchOutside(cancel: Boolean): CommonProgressDialog {
        // Only stores the flag; obtainClickRootDismiss returns it.
        defClickRootDismiss = cancel
        return this
    }

    /**
     * 在 fragmentManager 上以加载框形式显示
     */
    fun showProgressDialog(
        fragmentManager: FragmentManager,
        cancelable: Boolean,
        cancelTouchOutside: Boolean
    ) {
        // Replaces any manager set earlier, then shows the dialog as a loading dialog.
        defFragmentManager = fragmentManager
        show(cancelable, cancelTouchOutside)
    }

    /**
     * 先显示加载框，再返回请求用的接口；由调用方在请求结束后 dismiss。
     * contextCall -> 点击对话框外是否可关闭
     */
    inline fun <reified T> createService(
        cancelable: Boolean = defCancelable,
        contextCall: Boolean = false
    ): T = createService(cancelable, contextCall, T::class.java)

    fun <T> createService(cancelable: Boolean, contextCall: Boolean, clazz: Class<T>): T {
        // contextCall becomes canceledOnTouchOutside, and the dialog is shown before the service
        // object is built.
        show(cancelable, contextCall)
        return RequestTool.create(clazz)
    }

    /**
     * createService，返回键是否可关闭由 defCancelable 决定
     */
    fun <T> askService(clazz: Class<T>): T = createService(defCancelable, false, clazz)

    override fun onDismiss() {
        // Forwards to the listener if one is set; with none, dismissing has no extra effect here.
        onDismissListener?.onDismiss()
    }

    fun refreshBtnUI() {
        // tvCloseDisplay shows when either button does, vpUsing only when both do, and each button
        // follows its own flag. Call this only after getLayoutContent has set binding, or the
        // lateinit access throws.
        binding.tvCloseDisplay.visibility = when {
            showPositiveBtn || showNegativeBtn -> View.VISIBLE
            else -> View.GONE
        }
        binding.vpUsing.visibility = when {
            showPositiveBtn && showNegativeBtn -> View.VISIBLE
            else -> View.GONE
        }
        binding.rvClassify.visibility = when {
            showPositiveBtn -> View.VISIBLE
            else -> View.GONE
        }
        binding.llUsingSkill.visibility = when {
            showNegativeBtn -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * True -> 点击对话框外面产生超出对话框范围的部分可关闭对话框
     */
    override fun obtainCancelable(): Boolean {
        return defCancelable
    }

    /**
     * True -> 点击对话框根布局可关闭对话框
     */
    override fun obtainClickRootDismiss(): Boolean {
        return defClickRootDismiss
    }
}

/**
 * 加载框已由 showProgressDialog 显示时的请求接口：不再显示一次（同一对话框再次 show 会抛出 Fragment already added）
 */
inline fun <reified T> get(
    dialog: CommonProgressDialog,
    cancelable: Boolean,
    contextCall: Boolean
): T {
    // Unlike createService, nothing here calls show, so the dialog must already be displayed or be
    // shown separately.
    dialog.defCancelable = cancelable
    dialog.setCanceledOnTouchOutside(contextCall)
    return RequestTool.create(T::class.java)
}
