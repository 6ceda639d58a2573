/*
 * When the viewer appears, sets the tv_black_list label to the remove-from-blacklist text if the
 * visitor is blocked and to the add text otherwise. The flag is fixed at construction.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

import androidx.appcompat.widget.AppCompatTextView
import com.selmetia.selmetia.R
import component.utilities.android.viewer.Viewer
import component.utilities.android.viewer.ViewerShowListener

class VisitorTrackViewerListener
constructor(private val isBlocked: Boolean) : ViewerShowListener {
    override fun onViewerShow(viewer: Viewer) {
        viewer.mContent.findViewById<AppCompatTextView>(R.id.tv_black_list).text =
                if (isBlocked) "移出黑名单" else "加入黑名单"
    }
}
