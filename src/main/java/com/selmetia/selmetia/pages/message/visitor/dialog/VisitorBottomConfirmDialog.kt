/*
 * Shows a bottom confirmation dialog whose title, body and button labels come from a
 * MoveToBlacklistConfirm received through DataIntent. On confirm, when either customer id is
 * nonzero, it dismisses itself, then opens a cancelable progress dialog on the originating
 * dialog's child fragment manager. It then launches, in that dialog's lifecycle scope, one of that
 * dialog's list operations chosen by classId. With both ids zero no operation runs, and a
 * per-classId message goes to a instead.
 */
package com.selmetia.selmetia.pages.message.visitor.dialog

import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.DialogVisitorConfirmBinding
import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import org.dranetix.openid.a
import android.view.View

/**
 * Confirmation dialog driven entirely by the MoveToBlacklistConfirm delivered through
 * onDataReceived; parcel must be set before initBaseData runs.
 */
@Configuration
class VisitorBottomConfirmDialog : BaseFullScreenDialog(), DataIntent.Listener {

    lateinit var parcel: MoveToBlacklistConfirm

    lateinit var binding:DialogVisitorConfirmBinding

    override fun isLightBar(): Boolean = false

    override fun onDataReceived(obj: Any?) {
        // A null obj dismisses the dialog and leaves parcel unset. A non-null object of another
        // type throws ClassCastException from the cast.
        parcel = obj as MoveToBlacklistConfirm? ?: return dismiss()
    }

    override fun getLayoutContent(container: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_visitor_confirm, container, false)
        // binding is assigned only here, so getLayoutContent must run before initBaseData reads
        // it.
        binding = DialogVisitorConfirmBinding.bind(view)
        return view
    }

    override fun obtainAnimations(): Int? = R.style.animations_popup_in_drop_out

    override fun initBaseData() {
        setMarginBottom(binding.tvCancel)

        binding.tvTitle.text = parcel.title
        binding.tvContent.text = parcel.content
        binding.tvConfirm.text = parcel.confirmText
        binding.tvCancel.text = parcel.cancelText
        binding.tvConfirm.setOnClickListener {
            // Work is scheduled on parcel.dialog rather than on this dialog, because this one is
            // dismissed first; its lifecycleScope cancels the coroutine when that dialog is
            // destroyed.
            val dialog = parcel.dialog

            // Either id being nonzero is enough. For example, wxCustomerId 0 and wxAppCustomerId 5
            // still proceeds, and both values are passed on unchanged.
            if (parcel.wxCustomerId!=0||parcel.wxAppCustomerId!=0){
                dismiss()

                val fragmentManager = dialog.childFragmentManager
                CommonProgressDialog().apply {
                    defFragmentManager = fragmentManager
                    defCancelable = true
                    setProgressVisible(true)
                    this.setFullDialog(false)
                    show()
                }.also {
                    // it is the progress dialog created above, handed to whichever operation runs.
                    dialog.lifecycleScope.launch {
                        // kind 0: add to blacklist, 1: add to do-not-disturb list, otherwise: remove from blacklist
                        when(parcel.classId.toInt()) {
                            0 -> {
                                dialog.addToBlacklist(parcel.wxCustomerId, parcel.wxAppCustomerId, it)
                            }
                            1 -> {
                                dialog.addToWhiteList(parcel.wxCustomerId, parcel.wxAppCustomerId, it)
                            }
                            else -> {
                                dialog.removeFromBlacklist(parcel.wxCustomerId, parcel.wxAppCustomerId, it)
                            }
                        }
                    }
                }
            } else {
                // The same classId mapping as the operations selects the message, so any value
                // other than 0 or 1 gets the remove message.
                when(parcel.classId.toInt()) {
                    0 -> {
                        a.showWarn("加入黑名单失败")
                    }
                    1 -> {
                        a.showWarn("加入免打扰名单失败")
                    }
                    else -> {
                        a.showWarn("移出黑名单失败")
                    }
                }
            }
        }

        // Cancel only dismisses; no progress dialog or operation starts.
        binding.tvCancel.setOnClickListener { dismiss() }
    }

}
