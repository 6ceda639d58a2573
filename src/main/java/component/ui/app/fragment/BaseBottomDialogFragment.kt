package component.ui.app.fragment

import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.annotation.MainThread

/**
 * A dialog that stands at the bottom of the screen across its full width, on the base class's
 * bottom-sheet theme. The height still comes from the content's layout params.
 */
abstract class BaseBottomDialogFragment : BaseDialogFragment() {

    @MainThread
    @CallSuper
    override fun onInitStyle(
        window: Window,
        layoutParams: FrameLayout.LayoutParams,
        attributes: WindowManager.LayoutParams
    ) {
        super.onInitStyle(window, layoutParams, attributes)
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.gravity = Gravity.BOTTOM
    }
}
