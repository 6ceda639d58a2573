/*
 * Shows a bottom sheet that lets the user pick a share platform or copy, and reports the choice to
 * a listener passed in a Parcel. onDataReceived stores the listener. getLayoutContent inflates the
 * layout and fills binding with every required view. initBaseData needs both of them and sets each
 * view's visibility and click action. Each action dismisses the sheet first and only then calls
 * the listener that was held at click time; the view read as cbCheckbox only dismisses.
 */
package com.selmetia.selmetia.common.dialog

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.math.MathUtils
import androidx.transition.ViewUtilsApi19

import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogNormalBinding
import com.selmetia.selmetia.pages.module.setting.notice.NotificationSettingActivity
import com.umeng.socialize.bean.SHARE_MEDIA

import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

/**
 * 分享平台选择
 */
@Configuration
class CommonSharePlatformSelectorDialog() : BaseBottomDialogFragment(), DataIntent.Listener {

    /**
     * Stays null if no Parcel arrives; initBaseData then returns without setting any visibility or
     * click handler.
     */
    var listener: ViewUtilsApi19? = null
    /**
     * Assigned only inside getLayoutContent, after all eight child views are found.
     */
    lateinit var binding: DialogNormalBinding

    override fun getLayoutContent(layout: FrameLayout): View? {
        val root = layoutInflater.inflate(R.layout.dialog_share_platform_selector, layout, false)
        // missingId tracks the lookup in progress, so the thrown message names the first view
        // absent from the layout. For example, a layout without tv_share_qq fails after the
        // cancel, copy and facebook lookups succeed.
        var missingId = R.id.tv_cancel
        val tvCancel = MathUtils.findChildViewById(root, missingId) as Button?
        if (tvCancel != null) {
            missingId = R.id.tv_share_copy
            val tvShareCopy = MathUtils.findChildViewById(root, missingId) as TextView?
            if (tvShareCopy != null) {
                missingId = R.id.tv_share_facebook
                val tvShareFacebook = MathUtils.findChildViewById(root, missingId) as TextView?
                if (tvShareFacebook != null) {
                    missingId = R.id.tv_share_qq
                    val tvShareQq = MathUtils.findChildViewById(root, missingId) as TextView?
                    if (tvShareQq != null) {
                        missingId = R.id.tv_share_qzone
                        val tvShareQzone = MathUtils.findChildViewById(root, missingId) as TextView?
                        if (tvShareQzone != null) {
                            missingId = R.id.tv_share_sina
                            val tvShareSina = MathUtils.findChildViewById(root, missingId) as TextView?
                            if (tvShareSina != null) {
                                missingId = R.id.tv_share_wechat_cycle
                                val tvShareWechatCycle = MathUtils.findChildViewById(root, missingId) as TextView?
                                if (tvShareWechatCycle != null) {
                                    missingId = R.id.tv_share_wechat_friend
                                    val tvShareWechatFriend = MathUtils.findChildViewById(root, missingId) as TextView?
                                    if (tvShareWechatFriend != null) {
                                        // Throws ClassCastException if the root view is not a
                                        // LinearLayout.
                                        val rootLayout = root as LinearLayout
                                        binding = DialogNormalBinding(
                                            rootLayout, tvCancel, tvShareCopy,
                                            tvShareFacebook, tvShareQq, tvShareQzone, tvShareSina,
                                            tvShareWechatCycle, tvShareWechatFriend
                                        )
                                        return rootLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // a view required by the layout is missing
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun applyContentInset(): Boolean = false

    override fun obtainAnimations(): Int? = R.style.animations_popup_in_drop_out

    /**
     * Expects a Parcel. Null data leaves listener null, and any other type throws
     * ClassCastException.
     */
    override fun onDataReceived(data: Any?) {
        val parameter = data as Parcel?
        listener = parameter?.listener
    }

    override fun initBaseData() {
        // The early return leaves every view with the visibility set in its layout and with no
        // click handler, so tapping does nothing.
        val finalListener = listener ?: return

        (binding.vDivider1 as TextView).visibility = View.VISIBLE
        (binding.tvTitle as TextView).visibility = View.VISIBLE

        // When the listener is a WechatBindShareListener, the views wired to QQ, QZONE and SINA
        // are hidden, leaving the WEIXIN and WEIXIN_CIRCLE views shown.
        val isBindWechat = finalListener is com.selmetia.selmetia.pages.module.setting.notice.WechatBindShareListener
        (binding.tvContent as TextView).visibility = if (isBindWechat) View.GONE else View.VISIBLE
        (binding.tvNegative as TextView).visibility = if (isBindWechat) View.GONE else View.VISIBLE
        (binding.tvPositive as TextView).visibility = if (isBindWechat) View.GONE else View.VISIBLE
        (binding.tvAppendContent as TextView).visibility = View.GONE

        (binding.ivClose as TextView).visibility = if (finalListener.enableCopy()) View.VISIBLE else View.GONE

        (binding.vDivider1 as TextView).setOnClickListener {
            // The listener is read before dismiss and that local copy is notified, so the callback
            // still goes to the listener seen at click time even if dismissal changes the field.
            // The other handlers repeat this order.
            val currentListener = listener
            dismiss()
            currentListener?.onPlatformSelected(SHARE_MEDIA.WEIXIN)
        }
        (binding.tvTitle as TextView).setOnClickListener {
            val currentListener = listener
            dismiss()
            currentListener?.onPlatformSelected(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        (binding.tvContent as TextView).setOnClickListener {
            val currentListener = listener
            dismiss()
            currentListener?.onPlatformSelected(SHARE_MEDIA.QQ)
        }
        (binding.tvNegative as TextView).setOnClickListener {
            val currentListener = listener
            dismiss()
            currentListener?.onPlatformSelected(SHARE_MEDIA.QZONE)
        }
        (binding.tvPositive as TextView).setOnClickListener {
            val currentListener = listener
            dismiss()
            currentListener?.onPlatformSelected(SHARE_MEDIA.SINA)
        }
        (binding.tvAppendContent as TextView).setOnClickListener {
            val currentListener = listener
            dismiss()
            currentListener?.onPlatformSelected(SHARE_MEDIA.FACEBOOK)
        }

        (binding.ivClose as TextView).setOnClickListener {
            // This view is shown only when enableCopy() returned true during setup, and its
            // handler reports the copy action instead of a platform.
            val currentListener = listener
            dismiss()
            currentListener?.onCopyClick()
        }
        (binding.cbCheckbox as Button).setOnClickListener { dismiss() }
    }

    /**
     * Carries the listener through DataIntent into onDataReceived. The listener here is non-null,
     * so the field becomes null only when no Parcel is delivered.
     */
    class Parcel(val listener: ViewUtilsApi19)

}
