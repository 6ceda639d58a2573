/*
 * A dialog base that restyles itself only when its decor fills the screen in both dimensions. In
 * that case it either fits its content inside the system bars on a white background with an
 * optional dim, or leaves the content to draw behind them. It then picks light or dark icons for
 * the status and navigation bars. applyContentInset always returns the opposite of
 * isFitsSystemWindow. The companion helpers move a view clear of the status bar or the navigation
 * bar by rewriting a single margin.
 */
package component.ui.app.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import com.blankj.utilcode.util.BarUtils
import com.selmetia.selmetia.app.poster.common.PosterQRCodeDownloadFragment
import com.selmetia.selmetia.common.dialog.CommonImagePreviewDialog

abstract class BaseFullScreenDialog : BaseDialogFragment() {

    companion object {

        /**
         * 设置控件距顶部间隔
         *
         * @param view 控件
         */
        @JvmStatic
        fun setMarginTop(view: View) {
            // The cast throws ClassCastException unless the parent gave the view
            // MarginLayoutParams; only the top margin changes and the other three are kept.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, BarUtils.getStatusBarHeight(), params.rightMargin, params.bottomMargin)
            // Assigning layoutParams back makes the view lay out again, so the new margin takes
            // effect.
            view.layoutParams = params
        }

        /**
         * 设置控件距底部间隔
         *
         * @param view 控件
         */
        @JvmStatic
        fun setMarginBottom(view: View) {
            // Same cast rule as setMarginTop; only the bottom margin is replaced, with the
            // navigation bar height.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, BarUtils.getNavBarHeight())
            view.layoutParams = params
        }
    }

    /**
     * 背景渐变值
     */
    @FloatRange(from = 0.0, to = 1.0)
    open fun getDimAmount(): Float = 0f

    /**
     * 浅状态栏
     */
    open fun isLightBar(): Boolean = this !is CommonImagePreviewDialog

    /**
     * 自适应屏幕样式
     */
    open fun isFitsSystemWindow(): Boolean = this !is PosterQRCodeDownloadFragment

    /**
     * Subclasses that do not fit system windows, such as PosterQRCodeDownloadFragment, get true
     * here.
     */
    override fun applyContentInset(): Boolean = !isFitsSystemWindow()

    override fun onInitStyle(window: Window, decorParams: FrameLayout.LayoutParams, windowParams: WindowManager.LayoutParams) {
        // Any other decor size keeps its default style and the bar appearance is left unchanged.
        if (decorParams.width == WindowManager.LayoutParams.MATCH_PARENT && decorParams.height == WindowManager.LayoutParams.MATCH_PARENT) {
            // 全屏
            if (isFitsSystemWindow()) {
                view?.setFitsSystemWindows(true)
                view?.background = ColorDrawable(Color.WHITE)
                // getDimAmount returns 0 unless overridden, so nothing behind the dialog is
                // darkened by default.
                windowParams.dimAmount = getDimAmount()
            }
            // isLightBar is true for every subclass except CommonImagePreviewDialog, which gives
            // dark icons on light bars.
            windowInsetsController.isAppearanceLightStatusBars = isLightBar()
            windowInsetsController.isAppearanceLightNavigationBars = isLightBar()
        }
    }
}
