package com.selmetia.selmetia.app.workbench.work.edit

/**
 * Hands the public setting dialog the editor fragment and the work's current value (1 public,
 * 0 not public); the dialog writes the choice back through the fragment.
 */
class WorkEditorPrivacyFragmentOnViewClicked(
    val fragment: WorkEditorPrivacyFragment?,
    val privacy: Int,
)
