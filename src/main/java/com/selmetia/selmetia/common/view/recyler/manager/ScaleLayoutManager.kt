/*
 * Lays out items in a horizontal row and shrinks each child according to its distance from the
 * middle of the list, so the item nearest the centre is drawn at full size. Every layout pass,
 * every scroll-by call and every scroll-listener callback ends in applyScaleToChildren, which
 * recomputes scaleX and scaleY from the children's current decorated bounds. Attaching to a
 * RecyclerView registers the scroll listener and posts a one-time alignment of the first visible
 * item. mHasInitialCentered records that the alignment ran, and detaching clears it so the next
 * attach repeats it.
 */
package com.selmetia.selmetia.common.view.recyler.manager

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class ScaleLayoutManager(builder: Builder) :
    LinearLayoutManager(builder.context, LinearLayoutManager.HORIZONTAL, false) {

    /**
     * Held only between attach and detach, so the layout pass can post the alignment; while
     * detached it is null and nothing is posted.
     */
    private var mRecyclerView: RecyclerView? = null

    // rescale children while scrolling
    private val mScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            applyScaleToChildren()
        }
    }
    /**
     * Copied once at construction, so changing Builder.minScale afterwards does not affect an
     * existing manager.
     */
    private val mMinScale: Float = builder.minScale

    private val mMaxAlpha = 1.0f
    private val mMinAlpha = 1.0f
    private val mAutoCenter = true
    /**
     * Set once the posted alignment has run, or once layout had to be retried, so later layouts
     * don't align again; cleared on detach.
     */
    private var mHasInitialCentered = false

    init {

        // Auto-measure lets the RecyclerView size itself from a layout pass when it wraps its
        // content; with prefetch off, no items are laid out ahead of time between frames.
        this.isAutoMeasureEnabled = true
        this.isItemPrefetchEnabled = false
    }


    class Builder(val context: FragmentActivity) {
        /**
         * With the default 0.8, children at or beyond the list's edge are drawn at 80% size.
         */
        var minScale: Float = 0.8f
    }

    /**
     * Maps each child's distance from the list centre to a fraction of half the list's extent,
     * then interpolates linearly from full size at the centre to mMinScale at the edge; any
     * exception is swallowed, and the children keep their last scale.
     */
    private fun applyScaleToChildren() {
        try {
            val childCount = childCount
            if (childCount == 0) return

            val recyclerViewWidth = width
            val recyclerViewHeight = height
            // Skips the pass before measurement, when a zero width would place the centre at 0 and
            // scale everything wrongly.
            if (recyclerViewWidth == 0 || recyclerViewHeight == 0) return

            val recyclerViewCenter = if (orientation == HORIZONTAL)
                recyclerViewWidth / 2.0f
            else
                recyclerViewHeight / 2.0f

            // The smallest scale is reached at half the extent, which is a child centred on either
            // edge.
            val maxDistanceToCenter = recyclerViewCenter

            for (i in 0 until childCount) {
                val child = getChildAt(i) ?: continue

                val startX: Int
                val endX: Int
                if (orientation == HORIZONTAL) {
                    startX = getDecoratedLeft(child)
                    endX = getDecoratedRight(child)
                } else {
                    startX = getDecoratedTop(child)
                    endX = getDecoratedBottom(child)
                }

                val childCenterX: Float = (startX + endX) / 2.0f

                val currentDistanceToCenter = abs(recyclerViewCenter - childCenterX)


                val fraction =
                    if (maxDistanceToCenter > 0) (currentDistanceToCenter / maxDistanceToCenter) else 0f
                // Clamping keeps children whose centre lies past an edge at mMinScale instead of
                // shrinking further.
                val clampedFraction = fraction.coerceIn(0f, 1f)


                // Example: width 1000 gives a centre of 500; a child centred at 250 is 250 away,
                // so fraction 0.5 gives scale 0.8 + 0.2 × 0.5 = 0.9, and a child centred at 500
                // gets 1.0.
                val scale = mMinScale + (1f - mMinScale) * (1f - clampedFraction)
                child.scaleX = scale
                child.scaleY = scale


                val alpha = mMinAlpha + (mMaxAlpha - mMinAlpha) * (1f - clampedFraction)
                // Alpha is written only when the two alpha bounds differ.
                if (mMinAlpha < mMaxAlpha) {
                    child.alpha = alpha
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        // The listener added here is removed in onDetachedFromWindow, so each attach registers it
        // exactly once.
        mRecyclerView = view
        mRecyclerView?.addOnScrollListener(mScrollListener)
        val rv = mRecyclerView ?: return

        // Posted so the scale pass runs after the first layout has placed the children; the nested
        // post defers the alignment by one more turn of the message loop.
        rv.post {
            applyScaleToChildren()

            if (mAutoCenter && !mHasInitialCentered && childCount > 0) {
                rv.post {
                    try {
                        val firstVisibleItem = findFirstVisibleItemPosition()
                        if (firstVisibleItem != RecyclerView.NO_POSITION) {
                            // An offset of 0 puts the item's leading edge at the start of the
                            // list.
                            scrollToPositionWithOffset(firstVisibleItem, 0)
                        }
                        mHasInitialCentered = true
                        applyScaleToChildren()
                    } catch (e: Exception) {
                        try {
                            // If the alignment throws, it falls back to a smooth scroll to
                            // position 1 and still marks the alignment as done.
                            rv.smoothScrollToPosition(1);
                            mHasInitialCentered = true
                            applyScaleToChildren()
                        } catch (e2: Exception) {
                        }
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view?.removeOnScrollListener(mScrollListener)
        mRecyclerView = null
        // Clearing the flag lets the next attach align the list again.
        mHasInitialCentered = false
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
            // Scaling straight after super means the freshly laid-out children are scaled before
            // they are drawn.
            applyScaleToChildren()

            // auto center
            if (mAutoCenter && !mHasInitialCentered && childCount > 0) {
                // Posted so the scroll runs after this layout pass; before attach mRecyclerView is
                // null, so no alignment is scheduled.
                mRecyclerView?.post {
                    try {
                        val firstVisibleItem = findFirstVisibleItemPosition()
                        if (firstVisibleItem != RecyclerView.NO_POSITION) {
                            scrollToPositionWithOffset(firstVisibleItem, 0)
                        }
                        mHasInitialCentered = true
                        applyScaleToChildren()
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
            try {
                // Layout is retried once after a failure, and the alignment is then marked done so
                // it is not attempted on this attach.
                super.onLayoutChildren(recycler, state)
                mHasInitialCentered = true
            } catch (e2: Exception) {
            }
        }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        // Scaling after super uses the positions the children have after the move; the result is
        // still returned, so edge detection keeps working.
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        applyScaleToChildren()
        return scrolled
    }

    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        applyScaleToChildren()
        return scrolled
    }


}
