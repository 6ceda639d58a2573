/*
 * Shows a guide dialog that cannot be cancelled and that receives an OrderCompleter through
 * DataIntent. The close button opens a CommonDialog carrying a MarketClearCallback bound to this
 * dialog. The confirm button reports the click to the server, starts GuideTodoActivity with the
 * next guide step and then dismisses. onDataReceived stores the payload and changes the guide text
 * for users on a VIP trial.
 */
package com.selmetia.selmetia.pages.module.guide.dialog

import android.text.Html
import android.view.View
import android.widget.FrameLayout
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback
import com.selmetia.selmetia.pages.module.guide.GuideTodoActivity
import com.selmetia.selmetia.tools.base.OrderCompleter
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import com.selmetia.selmetia.databinding.DialogGuideNovicesBinding

@Configuration
class NovicesGuideDialog : BaseCenterDialogFragment(), DataIntent.Listener {

    lateinit var binding:DialogGuideNovicesBinding

    /**
     * Set only by onDataReceived, so it stays null until a payload arrives.
     */
    var parcel: OrderCompleter? = null

    override fun obtainCancelable() = false

    override fun getLayoutContent(parent: FrameLayout): View {
        // initBaseData and onDataReceived both read binding, and a lateinit read before this
        // assignment throws.
        binding = DialogGuideNovicesBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    override fun initBaseData() {
        binding.tvClose.setOnClickListener {
            Fi.commit("新手引导-弹窗-关闭")
            var dialog = CommonDialog()
            // This dialog stays open; the posted callback holds a reference to it.
            DataIntent.post(dialog, MarketClearCallback(this))
            dialog.show(childFragmentManager, "")
        }
        binding.tvOk.setOnClickListener {
            Fi.commit("新手引导-弹窗-好")
            // subscribe() is called with no observer, so the server's reply is ignored.
            API.ask(Selmetia::class.java).setUserClickGood().subscribe()
            val context = requireActivity()
            context.startActivity(
                DataIntent.post(
                    context, GuideTodoActivity::class.java,
                    GuideTodoActivity.GuideData.Work(
                        R.drawable.guide_novices_02, null, null, Html.fromHtml(
                            "上传<strong><font color=\"#333333\">封面</font></strong>和<strong><font color=\"#333333\">微信二维码</font></strong>，将会在你的网站或小程序中展示给客户"
                        ), "完善资料", {}
                    )
                )
            )
            dismiss()
        }
    }

    override fun onDataReceived(obj: Any?) {
        // A null payload dismisses the dialog at once. A non-null value of another type makes the
        // cast throw.
        val data = obj as OrderCompleter? ?: run { dismiss(); return }
        parcel = data

        // Otherwise the default text from the layout stays in place.
        if (Session.sSession.userInfo.isTestVip) {
            binding.tvGuideText.text = "恭喜您已获得三天VIP免费试用，快看看拾光盒子可以用来做什么吧"
        }

    }

}
