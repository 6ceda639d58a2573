package androidx.core.math

import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.view.NestedScrollingParentHelper
import androidx.fragment.app.FragmentManager
import com.selmetia.selmetia.tools.base.OrderRunner
import io.socket.utf8.UTF8
import java.util.Queue

/**
 * The app's view and text helpers. This class stands in the place of the library's MathUtils,
 * so it also keeps the library's clamp overloads that the library's own views call.
 */
object MathUtils {

    /** The customer-side H5 host when the server has given none. */
    private const val DEFAULT_DOMAIN = "https://customer.photoapp.example"

    /**
     * Like the view-binding lookup: the view with that id among rootView's descendants, or null.
     */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View?, @IdRes id: Int): T? {
        if (rootView !is ViewGroup) {
            return null
        }
        val count = rootView.childCount
        for (i in 0 until count) {
            val view: T? = rootView.getChildAt(i).findViewById(id)
            if (view != null) {
                return view
            }
        }
        return null
    }

    /**
     * Puts the text on the clipboard.
     */
    @JvmStatic
    fun copyToBoard(context: Context, text: String?) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    /**
     * Counts text with ASCII as 1 and other characters as 2. The result holds the count in
     * mNestedScrollAxesTouch, and in mNestedScrollAxesNonTouch the index of the last character
     * that still fits in limit (-1 when none does).
     */
    @JvmStatic
    fun getCount(limit: Int, text: String?): NestedScrollingParentHelper {
        val result = NestedScrollingParentHelper(null)
        var count = 0
        var lastIndex = -1
        if (text != null) {
            for (i in text.indices) {
                count += if (text[i].code < 128) 1 else 2
                if (count <= limit) {
                    lastIndex = i
                }
            }
        }
        result.mNestedScrollAxesTouch = count
        result.mNestedScrollAxesNonTouch = lastIndex
        return result
    }

    /**
     * Enables or disables the view, dimming it while disabled.
     */
    @JvmStatic
    fun setEnabledStatus(view: View?, enabled: Boolean) {
        if (view == null) {
            return
        }
        view.isEnabled = enabled
        view.alpha = if (enabled) 1f else 0.5f
    }

    /** Shared with OrderRunner: the handler of the running step chain. */
    @JvmStatic
    var sHandler: Handler?
        get() = OrderRunner.sHandler
        set(value) {
            OrderRunner.sHandler = value
        }

    /** Shared with OrderRunner: the steps still waiting. */
    @JvmStatic
    var sRunnableQueue: Queue<OrderRunner.Runnable>?
        get() = OrderRunner.sRunnableQueue
        set(value) {
            OrderRunner.sRunnableQueue = value
        }

    /**
     * Queues a step of the ordered chain (see OrderRunner).
     */
    @JvmStatic
    fun append(runnable: OrderRunner.Runnable) {
        OrderRunner.append(runnable)
    }

    private fun domain(): String {
        val domain = UTF8.get("customer_domain", "") as String?
        return if (TextUtils.isEmpty(domain)) DEFAULT_DOMAIN else domain!!
    }

    @JvmStatic
    fun workH5Url(uuid: String?): String = domain() + "/plaza/work/" + uuid

    @JvmStatic
    fun workPlayH5Url(uuid: String?): String = domain() + "/plaza/work/play/" + uuid

    @JvmStatic
    fun seriesH5Url(uuid: String?): String = domain() + "/plaza/serie/" + uuid

    @JvmStatic
    fun photographerH5Url(uuid: String?): String = domain() + "/plaza/photographer/" + uuid

    /**
     * Turns the arrow over (0 to 180 degrees) and returns the running animator.
     */
    @JvmStatic
    fun playRotationAnimator(view: View): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 180f)
        animator.duration = 200
        animator.start()
        return animator
    }

    /**
     * Turns the arrow back (180 to 0 degrees) and returns the running animator.
     */
    @JvmStatic
    fun playRotationReverseAnimator(view: View): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, View.ROTATION, 180f, 0f)
        animator.duration = 200
        animator.start()
        return animator
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    @JvmStatic
    fun callPhone(fragmentManager: FragmentManager?, context: Context, phone: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    // The library's own clamp overloads, called by the library's views.

    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float =
        if (value < min) min else if (value > max) max else value

    @JvmStatic
    fun clamp(value: Double, min: Double, max: Double): Double =
        if (value < min) min else if (value > max) max else value

    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int =
        if (value < min) min else if (value > max) max else value

    @JvmStatic
    fun clamp(value: Long, min: Long, max: Long): Long =
        if (value < min) min else if (value > max) max else value
}
