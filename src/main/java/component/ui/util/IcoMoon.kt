package component.ui.util

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.FragmentManager
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Customer
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.pages.order.edit.dialog.RepeatCustomerSelectDialog
import com.selmetia.selmetia.pages.order.edit.dialog.RepeatCustomerSelectDialogObserver
import com.selmetia.selmetia.tools.image.ImageUrlPreset
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.a
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The app's small shared helpers: the icon font, image addresses with their size presets, MD5,
 * the SMS request signature, date helpers, a coloured highlight, and the server's check before a
 * delete or a cancel.
 */
object IcoMoon {

    /** The icon font in assets, loaded once. */
    private var sTypeface: Typeface? = null

    @JvmStatic
    fun typeface(context: Context): Typeface {
        var typeface = sTypeface
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.applicationContext.assets, "icomoon.ttf")
            sTypeface = typeface
        }
        return typeface!!
    }

    /**
     * The image address with the preset's processing query of the image host appended. A null
     * preset, a local path, or an address that already carries a query stays as it is.
     */
    @JvmStatic
    fun resolveUrl(url: String, preset: ImageUrlPreset?): String {
        if (preset == null || url.isEmpty()) return url
        if (!url.startsWith("http://") && !url.startsWith("https://")) return url
        if (url.contains("?")) return url
        return url + preset.suffix
    }

    /** The lower-case hex MD5 of the text (passwords are sent this way). */
    @JvmStatic
    fun MD5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        val builder = StringBuilder(digest.size * 2)
        for (b in digest) {
            val v = b.toInt() and 0xFF
            if (v < 0x10) builder.append('0')
            builder.append(Integer.toHexString(v))
        }
        return builder.toString()
    }

    /** The time stamp sent with an SMS code request; it is also the key of its signature. */
    @JvmStatic
    fun verifyKey(): String = (System.currentTimeMillis() / 1000L).toString()

    /** The signature of an SMS code request: the MD5 of the phone and the key sent with it. */
    @JvmStatic
    fun verifyContent(phone: String?, key: String): String = MD5((phone ?: "") + key)

    /** The date as "yyyy-MM-dd". */
    @JvmStatic
    fun formatYMD(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)

    /** A calendar set to the date. */
    @JvmStatic
    fun toCalendar(date: Date): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar
    }

    /** The text with the first occurrence of highlight in the color; no match leaves it plain. */
    @JvmStatic
    fun changeTextColor(color: Int, text: String, highlight: String?): SpannableString {
        val spannable = SpannableString(text)
        if (highlight.isNullOrEmpty()) return spannable
        val start = text.indexOf(highlight)
        if (start >= 0) {
            spannable.setSpan(ForegroundColorSpan(color), start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /**
     * Asks the server whether the item may be deleted (or the order cancelled) before the action
     * runs: type 1 a series or group buy, 2 a work or photo live, 3 an order by its status. The
     * action runs only when the server allows it; otherwise the user is told.
     */
    @JvmStatic
    fun check(manager: FragmentManager, type: Int, id: Any?, action: Runnable) {
        val params = HashMap<String, Any>()
        params["type"] = type
        if (id != null) params["id"] = id
        API.ask(Selmetia::class.java).deleteChecker(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIObserver<Boolean>() {
                override fun onSuccess(data: Boolean) {
                    if (data) {
                        action.run()
                    } else {
                        a.show("当前状态不可操作")
                    }
                }
            })
    }

    /**
     * Several customers share the phone: fetches them and lets the user pick one in the repeat
     * customer sheet; the pick goes to customerSelected.
     */
    @JvmStatic
    fun show(activity: SelmeTiaActivity, customerSelected: RepeatCustomerSelectDialog.CustomerSelected, phone: String) {
        API.ask(Customer::class.java).getListByPhone(phone, 0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RepeatCustomerSelectDialogObserver(activity, customerSelected, phone))
    }
}
