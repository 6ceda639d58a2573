// kotlin.text.CharsKt (the theme) extends the Kotlin library's char functions, whose part class Kotlin
// can't see; its own members are plain, so the missing supertype is let through here.
@file:Suppress("MISSING_DEPENDENCY_SUPERCLASS")

package component.ui.app.activity.delegate.impl

import component.ui.app.activity.BaseActivity
import component.ui.app.activity.delegate.IActivityDelegate

/**
 * Applies the bar style of the activity's theme (defaultAppTheme) once its views exist.
 */
class ThemeActivityDelegate(val activity: BaseActivity) : IActivityDelegate {

    override fun onViewCreated() {
        activity.getDefaultAppTheme().getStatusBarStyle(activity)?.applyStyle()
    }
}
