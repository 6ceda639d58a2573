/*
 * Splits gestures inside a horizontally scrolling RecyclerView between it and its ancestors by
 * locking each gesture to one axis. Nothing is decided until the finger moves past touch slop. A
 * horizontal lock asks every ancestor not to intercept and switches off vertical ViewPager2
 * ancestors that still accept input. A vertical lock, or a horizontal drag at the list's edge,
 * lets the ancestors intercept again. The pagers that were switched off sit in a list shared by
 * the local helpers and come back on at up, cancel, a vertical lock, or when interception is
 * allowed again. Each attach call adds its own listener with its own gesture state.
 */
package com.selmetia.selmetia.tools.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * <p>
 * 在 [RecyclerView] 中使用，按滑动轴向锁定以在 横竖 ViewPager2 之间分配手势。横向拖动时禁用外层竖向 VP2。
 * </p>
 * <br>
 * ## README
 * <ul>
 *   <li>横向：阻断父级拦截，横拖期间禁用外层竖向 ViewPager2；内层已无法继续横向滚动时放行给父级</li>
 *   <li>竖向：恢复父级拦截，恢复被禁用的外层 ViewPager2</li>
 * </ul>
 */
internal object Vp2AxisLockTouchHelper {

    /** 判定轴向用的配置 */
    data class Config(
        val angleRatio: Float = 1.5f, // 横竖判定阈值比例
        val enableEdgeDelegate: Boolean = true,
        val disableAncestorVp2WhileDragging: Boolean = true // 横拖期间是否禁用外层竖向 VP2
    )

    fun attach(horizontalRv: RecyclerView, config: Config = Config()) {
        /**
         * Without nested scrolling the list does not pass scroll deltas to nested-scrolling
         * parents, so the interception requests below decide which view scrolls.
         */
        horizontalRv.isNestedScrollingEnabled = false
        horizontalRv.overScrollMode = View.OVER_SCROLL_NEVER

        val touchSlop = ViewConfiguration.get(horizontalRv.context).scaledTouchSlop

        var downX = 0f
        var downY = 0f
        var pointerId = MotionEvent.INVALID_POINTER_ID
        var lock = Lock.NONE // NONE 未决；H 横；V 竖
        /**
         * Holds only pagers this listener switched off. Pagers that were already disabled
         * elsewhere are never added, so they are never re-enabled here.
         */
        val pagers = ArrayList<ViewPager2>() // 横拖期间被禁用的父 VP2 列表

        // 恢复被禁用的父级 VP2
        fun enableAncestorVp2s(sink: ArrayList<ViewPager2>) {
            if (sink.isEmpty()) return
            sink.forEach { vp ->
                vp.isUserInputEnabled = true // 启用放行
            }
            // Clearing matters because pagers are only collected while the list is empty.
            sink.clear()
        }

        // 透传：沿父链逐层设置是否禁止拦截
        fun requestDisallowAll(start: View, disallow: Boolean) {
            // Starts above the RecyclerView, so the RecyclerView keeps its own interception.
            var p: ViewParent? = start.parent // 从父级开始
            while (p != null) {
                p.requestDisallowInterceptTouchEvent(disallow)
                p = p.parent
            }
        }

        // 沿父链依次产出祖先 View
        fun ancestors(): Sequence<View> = sequence {
            var p: ViewParent? = horizontalRv.parent
            // Stops at the first parent that is not a View, such as the view root.
            while (p is View) {
                yield(p)
                p = p.parent
            }
        }

        horizontalRv.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = e.x; downY = e.y
                        pointerId = e.getPointerId(0) // 取首指（主指针）
                        lock = Lock.NONE
                        return false
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        val idx = e.actionIndex // 多指的 down 索引
                        // The newest finger becomes the tracked one. Its landing point becomes the
                        // new origin, so dx and dy are not measured from the old finger.
                        pointerId = e.getPointerId(idx) // 主指针切换
                        downX = e.getX(idx) // 切换主指针时重置起点
                        downY = e.getY(idx)
                        lock = Lock.NONE // 重置本次判定
                        return false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val pointerIndex = e.findPointerIndex(pointerId)
                        // After the tracked pointer is gone, findPointerIndex gives -1 and the
                        // first pointer's position is used instead.
                        val curX = if (pointerIndex >= 0 && pointerIndex < e.pointerCount) e.getX(pointerIndex) else e.x
                        val curY = if (pointerIndex >= 0 && pointerIndex < e.pointerCount) e.getY(pointerIndex) else e.y
                        val dx = curX - downX
                        val dy = curY - downY

                        when (lock) {
                            Lock.NONE -> {
                                if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                                    // With ratio 1.5, dx=30 and dy=15 gives horizontal because 30
                                    // >= 22.5. With dx=20 and dy=18 neither test passes, so the
                                    // lock stays NONE and is tested again on the next move from
                                    // the same origin.
                                    val horizontal = abs(dx) >= abs(dy) * config.angleRatio
                                    val vertical = abs(dy) >= abs(dx) * config.angleRatio

                                    if (horizontal) {
                                        // 若内层已无法沿该方向横向滚动，放行给父级
                                        val goRight = dx > 0
                                        // Dragging right (dx > 0) reveals content to the left, so
                                        // direction -1 is checked.
                                        val canScrollInner = rv.canScrollHorizontally(if (goRight) -1 else 1)
                                        if (config.enableEdgeDelegate && !canScrollInner) {
                                            requestDisallowAll(horizontalRv, false)
                                            // V here hands the rest of the gesture to the
                                            // ancestors, and no later move re-decides it.
                                            lock = Lock.V
                                            return false
                                        }
                                        // 横拖期间禁用外层竖向且启用中的 VP2
                                        if (config.disableAncestorVp2WhileDragging && pagers.isEmpty()) {
                                            ancestors().forEach {
                                                if (it is ViewPager2 && it.orientation == ViewPager2.ORIENTATION_VERTICAL && it.isUserInputEnabled) {
                                                    it.isUserInputEnabled = false
                                                    pagers.add(it)
                                                }
                                            }
                                        }
                                        // 阻断祖先、保留自己
                                        requestDisallowAll(horizontalRv, true)
                                        lock = Lock.H

                                    } else if (vertical) {// 锁定竖向，放行父级事件，恢复可能被禁用的父 VP2
                                        enableAncestorVp2s(pagers)
                                        requestDisallowAll(horizontalRv, false)
                                        lock = Lock.V
                                    }
                                }
                            }
                            Lock.V -> Unit
                            // Repeats the request on every move, so ancestors stay blocked even if
                            // something cleared the flag during the gesture.
                            Lock.H -> requestDisallowAll(horizontalRv, true)
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        enableAncestorVp2s(pagers) // 恢复被禁用的父级 VP2
                        lock = Lock.NONE
                        pointerId = MotionEvent.INVALID_POINTER_ID
                    }
                }
                // The listener never claims events itself, so the RecyclerView still does its own
                // scrolling on every path.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) {
                    enableAncestorVp2s(pagers)
                    lock = Lock.NONE
                    pointerId = MotionEvent.INVALID_POINTER_ID
                }
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                // 不再禁止拦截时，恢复可能被禁用的父级 VP2
                if (!disallowIntercept) {
                    enableAncestorVp2s(pagers)
                }
            }

        })
    }

    /**
     * V also covers the edge case, where a horizontal drag is handed to the ancestors.
     */
    enum class Lock { NONE, H, V }

}
