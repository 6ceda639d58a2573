/*
 * Shows a share code in a centred dialog, copies a share message built from it, and toggles a
 * per-user auto-fill setting that is saved on the server. onDataReceived must store the Parcel
 * before initBaseData reads it. getLayoutContent binds the views, and initBaseData then sets up
 * the checkbox from the session and wires the clicks. Enabling the checkbox first opens a
 * CommonDialog. Disabling it calls requestAndModifyAutoFill, which updates the server, the session
 * flag and the checkbox image.
 */
package com.selmetia.selmetia.pages.order.detail.dialog

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.math.MathUtils
import androidx.lifecycle.lifecycleScope

import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.user.info.ApiUserInfo

import component.network.data.ApiResponse
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

import kotlinx.coroutines.launch

import org.dranetix.openid.ToastHelper

/**
 * 订单 - 选片分享
 */
@Configuration
class OrderSelectPhotoShareDialog : BaseCenterDialogFragment(), DataIntent.Listener {

    /**
     * Carries the share code that is shown in tvCode and put into the copied message.
     */
    data class Parcel(val code: String)

    private lateinit var ivFill: AppCompatImageView

    private lateinit var ivHelp: AppCompatImageView

    private lateinit var tvAgree: AppCompatTextView

    private lateinit var tvCode: AppCompatTextView

    private lateinit var tvCopy: AppCompatTextView

    /**
     * Set only in onDataReceived; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var parcel: Parcel

    /**
     * Local copy of the session flag; only the value 1 counts as checked.
     */
    private var isChecked: Boolean = false

    override fun getLayoutContent(layout: FrameLayout): View {

        val root = layoutInflater.inflate(R.layout.dialog_select_photo_share_dialog, layout, false)

        // Every view of the layout is required; the first missing one fails the inflation
        fun <T : View> requiredChild(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        requiredChild<AppCompatImageView>(R.id.ic_icon)
        this.ivFill = requiredChild(R.id.iv_fill)
        this.ivHelp = requiredChild(R.id.iv_help)
        requiredChild<LinearLayoutCompat>(R.id.ll_content)
        this.tvAgree = requiredChild(R.id.tv_agree)
        this.tvCode = requiredChild(R.id.tv_code)
        this.tvCopy = requiredChild(R.id.tv_copy)
        requiredChild<AppCompatTextView>(R.id.tv_title)

        // The layout root must be a LinearLayoutCompat, or this cast throws ClassCastException.
        return root as LinearLayoutCompat
    }

    override fun initBaseData() {

        // For example, a flag of 1 gives true, while 0 or 2 gives false.
        isChecked = Session.sSession.userInfo.is_autofill_xuanpian_link == 1
        refreshCheckedUI()

        this.tvCode.text = parcel.code

        ivHelp.setOnClickListener {

        }

        tvCopy.setOnClickListener {

            // When checked, the code is part of the link itself; otherwise it follows the link as
            // a separate code.
            val msg = if (isChecked) {
                "请在电脑端用浏览器复制链接： https://www.share.example/xuan?pwd=${parcel.code}"
            } else {
                "请在电脑端用浏览器复制链接： https://www.share.example/xuan 提取码 ${parcel.code}"
            }

            MathUtils.copyToBoard(requireContext(), msg)

            ToastHelper.show("选片链接已复制到剪切板")

            dismiss()
        }

        this.tvAgree.setOnClickListener {
            dismiss()
        }

        this.ivFill.setOnClickListener {

            // Enabling goes through a CommonDialog, which gets a MarketClearCallback built with
            // this dialog, posted before it is shown; disabling sends the request at once.
            if (!isChecked) {
                val callback = MarketClearCallback(this)
                CommonDialog()
                    .also { DataIntent.post(it, callback) }
                    .show(childFragmentManager, "")
            } else {
                requestAndModifyAutoFill(false)
            }
        }

    }

    fun refreshCheckedUI() {
        if (isChecked) {
            this.ivFill.setImageResource(R.drawable.icon_check_rect_enabled_13dp)
        } else {
            this.ivFill.setImageResource(R.drawable.icon_check_rect_disabled_13dp)
        }
    }

    /**
     * Shows a cancelable progress dialog, sends the change in the activity's lifecycleScope, and
     * dismisses the progress dialog on both branches before updating the checkbox.
     */
    fun requestAndModifyAutoFill(isFill: Boolean) {

        val fragmentManager = childFragmentManager
        val dialog = CommonProgressDialog()
        dialog.defFragmentManager = fragmentManager
        dialog.defCancelable = true
        dialog.setProgressVisible(true)
        dialog.setFullDialog(false)

        dialog.show()

        requireActivity().lifecycleScope.launch {

            when (val it = RequestTool.create(ApiUserInfo::class.java).modifyAutoFillXuanPianLink(
                ApiUserInfo.ModifyAutoFillXuanPianLinkParam(
                    Session.sSession.userInfo.id,
                    isFill
                )
            )) {
                is ApiResponse.Ok -> {
                    dialog.dismiss()

                    // The local state and the session flag change only after the server accepts
                    // the request.
                    isChecked = isFill
                    Session.sSession.userInfo.is_autofill_xuanpian_link = if (isFill) 1 else 0
                    refreshCheckedUI()

                    return@launch
                }
                else -> {
                    dialog.dismiss()

                    // On any non-Ok response the checkbox returns to the opposite of isFill; the
                    // only caller passes false, so it goes back to checked.
                    isChecked = !isFill
                    refreshCheckedUI()

                    return@launch

                }
            }
        }

    }

    override fun onDataReceived(value: Any?) {
        // A null value dismisses the dialog and leaves parcel unset; a non-null value that is not
        // a Parcel throws ClassCastException.
        val parcel: Parcel = (value as Parcel?) ?: kotlin.run {
            dismiss()
            return
        }
        this.parcel = parcel
    }

}
