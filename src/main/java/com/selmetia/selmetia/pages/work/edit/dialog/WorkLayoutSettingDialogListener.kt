package com.selmetia.selmetia.pages.work.edit.dialog

import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.User
import com.selmetia.selmetia.app.poster.work.ModifyWatermarkObserver
import com.selmetia.selmetia.app.setting.SettingActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorDressMakeupDialog
import com.selmetia.selmetia.pages.series.editor.dialog.SeriesEditorPolicyDialog
import com.selmetia.selmetia.pages.todo.fragment.TodoOrderTaskTeamExecuteFragment
import com.selmetia.selmetia.pages.user.wechatapp.WechatAppSplashSettingActivity
import com.selmetia.selmetia.pages.work.category.WorkCategoryCoverEditActivity
import com.selmetia.selmetia.pages.work.category.WorkCategoryManageEditActivity
import com.selmetia.selmetia.tools.builtin.DelPrecheckListener
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.view.PBTextView
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.a

// Shared check listener; kind selects how the owner is handled
class WorkLayoutSettingDialogListener(private val owner: Any, private val kind: Byte) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        when (kind) {
            0.toByte() -> {
                val dialog = owner as WorkLayoutSettingDialog

                // Non-main accounts only get a message; for main accounts the confirmation dialog
                // appears only on checking, and unchecking does nothing.
                if (!BuiltinTeamHelper.isMain()) {
                    a.show("该功能暂未开放向子账号开放，请联系主账号操作")
                } else if (checked) {
                    val childFragmentManager = dialog.childFragmentManager
                    // The confirmation dialog receives a DelPrecheckListener wrapping the owner
                    // through DataIntent and is shown on the owner's child fragment manager, so it
                    // is tied to that dialog's lifecycle.
                    val listener = DelPrecheckListener(dialog)
                    val fragment = CommonDialog()
                    DataIntent.post(fragment, listener)
                    fragment.show(childFragmentManager, "")
                }
            }

            1.toByte() -> {
                val dialog = owner as SeriesEditorDressMakeupDialog
                val parcel = dialog.parcel as SeriesEditorDressMakeupDialog.Parcel?

                if (checked
                    && parcel != null
                    && parcel.dress_num == 0
                    && TextUtils.isEmpty(parcel.dress_num_text)
                ) {
                    dialog.openDressSelected()
                }
                (dialog.binding.tvDressNumber as AppCompatTextView).visibility = if (checked) View.VISIBLE else View.INVISIBLE
            }

            2.toByte() -> {
                val dialog = owner as SeriesEditorPolicyDialog

                // Checking shows the display block, hides the usage text and returns; unchecking
                // shows a confirmation dialog and leaves both views as they are.
                if (checked) {
                    (dialog.binding.layoutDisplay as LinearLayout).visibility = View.VISIBLE
                    (dialog.binding.vpUsing as PBTextView).visibility = View.GONE
                    return
                }

                val childFragmentManager = dialog.childFragmentManager
                val listener = DelPrecheckListener(dialog)
                val fragment = CommonDialog()
                DataIntent.post(fragment, listener)
                fragment.show(childFragmentManager, "")
            }

            3.toByte() -> {
                val fragment = owner as TodoOrderTaskTeamExecuteFragment
                // Unchecked becomes null rather than false before the fragment refreshes.
                fragment.isOnly = if (checked) true else null
                fragment.refresh()
            }

            4.toByte() -> {
                val activity = owner as WechatAppSplashSettingActivity
                // The checked value is not passed on; the activity is only asked to refresh.
                activity.refreshEnabled()
            }

            5.toByte() -> {
                val activity = owner as WorkCategoryCoverEditActivity

                val user = API.ask(User::class.java)
                val parameter: MutableMap<String, Any?> = HashMap()
                // The flag is sent as 1 or 0; kind 5 and the fallback build the same request and
                // differ only in the observer, which for kind 5 also receives the checked value.
                parameter["is_show_work_category"] = if (checked) 1 else 0
                user.modifyWorkCategoryShow(parameter)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ModifyWatermarkObserver(5, activity, checked))
            }

            else -> {
                val activity = owner as WorkCategoryManageEditActivity

                val user = API.ask(User::class.java)
                val parameter: MutableMap<String, Any?> = HashMap()
                parameter["is_show_work_category"] = if (checked) 1 else 0
                user.modifyWorkCategoryShow(parameter)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SettingActivity.LogoutObserver(activity, 1))
            }
        }
    }
}
