/*
 * Bottom dialog offering share actions for an order. onDataReceived stores a Parcel with a
 * password and an OrderDetailShareHelperListener, getLayoutContent builds the binding by hand, and
 * initBaseData attaches the click handlers. Each action closes the dialog, then either calls a
 * listener method through dispatch or starts a settings or password screen from the listener's
 * activity. The parcel field is the shared state; if it is still null when initBaseData runs, no
 * handlers are attached.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.core.view.isVisible
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogNormalBinding
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailShareHelperListener
import com.selmetia.selmetia.app.workbench.order.PwdSettingActivity
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectorActivity
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class OrderShareSelectMethodDialog : BaseBottomDialogFragment(), DataIntent.Listener {
    /**
     * Set only in getLayoutContent; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: DialogNormalBinding
    /**
     * Null until onDataReceived stores a non-null Parcel; initBaseData and every click handler
     * read it.
     */
    var parcel: Parcel? = null
    override fun applyContentInset(): Boolean {
        return false
    }

    /**
     * Reads the listener before dismissing, always dismisses, and calls function only when a
     * listener exists, so a missing parcel or listener just closes the dialog.
     */
    fun dispatch(function: (OrderDetailShareHelperListener) -> Unit) {
        val listener = parcel?.listener
        dismiss()
        if (listener != null) {
            function(listener)
        }
    }

    override fun getLayoutContent(frameLayout: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_order_share_select_method, frameLayout, false)
        // Bind every child view; the id of the first missing one is reported
        var missingId = R.id.tv_cancel
        // missingId is reassigned before each lookup, so the throw below names the view that came
        // back null; e.g. if tv_copy_url is absent the message names it and the later ids are
        // never looked up.
        val tvCancel = MathUtils.findChildViewById<PBTextView>(view, missingId)
        if (tvCancel != null) {
            missingId = R.id.tv_commit_permission
            val tvCommitPermission = MathUtils.findChildViewById<PBTextView>(view, missingId)
            if (tvCommitPermission != null) {
                missingId = R.id.tv_copy_url
                val tvCopyUrl = MathUtils.findChildViewById<PBTextView>(view, missingId)
                if (tvCopyUrl != null) {
                    missingId = R.id.tv_download_permission
                    val tvDownloadPermission = MathUtils.findChildViewById<PBTextView>(view, missingId)
                    if (tvDownloadPermission != null) {
                        missingId = R.id.tv_select_setting
                        val tvSelectSetting = MathUtils.findChildViewById<PBTextView>(view, missingId)
                        if (tvSelectSetting != null) {
                            missingId = R.id.tv_selector_pwd
                            val tvSelectorPwd = MathUtils.findChildViewById<TextView>(view, missingId)
                            if (tvSelectorPwd != null) {
                                missingId = R.id.tv_set_pwd
                                val tvSetPwd = MathUtils.findChildViewById<PBTextView>(view, missingId)
                                if (tvSetPwd != null) {
                                    missingId = R.id.tv_share_mini
                                    val tvShareMini = MathUtils.findChildViewById<PBTextView>(view, missingId)
                                    if (tvShareMini != null) {
                                        // The layout root must be a LinearLayout or this cast
                                        // throws.
                                        val root = view as LinearLayout
                                        binding = DialogNormalBinding(
                                            root, tvCancel, tvCommitPermission, tvCopyUrl, tvDownloadPermission,
                                            tvSelectSetting, tvSelectorPwd, tvSetPwd, tvShareMini
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; that id's resource name forms the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initBaseData() {
        // Without a parcel the method returns before any click listener is set here.
        val parcel = parcel ?: return
        val pwd = parcel.pwd
        // Shown only for a non-empty password, though the text on the next line is formatted
        // either way.
        binding.tvPositive.isVisible = !pwd.isNullOrEmpty()
        (binding.tvPositive as TextView).text = String.format("(微信选片密码：%s)", pwd)
        (binding.vDivider1 as View).setOnClickListener {
            dispatch {
                it.shareToMiniProgram()
            }
        }
        binding.tvAppendContent.setOnClickListener {
            dispatch {
                it.copyUrl()
            }
        }
        // Follows the same order as dispatch (capture listener, dismiss, act) but opens
        // OrderSettingSelectorActivity from the listener's activity; detailInfo.id must be
        // non-null or !! throws.
        binding.tvNegative.setOnClickListener {
            val listener = this.parcel?.listener
            dismiss()
            if (listener != null) {
                with(listener) {
                    activity.startActivity(
                        DataIntent.post(
                            activity,
                            OrderSettingSelectorActivity::class.java,
                            OrderSettingSelectorActivity.Parcel(detailInfo.id!!)
                        )
                    )
                }
            }
        }
        (binding.tvTitle as View).setOnClickListener {
            val listener = this.parcel?.listener
            dismiss()
            if (listener != null) {
                with(listener) {
                    // Password screen data is the order id plus its selectPwd; id must be non-null
                    // here too.
                    val pwdInfo = with(detailInfo) { PwdSettingActivity.PwdInfo(id!!, selectPwd) }
                    activity.startActivity(DataIntent.post(activity, PwdSettingActivity::class.java, pwdInfo))
                }
            }
        }
        binding.tvContent.setOnClickListener {
            dispatch {
                it.setPermission()
            }
        }
        binding.ivClose.setOnClickListener {
            dispatch {
                it.setCommitPermission()
            }
        }
        // Only closes the dialog; the listener is not told.
        binding.cbCheckbox.setOnClickListener {
            dismiss()
        }
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    override fun onDataReceived(data: Any?) {
        // A null argument leaves any earlier parcel in place; a non-null value of another type
        // makes the cast throw.
        val parcel = data as Parcel? ?: return
        this.parcel = parcel
    }

    interface OnMethodSelectedListener

    /**
     * Holds the password shown in the dialog and the listener that receives the chosen action;
     * either may be null.
     */
    data class Parcel(val pwd: String?, val listener: OrderDetailShareHelperListener?)
}
