package com.selmetia.selmetia.tools.builtin.upload

/**
 * A step of [BuiltinVideoUploadGuard]: kinds 0 (local video) and 1 (video by link) go on only once the user's mini program is usable
 * or the user has dismissed the notice about it.
 */
class BuiltinVideoUploadStepCallback(
    private val guard: BuiltinVideoUploadGuard,
    private val kind: Int,
) : (() -> Unit) -> Unit {

    override fun invoke(next: () -> Unit) {
        when (kind) {
            0, 1 -> guard.showWechatAppUsableDialog(next)
        }
    }
}
