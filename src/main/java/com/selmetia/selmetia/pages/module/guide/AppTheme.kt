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
