/*
 * A LinearLayoutManager whose smoothScrollToPosition builds a plain LinearSmoothScroller aimed at
 * the requested position. A RecyclerView using it animates with that scroller's default speed and
 * alignment.
 */
package component.ui.app.common.recycler.manager

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CommonManagerScrollLinearLayout : LinearLayoutManager {

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context) : super(context)

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        // A new scroller is made on each call, because startSmoothScroll cancels any smooth scroll
        // already running and each scroller instance is meant for one use.
        val smoothScroller = LinearSmoothScroller(
            recyclerView.context
        )
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }


}
