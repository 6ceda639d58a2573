/*
 * Shows a read-only preview of one SMS record in a dialog with a white background, 80% of the
 * screen wide. getLayoutContent inflates the layout and builds binding. initBaseData makes the
 * confirm view dismiss the dialog. onDataReceived fills in the name, phone, send time, full
 * message text and the number of message parts. binding is lateinit, so data must arrive only
 * after the content view has been created, or the access throws.
 */
package com.selmetia.selmetia.app.workbench.sms

import android.graphics.Color
import android.text.Html
import android.text.format.DateFormat
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.server.SMS
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils
import component.utilities.date.DateUtils2
import org.dranetix.com.meizu.flyme.openidsdk.b
import kotlin.math.ceil

@Configuration
class SMSPreviewDialog : BaseCenterDialogFragment(), DataIntent.Listener {

    override fun getBackgroundColor() = Color.WHITE

    lateinit var binding: b

    /**
     * Requires all six ids in the layout and a LinearLayout root, and otherwise throws, naming the
     * first missing id in the order checked below.
     */
    override fun getLayoutContent(container: FrameLayout): View {
        val root = layoutInflater.inflate(R.layout.dialog_sms_preview, container, false)

        // Initialize views
        val tvConfirm: PBTextView? = MathUtils.findChildViewById(root, R.id.tv_confirm)
        val tvContent: TextView? = MathUtils.findChildViewById(root, R.id.tv_content)
        val tvName: TextView? = MathUtils.findChildViewById(root, R.id.tv_name)
        val tvPhone: TextView? = MathUtils.findChildViewById(root, R.id.tv_phone)
        val tvSendTime: TextView? = MathUtils.findChildViewById(root, R.id.tv_send_time)
        val tvSmsCount: TextView? = MathUtils.findChildViewById(root, R.id.tv_sms_count)

        // Null check for all views
        if (tvConfirm != null && tvContent != null && tvName != null &&
            tvPhone != null && tvSendTime != null && tvSmsCount != null
        ) {
            binding = b(
                root as LinearLayout,
                tvConfirm,
                tvContent,
                tvName,
                tvPhone,
                tvSendTime,
                tvSmsCount
            )
        } else {
            // The first view that could not be found
            val missingId = when {
                tvConfirm == null -> R.id.tv_confirm
                tvContent == null -> R.id.tv_content
                tvName == null -> R.id.tv_name
                tvPhone == null -> R.id.tv_phone
                tvSendTime == null -> R.id.tv_send_time
                else -> R.id.tv_sms_count
            }
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
        }

        return root
    }

    override fun initBaseData() {
        (binding.a as PBTextView).setOnClickListener { dismiss() }
    }

    override fun onInitStyle(
        window: Window,
        params: FrameLayout.LayoutParams,
        attributes: WindowManager.LayoutParams
    ) {
        // For example, a display width of 1080 gives 864.
        attributes.width = (DisplayUtils.width * 0.8f).toInt()
    }


    override fun obtainAnimations() = R.style.animations_popup_in_drop_out

    override fun onDataReceived(parcel: Any?) {
        // A null parcel is ignored and leaves the fields as they were.
        val unity = parcel as SMS.SMSRecord? ?: return

        (binding.c as TextView).text = unity.customer_name
        (binding.d as TextView).text = String.format("电话号码：%s", unity.phone)

        (binding.g as TextView).text =
            String.format("发送时间：%s", DateFormat.format("yyyy-MM-dd HH:mm", DateUtils2.parse(unity.date_time)))

        // The text is the content, then " by " and the user's name when is_title is 1, then a
        // space and the public domain when is_website is 1; any other flag value adds nothing.
        val value = StringBuilder()
        value.append(unity.content)

        if (unity.is_title == 1) {
            value.append(String.format(" by %s", Session.sSession.getUserInfo().name()))
        }

        if (unity.is_website == 1) {
            value.append(" ").append(Session.sSession.getUserInfo().publicDomain)
        }

        (binding.b as TextView).text = value.toString()

        val length = (binding.b as TextView).text.toString().length
        // Parts are counted at 67 characters each, rounded up, on the final displayed text: 67
        // gives 1, 68 gives 2 and an empty text gives 0.
        val smsCount = ceil((length.toFloat() / 67).toDouble()).toFloat().toInt()

        (binding.h as TextView).text =
            Html.fromHtml(String.format("%d<font color=#aaaaaa> 条短信</font>", smsCount))

    }
}
