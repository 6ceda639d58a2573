/*
 * Holds a privacy editor fragment together with an integer privacy value.
 */
package com.selmetia.selmetia.app.workbench.work.edit

class PrivacyChange(val fragment: WorkEditorPrivacyFragment, val privacy: Int)
