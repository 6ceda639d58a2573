package com.selmetia.selmetia.app.workbench.work.edit

/**
 * Kind 1 runs when the layout check passes on the privacy step of a new work: the images upload
 * first, then the work is created with the settings edited in the fragment. The fragment stays
 * open, because the progress dialog of the request is shown through its fragment manager.
 */
class BgMusicSearchCallback(
    private val fragment: WorkEditorPrivacyFragment,
    private val kind: Byte,
) : () -> Unit {

    override fun invoke() {
        if (kind != 1.toByte()) return
        val activity = fragment.mParcel?.`this$0` ?: return
        // Repeated commits are ignored while one is in progress.
        if (activity.mSubmitting) return
        activity.mSubmitting = true
        activity.mSubmitItem?.isEnabled = false
        activity.uploadImageThen(`WorkEditorActivity$$ExternalSyntheticLambda5`(activity, fragment.mWork, 1.toByte()))
    }
}
