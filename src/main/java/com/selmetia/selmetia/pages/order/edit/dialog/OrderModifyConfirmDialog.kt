/*
 * Shows a centered confirmation dialog for an order edit, driven by an OnSaveClickArgs parcel that
 * onDataReceived stores and initBaseData then reads for the message text, the negative-button
 * action and the customer phone. getLayoutContent must assign binding before initBaseData wires
 * the views. The phone decides which SMS hint is shown, and a checked-change on the listener sends
 * the SMS notice setting to the server, with replies observed on the main thread.
 */
package com.selmetia.selmetia.pages.order.edit.dialog

import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.app.workbench.evaluate.ModifyNoticeObserver
import com.selmetia.selmetia.databinding.DialogOrderModifyConfirmBinding
import com.selmetia.selmetia.pages.order.edit.OnSaveClickArgs
import com.selmetia.selmetia.view.ConfigObserver

import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.ui.module.text.ClickOption
import component.ui.util.IcoMoon
import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.io.getDomain

@Configuration
class OrderModifyConfirmDialog : BaseCenterDialogFragment(), CompoundButton.OnCheckedChangeListener, DataIntent.Listener {

    lateinit var binding: DialogOrderModifyConfirmBinding
    lateinit var parcel: OnSaveClickArgs

    /**
     * Sends a one-entry map where sms_notice_modify_order is 1 when checked and 0 when unchecked;
     * ModifyNoticeObserver is given isChecked along with the response.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val map = HashMap<String, Int>()
        map["sms_notice_modify_order"] = if (isChecked) 1 else 0
        API.ask(User::class.java).modifyNoticeSettings(map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ModifyNoticeObserver(
                    1,
                    isChecked
                )
            )
    }

    override fun initBaseData() {
        binding.tvContent.text = parcel.content
        // Opens the activity's save dialog first, then closes this one.
        binding.tvNegative.setOnClickListener {
            parcel.activity.showSaveDialog()
            dismiss()
        }
        binding.tvPositive.setOnClickListener {
            // fails if no parcel was received
            parcel
            dismiss()
        }
        val phone = parcel.phone
        // Null or blank phones also get the grey hint; otherwise the number must be 11 digits
        // starting with 1 and a second digit from 3 to 9, so 13812345678 passes while 12812345678
        // or a 10-digit number gets the brown warning.
        if (phone.isNullOrBlank() || phone.matches("^1[3456789]\\d{9}$".toRegex())) {
            val color = Color.parseColor("#888888")
            binding.tvSmsTips.setTextColor(color)
            // The 'tips' anchor maps to a ClickOption that opens the help article in
            // WebViewActivity, drawn in the same colour as the hint text.
            binding.tvSmsTips.setOptions(
                "开启后，顾客将收到短信提醒 <a href='tips'>&#xea0d;</a>",
                mutableMapOf(
                    "tips" to ClickOption(
                        {
                            WebViewActivity.start(
                                activity,
                                "客户短信提醒",
                                getDomain() + "/post/?article_id=68",
                                false
                            )
                        },
                        false,
                        color
                    )
                )
            )
        } else {
            // Warning colour used when the phone fails the format check.
            val color = Color.parseColor("#b07a42")
            binding.tvSmsTips.setTextColor(color)
            binding.tvSmsTips.setOptions(
                "当前手机号不符合发送要求，仅支持中国大陆11位手机号 <a href='tips'>&#xea0d;</a>",
                mutableMapOf(
                    "tips" to ClickOption(
                        {
                            WebViewActivity.start(
                                activity,
                                "客户短信提醒",
                                getDomain() + "/post/?article_id=68",
                                false
                            )
                        },
                        false,
                        color
                    )
                )
            )
        }
        // The icon-font typeface is what draws the character entity inside each anchor as an icon.
        binding.tvSmsTips.typeface = IcoMoon.typeface(requireContext())
        // The config reply goes to ConfigObserver with this dialog as its target.
        API.ask(User::class.java).configs()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ConfigObserver(
                    this,
                    12
                )
            )
    }

    override fun onDataReceived(data: Any?) {
        // A null argument closes the dialog and leaves parcel uninitialized; an argument of any
        // other type makes the cast throw.
        val orderEditSaveContent: OnSaveClickArgs? = data as OnSaveClickArgs?
        if (orderEditSaveContent == null) dismiss()
        else parcel = orderEditSaveContent
    }

    override fun getLayoutContent(parent: FrameLayout): View {
        // binding is assigned here, so every later access depends on this running first.
        return DialogOrderModifyConfirmBinding.inflate(layoutInflater, parent, false).apply {
            binding = this
        }.root
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_dialog_normal
    }

    override fun obtainShadow(): Float? {
        return 0.3f
    }
}
