package component.utilities.android

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import java.util.WeakHashMap

/**
 * Red badges on views: a count or a text in a rounded mark at the top right corner of the view,
 * or a plain dot for empty text. The badge is drawn in the view's overlay, so the view's layout is
 * not touched. with(view) returns the view's badge, creating it; clear(view) removes it.
 */
object BadgeUtil {

    /** Default offsets (px) of new badges from the view's top right corner: right and top are used. */
    @JvmField
    val defaultMargin = RectF(0f, 0f, 0f, 0f)

    @JvmField
    var defaultBackgroundColor: Int = Color.RED

    /** Text size of new badges, in sp. */
    @JvmField
    var defaultTextSize: Float = 10f

    private val badges = WeakHashMap<View, Badge>()

    @JvmStatic
    fun with(view: View): Badge {
        var badge = badges[view]
        if (badge == null) {
            badge = Badge(view)
            badges[view] = badge
            view.overlay.add(badge)
        }
        return badge
    }

    @JvmStatic
    fun clear(view: View) {
        badges.remove(view)?.let { view.overlay.remove(it) }
    }

    /** Shows the count on the view, or clears the badge for 0 or less. */
    @JvmStatic
    fun show(view: View, count: Int) {
        if (count <= 0) clear(view) else with(view).text(if (count <= 99) count.toString() else "99+")
    }

    class Badge(private val view: View) : Drawable() {

        private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = defaultBackgroundColor }

        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            textSize = DisplayUtils.sp2px(defaultTextSize).toFloat()
        }

        private var text: String = ""

        private var marginRight: Int = defaultMargin.right.toInt()

        private var marginTop: Int = defaultMargin.top.toInt()

        /** Offsets (px) from the view's right and top edges. */
        fun margin(right: Int, top: Int): Badge {
            marginRight = right
            marginTop = top
            update()
            return this
        }

        fun text(text: String?): Badge {
            this.text = text ?: ""
            update()
            return this
        }

        fun text(count: Int): Badge = text(count.toString())

        private fun update() {
            invalidateSelf()
            view.invalidate()
        }

        /** Drawn from the view's current size, so a badge set before layout lands in place. */
        override fun draw(canvas: Canvas) {
            val height = if (text.isEmpty()) DisplayUtils.dp2px(8) else (textPaint.textSize * 1.5f).toInt()
            val width = if (text.isEmpty()) height else maxOf(height, (textPaint.measureText(text) + height / 2f).toInt())
            val right = (view.width - marginRight).toFloat()
            val top = marginTop.toFloat()
            val rect = RectF(right - width, top, right, top + height)
            val radius = rect.height() / 2f
            canvas.drawRoundRect(rect, radius, radius, backgroundPaint)
            if (text.isNotEmpty()) {
                val baseline = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f
                canvas.drawText(text, rect.centerX(), baseline, textPaint)
            }
        }

        override fun setAlpha(alpha: Int) {
            backgroundPaint.alpha = alpha
            textPaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            backgroundPaint.colorFilter = colorFilter
            textPaint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
