/*
 * A viewer dialog variant with a greyDark background and dark bar appearance, which means light
 * icons on the system bars.
 */
package component.ui.app.fragment

import androidx.annotation.ColorInt
import com.selmetia.component.ui.R

abstract class BaseFullScreenViewerDarkDialog : BaseFullScreenViewerDialog() {

    /**
     * 深色背景
     */
    @ColorInt
    override fun getBackgroundColor(): Int? = requireActivity().getColor(R.color.greyDark)

    /**
     * 深色状态栏
     */
    override fun isLightBar(): Boolean = false
}
