/*
 * A full-screen viewer base with a white background, where content is neither fitted to the system
 * windows nor inset. It hides the system bars after the parent's styling runs. The final overrides
 * lock these choices so subclasses cannot change them.
 */
package component.ui.app.fragment

import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.selmetia.component.ui.R

/**
 * 全屏查看弹窗，隐藏系统栏
 */
abstract class BaseFullScreenViewerDialog : BaseFullScreenDialog() {

    /**
     * 浅色背景
     */
    @ColorInt
    override fun getBackgroundColor(): Int? = requireActivity().getColor(R.color.white)

    /**
     * 不应用系统内边距
     */
    final override fun applyContentInset(): Boolean = false

    /**
     * 不适应系统窗口
     */
    final override fun isFitsSystemWindow(): Boolean = false

    final override fun onInitStyle(window: Window, decorParams: FrameLayout.LayoutParams, windowParams: WindowManager.LayoutParams) {
        super.onInitStyle(window, decorParams, windowParams)
        // This runs after super, so the bar appearance is already set, and it runs whatever the
        // decor size, unlike the parent's styling.
        windowInsetsController.hide()
    }
}
