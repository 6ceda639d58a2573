/*
 * Exposes workPreviewPlay to the preview page's scripts; it posts runnable id 4 to the preview
 * layout, which fades that layout in.
 */
package com.selmetia.selmetia.app.workbench.work

import android.webkit.JavascriptInterface

class WorkDetailsActivityPreviewWebInterface(val activity: WorkDetailsActivity) {
    @JavascriptInterface
    fun workPreviewPlay() { activity.mLayoutPreview.post(WorkDetailsActivityRunnable(this, 4)) }
}
