/*
 * Builds the customer SMS reminder settings screen and sends each reminder switch change to the
 * server. getLayoutContent inflates the layout, checks that every required view exists and stores
 * the root, the tips container and the six switches in binding. initViewBeforeDataIntent reads
 * binding, so it depends on getLayoutContent having run first. initBaseData requests the user
 * configs and hands the result, together with this activity, to SeriesSortResultObserver.
 * onCheckedChanged maps the id of a toggled switch to a server key, and modifyNotice sends that
 * one key per request.
 */
package com.selmetia.selmetia.pages.module.setting.notice

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBindings

import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.app.team.SeriesSortResultObserver
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.common.dialog.CommonVipDialogClickListener
import com.selmetia.selmetia.databinding.DialogFilterBinding
import com.selmetia.selmetia.pages.user.info.TeamPermissionObserver

import io.reactivex.android.schedulers.AndroidSchedulers

class SettingNoticeSMSActivity : SelmeTiaActivity(), CompoundButton.OnCheckedChangeListener {

    companion object {

        /**
         * Sends a one-entry map that turns true into 1 and false into 0. For example,
         * modifyNotice("sms_notice_cancel_order", true) sends {"sms_notice_cancel_order": 1}. The
         * response is observed on the Android main thread and passed to
         * TeamPermissionObserver(14).
         */
        @JvmStatic
        fun modifyNotice(key: String, value: Boolean) {
            val params = HashMap<String, Int>().apply {
                set(key, if (value) 1 else 0)
            }
            API.ask(User::class.java).modifyNoticeSettings(params).observeOn(AndroidSchedulers.mainThread()).subscribe(TeamPermissionObserver(14))
        }

    }

    lateinit var binding: DialogFilterBinding
    /**
     * Not assigned or read by any code in this class.
     */
    var mConfig: Map<*, *>? = null

    override fun getActivityTitle(): String {
        // This fixed title reads "customer SMS reminders".
        return "客户短信提醒"
    }

    override fun getLayoutContent(): View {
        val view = layoutInflater.inflate(R.layout.activity_setting_notice_sms, null, false)
        // Starts at the first id to be checked, so that if the very first lookup fails the error
        // below still names the right view.
        var missingId = R.id.ll_notice_tips
        // Looks up every required view; the first one that is missing stops the lookup and is reported below.
        run lookup@{
            val llNoticeTips = ViewBindings.findChildViewById<LinearLayoutCompat>(view, missingId) ?: return@lookup
            missingId = R.id.sw_cancel
            val swCancel = ViewBindings.findChildViewById<SwitchCompat>(view, missingId) ?: return@lookup
            missingId = R.id.sw_customer_wallet
            val swCustomerWallet = ViewBindings.findChildViewById<SwitchCompat>(view, missingId) ?: return@lookup
            missingId = R.id.sw_download
            val swDownload = ViewBindings.findChildViewById<SwitchCompat>(view, missingId) ?: return@lookup
            missingId = R.id.sw_modify
            val swModify = ViewBindings.findChildViewById<SwitchCompat>(view, missingId) ?: return@lookup
            missingId = R.id.sw_select
            val swSelect = ViewBindings.findChildViewById<SwitchCompat>(view, missingId) ?: return@lookup
            missingId = R.id.sw_shoot
            val swShoot = ViewBindings.findChildViewById<SwitchCompat>(view, missingId) ?: return@lookup
            missingId = R.id.tv_cancel_notice
            // The text views are only checked for existence and are not stored in binding, unlike
            // the switches.
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) == null) return@lookup
            missingId = R.id.tv_cancel_notice_content
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) == null) return@lookup
            missingId = R.id.tv_customer_wallet
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) == null) return@lookup
            missingId = R.id.tv_customer_wallet_content
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) == null) return@lookup
            missingId = R.id.tv_download_notice
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) == null) return@lookup
            missingId = R.id.tv_download_notice_content
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) == null) return@lookup
            missingId = R.id.tv_modify_notice
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) == null) return@lookup
            missingId = R.id.tv_modify_notice_content
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) == null) return@lookup
            missingId = R.id.tv_select_notice
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) == null) return@lookup
            missingId = R.id.tv_select_notice_content
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) == null) return@lookup
            missingId = R.id.tv_shoot_notice
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) == null) return@lookup
            missingId = R.id.tv_shoot_notice_content
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) == null) return@lookup
            // Fails with ClassCastException rather than the message below if the inflated root is
            // not a LinearLayout.
            val root = view as LinearLayout
            // The argument order must match the DialogFilterBinding constructor: root, tips
            // container, then the switches for cancel, customer wallet, download, modify, select
            // and shoot.
            binding = DialogFilterBinding(root, llNoticeTips, swCancel, swCustomerWallet, swDownload, swModify, swSelect, swShoot)
            return root
        }
        // Reached only through an early return from the lookup, when missingId holds the first
        // view that was not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getLayoutRes(): Int {
        return -1
    }

    override fun initBaseData() {
        // The configs response is handled on the main thread, because SeriesSortResultObserver
        // receives this activity.
        API.ask(User::class.java).configs().observeOn(AndroidSchedulers.mainThread()).subscribe(SeriesSortResultObserver(this@SettingNoticeSMSActivity, 18))
    }

    override fun initViewBeforeDataIntent() {
        (binding.rootView as LinearLayoutCompat).setOnClickListener(CommonVipDialogClickListener(this@SettingNoticeSMSActivity, 29))
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only the six switch ids send a request; any other id is ignored. The value sent is
        // buttonView.isChecked, which is the new state also passed in as isChecked.
        when (buttonView.id) {
            R.id.sw_modify -> {
                modifyNotice("sms_notice_modify_order", buttonView.isChecked)
            }
            R.id.sw_cancel -> {
                modifyNotice("sms_notice_cancel_order", buttonView.isChecked)
            }
            R.id.sw_download -> {
                modifyNotice("sms_notice_download_decorated", buttonView.isChecked)
            }
            R.id.sw_select -> {
                modifyNotice("sms_notice_select_original", buttonView.isChecked)
            }
            R.id.sw_shoot -> {
                modifyNotice("sms_notice_execute_order", buttonView.isChecked)
            }
            R.id.sw_customer_wallet -> {
                modifyNotice("sms_notice_customer_wallet", buttonView.isChecked)
            }
        }
    }

}
