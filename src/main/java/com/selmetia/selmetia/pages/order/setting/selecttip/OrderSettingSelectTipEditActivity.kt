/*
 * Lets the user edit a tip text with placeholder variables and save it to the server. The caller
 * supplies a Parcel through DataIntent, and onDataReceived stores it. initBaseData reads
 * parcel.content, so the Parcel must arrive before initBaseData runs. Text watchers keep the
 * colouring, the character count and the error hint current while the user types. Variables can be
 * inserted from a dialog, and a reference template can be loaded. Saving checks the text and then
 * sends it, together with the Parcel's isOpen flag, through modifySelectTip.
 */
package com.selmetia.selmetia.pages.order.setting.selecttip

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.ActivityOrderSettingSelectTipEditBinding
import com.selmetia.selmetia.pages.order.setting.selecttip.dialog.SelectTipVariableDialog
import com.selmetia.selmetia.tools.builtin.DelPrecheckToolCallback
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.user.info.ApiUserInfo
import component.network.data.ApiResponse
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import com.hjq.toast.Toaster
import org.dranetix.openid.ToastHelper

class OrderSettingSelectTipEditActivity : SelmeTiaActivity(),DataIntent.Listener {

    lateinit var binding: ActivityOrderSettingSelectTipEditBinding
    lateinit var parcel : Parcel

    /**
     * isOpen and content come from the caller. At save, isOpen is sent as 1 or 0, and content only
     * seeds the editor.
     */
    class Parcel(val isOpen: Boolean,val content: String)

    override fun getActivityTitle(): String {
        return "全局选片提示"
    }

    override fun getLayoutContent(): View {
        return ActivityOrderSettingSelectTipEditBinding.inflate(layoutInflater,null,false).also { binding=it }.root
    }

    override fun getLayoutRes()= -1

    override fun initBaseData() {
        Toaster.fitNavBottom(binding.root)
        binding.etContent.addTextChangedListener(ColoringTextWatcher())
        binding.etContent.setOnKeyListener(SelectTipKeyListener(binding.etContent))
        // Keep the character count and the variable error hint in sync with the content
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val content=s?.toString().orEmpty()
                binding.tvCount.text=content.length.toString()
                binding.tvError.isVisible=!SelectTipHelper.isContentValid(content)
            }
        })
        // An empty incoming content falls back to the template with {photo_count} and
        // {additional_price}. The watchers are registered above this line, so setText also sets
        // the count and error hint for the first time.
        binding.etContent.setText(parcel.content.ifEmpty { "感谢您选择我们的服务！\n请仔细挑选您喜欢的照片。您可以选择最多 {photo_count} 张照片，选择后请点击确认按钮提交。如有额外喜欢的照片，可选择加选，加选费用为 {additional_price} 元/张。\n祝您选片愉快！" })
        binding.tvVariable.setOnClickListener {
            SelectTipVariableDialog().also {
                // Insert the chosen variable at the cursor, replacing any selection
                it.onInsert= {piece->
                    binding.etContent.text?.also { editable ->
                        var start = binding.etContent.selectionStart
                        // selectionStart can be -1 when the field has no cursor, so it is clamped
                        // to 0 before the replace.
                        if(start<0)start=0
                        var end = binding.etContent.selectionEnd
                        if(end<start)end=start
                        // The variable is padded with spaces. For example, a cursor at 5 with
                        // piece {photo_count} inserts 15 characters and moves the cursor to 20.
                        val paddedPiece=" $piece "
                        editable.replace(start,end,paddedPiece)
                        binding.etContent.setSelection(start+paddedPiece.length)
                    }
                }
            }.show(supportFragmentManager,"")
        }
        binding.tvReference.setOnClickListener {
            // Blank or whitespace-only text is replaced directly by the template, and the cursor
            // is placed at its end.
            if(binding.etContent.text.toString().isBlank()){
                binding.etContent.setText("感谢您选择我们的服务！\n请仔细挑选您喜欢的照片。您可以选择最多 {photo_count} 张照片，选择后请点击确认按钮提交。如有额外喜欢的照片，可选择加选，加选费用为 {additional_price} 元/张。\n祝您选片愉快！")
                binding.etContent.setSelection(binding.etContent.text?.length?:0)
            }else{
                // If there is existing text, a CommonDialog opens with a DelPrecheckToolCallback
                // posted to it through DataIntent, and the text is not overwritten here.
                CommonDialog().also { DataIntent.post(it, DelPrecheckToolCallback(this@OrderSettingSelectTipEditActivity)) }.show(supportFragmentManager,"")
            }
        }
        binding.btnSave.setOnClickListener {
            // The text is trimmed before both checks, so whitespace-only input counts as empty and
            // the trimmed text is what gets sent.
            val content=binding.etContent.text.toString().trim()
            if(content.isEmpty()){
                ToastHelper.showWarn("选片提示不能为空～")
            }else if(!SelectTipHelper.isContentValid(content)){
                ToastHelper.showWarn("选片提示变量错误，请修改后重试～")
            }else{
                lifecycleScope.launch { save(content) }
            }
        }
    }

    override fun onDataReceived(data: Any?) {
        // A null payload finishes the activity instead of leaving parcel uninitialised.
        this.parcel=(data as Parcel?)?:return finish()
    }

    private suspend fun save(content: String) {
        when(val it= RequestTool.create(ApiUserInfo::class.java).modifySelectTip(ApiUserInfo.ModifySelectTipParam(if(parcel.isOpen)1 else 0,content,null))){
            is ApiResponse.Ok -> {
                it.data
                ToastHelper.showSuccess("保存成功")
                Session.sSession.updateUserInfo(null)
                finish()
            }
            else->ToastHelper.showWarn("保存失败")
        }
    }

}
