// DarkTheme extends kotlin.text.CharsKt, which extends the Kotlin library's char functions, whose
// part class Kotlin can't see; as in BaseActivity, the missing supertype is let through here.
@file:Suppress("MISSING_DEPENDENCY_SUPERCLASS")

package com.selmetia.selmetia.pages.module.guide

import component.ui.app.theme.impl.DarkTheme

/**
 * Themes of the guide screens. WorkbenchTheme: dark, with light status bar icons over the
 * workbench guide's dark pages.
 */
class AppTheme private constructor(classId: Byte) : DarkTheme(classId) {
    companion object {
        @JvmField
        val WorkbenchTheme = AppTheme(0)
    }
}
