/*
 * Turns a fetched list of dress numbers into one choice handed to onCommit. The caller shows the
 * progress dialog, and this observer closes it on either outcome. On success, a SinglePicker lists
 * the names in the same order as data. A preset pick commits at once; the custom entry commits
 * only after its input dialog returns text.
 */
package com.selmetia.selmetia.app.workbench.series.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.observer.APIObserver
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.common.dialog.CommonInputDialog
import com.selmetia.selmetia.common.dialog.CommonProgressDialog
import component.ui.widget.picker.SinglePicker
import component.utilities.android.DataIntent
import org.dranetix.openid.ToastHelper

/**
 * Callback for the dress-number list. Both outcomes close the progress dialog; success shows a
 * single-choice picker starting at selectedNum. A preset hands ("", its id) to onCommit; the
 * 999999 entry ("custom") first asks for a text of at most 5 characters and hands (text, 999999).
 */
class SeriesDressNumSubscriber(
    private val progressDialog: CommonProgressDialog,
    private val activity: FragmentActivity,
    private val selectedNum: Int,
    private val onCommit: (String, Int) -> Unit
) : APIObserver<List<Series.DressNum>>() {

    override fun onFailure(message: String?) {
        ToastHelper.show(message)
        progressDialog.dismiss()
    }

    override fun onSuccess(data: List<Series.DressNum>) {
        progressDialog.dismiss()
        val picker = SinglePicker(activity, data.map { it.name })
        // indexOfFirst gives -1 when selectedNum matches no id (for example 0 against ids 3 and
        // 5), so setSelectedIndex is skipped.
        val index = data.indexOfFirst { it.id == selectedNum }
        if (index >= 0) picker.setSelectedIndex(index)
        picker.onItemPickListener = SinglePicker.OnItemPickListener { position, _ ->
            val dressNum = data[position]
            if (dressNum.id == 999999) {
                val builder = CommonInputDialog.Builder()
                builder.title = "自定义服装"
                builder.hint = "请输入文案"
                builder.limit = 5
                builder.positiveListener = object : CommonInputDialog.OnTextInputListener {
                    override fun afterTextInput(text: String): Boolean {
                        // This listener adds no check of its own on the typed text before passing
                        // it on.
                        onCommit(text, dressNum.id)
                        return true
                    }
                }
                val inputDialog = CommonInputDialog()
                inputDialog.arguments = Bundle().apply { putInt("layout", R.layout.dialog_common_input) }
                DataIntent.post(inputDialog, builder)
                inputDialog.show(activity.supportFragmentManager, "")
            } else {
                onCommit("", dressNum.id)
            }
        }
        picker.show()
    }
}
