/*
 * Shows a centered dialog with a title, rich-text content with clickable links, a primary button,
 * an optional link button and a close control, all filled from a caller-supplied Parcel. The
 * Parcel arrives through onDataReceived and the binding is set when the layout is inflated.
 * initBaseData reads both lateinit fields, so both steps must happen before it runs. onDismiss
 * passes the close event back to the Parcel's onDialogClose hook, which does nothing by default.
 */
package com.selmetia.selmetia.common.dialog

import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogVipBinding
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class CommonVipDialog : BaseCenterDialogFragment(), DataIntent.Listener {
    lateinit var binding: DialogVipBinding
    lateinit var parcel: Parcel

    override fun getLayoutContent(frameLayout: FrameLayout): View? {
        val rootView = layoutInflater.inflate(R.layout.dialog_vip, frameLayout, false)

        val binding = DialogVipBinding.bind(rootView)
        this.binding = binding
        return binding.root
    }

    override fun onDataReceived(data: Any?) {
        // Null data returns early and leaves parcel unset. A non-null value that is not a Parcel
        // throws ClassCastException.
        val parcel = data as Parcel? ?: return
        this.parcel = parcel
    }

    override fun initBaseData() {
        binding.tvTitle.text = parcel.obtainTitle()

        binding.tvContent.text = parcel.obtainContent()

        // 设置链接可点击（超链接）
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()

        // 创建按钮对应的属性
        val buttonProps = parcel.obtainPrimaryButtonProps()
        // 更新按钮名称
        binding.tvPositive.text = buttonProps.text()
        // 添加按钮点击事件
        binding.tvPositive.setOnClickListener {
            // 点击事件触发的动作
            buttonProps.onClick()
            // The primary action runs before dismiss, but the link button below dismisses first
            // and then runs its action.
            dismiss()
        }
        // 如果开启了链接按钮, 则开启链接按钮
        binding.run {

            val linkProps = parcel.obtainLinkButtonProps()

            if(linkProps == null) {
                // GONE rather than INVISIBLE, so the hidden link button takes up no layout space.
                tvLink.visibility = View.GONE
            } else {
                tvLink.visibility = View.VISIBLE
                tvLink.text = linkProps.text()
                tvLink.setOnClickListener {
                    dismiss()
                    linkProps.onClick()
                }
            }
        }


        // 关闭按钮
        binding.vClose.setOnClickListener {
            dismiss()
        }

    }

    override fun onDismiss() {
        // This reads the lateinit parcel, so it throws if no Parcel was ever received.
        parcel.onDialogClose()
    }


    // 弹窗所需的数据
    interface Parcel {

        fun obtainTitle(): String
        fun obtainContent(): Spanned
        fun obtainPrimaryButtonProps(): ButtonProps
        // 返回 null 时隐藏链接按钮
        fun obtainLinkButtonProps(): ButtonProps?
        fun onDialogClose() {}
    }

    interface ButtonProps {

        fun text(): String
        fun onClick()
    }
}
