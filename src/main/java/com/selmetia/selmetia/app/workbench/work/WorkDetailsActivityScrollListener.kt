package com.selmetia.selmetia.app.workbench.work

import androidx.recyclerview.widget.RecyclerView

/**
 * Kind 1 fades the work details toolbar while the header row scrolls off: the fraction is the part
 * of the header above the top, so a header 600 px tall with its top at -150 gives 0.25. Once the
 * header is out of the list's views the toolbar stays at 1.
 */
class WorkDetailsActivityScrollListener(
    private val activity: WorkDetailsActivity,
    private val kind: Byte,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (kind != 1.toByte()) return
        val header = recyclerView.layoutManager?.findViewByPosition(0)
        if (header != null && header.height > 0) {
            activity.updateToolbarStyle(-header.y / header.height)
        } else {
            activity.updateToolbarStyle(1f)
        }
    }
}
