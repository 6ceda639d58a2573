/*
 * Lets the user turn a visitor password on or off and set its value, then hands the result back
 * through the received VisitorSettingData's onCommit. The binding is built in getLayoutContent and
 * the input listeners are attached in initViewBeforeDataIntent. onDataReceived then fills the
 * switch and field, so those listeners keep password and isOpen in step with the views. Saving
 * with the switch off commits an empty password; with it on, it validates the text and confirms
 * through a VisitorPasswordSettingPrompt dialog, which does the commit.
 */
package com.selmetia.selmetia.pages.message.visitor

import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import android.view.View

import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.app.common.WebViewActivity
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import com.selmetia.selmetia.databinding.ActivityVisitorPasswordSettingBinding
import com.selmetia.selmetia.tools.builtin.user.BuiltinUserWechatAppVersionTool

import component.ui.widget.toolbar.ToolbarView
import component.ui.widget.toolbar.`ToolbarView$Menu`
import component.utilities.android.DataIntent

import kotlinx.coroutines.launch

import org.dranetix.openid.ToastHelper

class VisitorPasswordSettingActivity : SelmeTiaActivity(), DataIntent.Listener {
    lateinit var binding: ActivityVisitorPasswordSettingBinding
    /**
     * Set only in onDataReceived; saving reads it, so data must arrive before the save item is
     * used.
     */
    lateinit var parcel: VisitorSettingData
    var password: String = ""
    var isOpen: Boolean = false

    /**
     * Also read by VisitorPasswordSettingPrompt to choose its text and click behaviour.
     */
    var isWechatMiniAppVersionSupport = false

    override fun initBaseData() {
        lifecycleScope.launch {
            val fragmentManager = supportFragmentManager
            val progressDialog = CommonProgressDialog()
            progressDialog.defFragmentManager = fragmentManager
            progressDialog.defCancelable = true
            progressDialog.setProgressVisible(true)
            progressDialog.show()
            val versionDto = BuiltinUserWechatAppVersionTool.getVersionSupportByType(
                BuiltinUserWechatAppVersionTool.VersionType.XCXMM
            )
            // 未取到版本信息时视为支持
            isWechatMiniAppVersionSupport = versionDto == null || versionDto.canUse == 1
            progressDialog.dismiss()
            // When unsupported, the hint is shown and tapping it opens the upgrade page; otherwise
            // its listener is cleared.
            if (isWechatMiniAppVersionSupport) {
                binding.tvVersionTips.visibility = View.GONE
                binding.tvVersionTips.setOnClickListener(null)
            }else{
                binding.tvVersionTips.visibility = View.VISIBLE
                binding.tvVersionTips.setOnClickListener {
                    gotoUpdateMiniApp()
                }
            }
        }
    }

    /**
     * -1 means no layout resource; the view comes from getLayoutContent instead.
     */
    override fun getLayoutRes() = -1

    override fun getLayoutContent(): View {
        binding = ActivityVisitorPasswordSettingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViewBeforeDataIntent() {
        binding.edtSetGuestPwd.doAfterTextChanged { password = it?.toString() ?: "" }

        binding.swPassword.setOnCheckedChangeListener { _, isChecked ->
            isOpen = isChecked
            // Clearing the field also runs the text listener above, so password becomes empty when
            // the switch is turned off.
            if (!isChecked) binding.edtSetGuestPwd.setText("")
        }
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)

        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存")
    }

    override fun onOptionsItemSelected(id: Int) {
        super.onOptionsItemSelected(id)
        if (id != SelmeTiaConstantActivity.OPTION_ITEM_1) return
        if (!isOpen) {
            // 关闭访客密码，直接以空密码提交
            parcel.onCommit("")
            finish()

            return
        }

        // 进行参数校验
        if (password.isEmpty()) {
            ToastHelper.show("请输入访客密码")
            return
        }

        // Example: "123" is rejected and "1234" passes; no upper limit is checked here.
        if (password.length < 4) {
            ToastHelper.show("密码长度不能小于4")
            return
        }

        // 开始提交参数
        // 弹出对话框，提示是否保存
        val fragment = CommonDialog()
        val prompt = VisitorPasswordSettingPrompt(this@VisitorPasswordSettingActivity, password)
        // The prompt is posted to the dialog before show, and its positive button does the commit
        // and finish for this path.
        DataIntent.post(fragment, prompt)

        fragment.show(supportFragmentManager, "")
    }

    override fun onDataReceived(dataAny: Any?) {
        // A missing or null payload closes the screen, since parcel would stay uninitialised.
        val data = dataAny as VisitorSettingData?
        if (null == data) {
            finish()
            return
        }

        this.password = data.password
        this.isOpen = data.isOpen
        this.parcel = data

        // These run after the listeners were attached, so they also update isOpen and password
        // through them.
        binding.swPassword.isChecked = isOpen
        binding.edtSetGuestPwd.setText(password)
    }

    fun gotoUpdateMiniApp() {
        // Builds a source id tagged with the current user id, which is passed to the web page
        // along with the user's is_v flag.
        val xcxSource: String = Fi
            .with("访客-访客版本密码设置-小程序版本")
            .data("user_id", Session.sSession.userInfo.id)
            .commitWithID()
        WebViewActivity.startWithSentTime(
            this@VisitorPasswordSettingActivity,
            "/vip/v2/introWxApp?sourceName=Workbench&is_v=" + Session.sSession.userInfo.is_v,
            xcxSource
        )
    }


}
