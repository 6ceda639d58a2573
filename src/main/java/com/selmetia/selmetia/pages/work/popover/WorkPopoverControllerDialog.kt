/*
 * Shows a bottom sheet of actions for one work: print, edit, attributes, delete, statistics, a pin
 * toggle and cancel. The caller sends a Parcel through DataIntent, and onDataReceived stores it.
 * initBaseData then fetches the work's details and wires the buttons only after that fetch
 * succeeds; on failure it shows a toast and dismisses. Each button except cancel first calls
 * BuiltinTeamHelper.checkIsNoToast with a config entry and does nothing when that returns true.
 * Delete passes through IcoMoon.check and a confirmation dialog before DeleteWorkRunnable sends
 * the request. Pinning calls modifyTop directly and reports success through the parcel's
 * onDismissTopChanged.
 */
package com.selmetia.selmetia.pages.work.popover

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.R
import com.selmetia.selmetia.WorkDetailsSubscriber
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.app.common.ui.activity.PrintPicActivity
import com.selmetia.selmetia.app.common.ui.activity.StaticsWebViewActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.databinding.WorkPopoverControllerBinding
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.work.ApiWork
import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto
import component.network.data.ApiResponse
import component.network.ext.getOrNull
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.ui.util.IcoMoon
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.parseqs.ParseQS
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper

@Configuration
class WorkPopoverControllerDialog : BaseBottomDialogFragment(), DataIntent.Listener {

    override fun getBackgroundColor(): Int? {
        return Color.TRANSPARENT
    }

    override fun applyContentInset(): Boolean {
        return false
    }

    override fun getLayoutContent(parent: FrameLayout): View {
        binding = WorkPopoverControllerBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    /**
     * Assigned in getLayoutContent; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: WorkPopoverControllerBinding

    override fun initBaseData() {
        // Without a parcel there is no work id to load, so no button gets a listener.
        val parcel = parcel ?: return
        // The fetch runs in this fragment's lifecycleScope, so it is cancelled if the fragment is
        // destroyed before the response arrives.
        lifecycleScope.launch {
            val api = RequestTool.create(ApiWork::class.java)
            val response =
                api.getDetails(ApiWork.GetDetailsParams(parcel.workId, null))
            // A null from getOrNull and an empty list both end up in the failure branch below.
            val info = response.getOrNull()?.firstOrNull()
            if (info == null) {
                ToastHelper.show("客片获取失败")
                dismiss()
                return@launch
            }
            // An isTop of 0 shows the pin label; any other value shows the unpin label.
            binding.tvOperationStick.text = if ((info.isTop == 0)) "置顶" else "取消置顶"
            binding.tvOperationPrint.setOnClickListener {
                if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WORK_BUTTON_MODIFY)) {
                    return@setOnClickListener
                }
                dismiss()
                // The id returned by commitWithID is handed to PrintPicActivity together with the
                // request.
                val requestId = Fi.commitWithID("客片-右上角-相册印刷")
                clearExitAnimation()
                PrintPicActivity.start(112, requestId, requireActivity())
            }
            binding.tvOperationEdit.setOnClickListener {
                if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WORK_BUTTON_MODIFY)) {
                    return@setOnClickListener
                }
                dismiss()
                clearExitAnimation()
                // The activity is captured now because the subscriber runs later, after dismiss
                // has detached this fragment, when requireActivity would throw.
                val activity = requireActivity()
                // The edit and attribute buttons send the same details request and differ only in
                // the number given to WorkDetailsSubscriber (2 here, 1 for attributes). A null
                // uuid is sent as an empty string.
                API.ask(Work::class.java)
                    .details(info.id, info.uuid ?: "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        WorkDetailsSubscriber(
                            activity,
                            2
                        )
                    )
                Fi.with("【作品详情】点击编辑作品").data("work_id", info.id).commit()
            }
            binding.tvOperationAttribute.setOnClickListener {
                if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WORK_BUTTON_PROPS)) {
                    return@setOnClickListener
                }
                dismiss()
                clearExitAnimation()
                val activity = requireActivity()
                API.ask(Work::class.java)
                    .details(info.id, info.uuid ?: "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        WorkDetailsSubscriber(
                            activity,
                            1
                        )
                    )
                Fi.with("【作品详情】点击修改属性").data("work_id", info.id).commit()
            }
            binding.tvOperationDelete.setOnClickListener {
                if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WORK_BUTTON_DELETE)) {
                    return@setOnClickListener
                }
                // The activity is taken before dismiss so the later callbacks still have a
                // fragment manager and a host for the request.
                val activity = requireActivity()
                dismiss()
                // deleteWork runs only if IcoMoon.check invokes this lambda.
                IcoMoon.check(activity.supportFragmentManager, 2, info.id) {
                    deleteWork(activity, info, parcel.onDeleted)
                }
            }
            binding.tvOperationStatistics.setOnClickListener {
                if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WORK_BUTTON_MODIFY)) {
                    return@setOnClickListener
                }
                dismiss()
                Fi.with("客片详情页点击右上角按钮弹窗中的统计")
                    .data("work_id", info.id)
                    .commit()
                clearExitAnimation()
                // A null title is shown as an empty string.
                StaticsWebViewActivity.show(
                    requireActivity(),
                    info.title ?: "",
                    ParseQS.url("/statistics/work/", info.id.toString())
                )
            }
            binding.tvOperationStick.setOnClickListener {
                if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().WORK_BUTTON_TOP)) {
                    return@setOnClickListener
                }
                val onDismissTopChanged = parcel.onDismissTopChanged
                // A work that is not public yet cannot be pinned or unpinned
                if (info.userSetCategory == 0) {
                    ToastHelper.show("您的客片还未公开，无法" + (if (info.isTop == 1) "取消" else "") + "置顶~")
                } else {
                    // Flips the state: 0 becomes 1 and any other value becomes 0. For example,
                    // isTop 1 sends 0 to unpin.
                    val desiredTopState =
                        if (info.isTop == 0)
                            1
                        else
                            0
                    // The sheet stays open during the request. modifyStick dismisses it only on
                    // success, so an error leaves it showing with a toast.
                    lifecycleScope.launch {
                        modifyStick(info, desiredTopState, onDismissTopChanged)
                    }
                }
            }
            binding.tvCancel.setOnClickListener { dismiss() }
        }
    }

    /**
     * Shows the confirmation on the activity's fragment manager, because this dialog is already
     * dismissed. DeleteWorkRunnable carries the info, activity and onDeleted through to the
     * request, which runs only after the positive button is pressed.
     */
    private fun deleteWork(
        activity: FragmentActivity,
        info: WorkDto.WorkDetailInfo,
        onDeleted: Runnable?
    ) {
        val requestDelete = DeleteWorkRunnable(info, activity, onDeleted)
        CommonDialog.show(activity.supportFragmentManager, DeleteConfirmParcel(requestDelete))
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    /**
     * Sends the chosen top value. On success it shows a toast, runs the callback and then
     * dismisses. On any error it only shows a toast. info.isTop is never updated locally, so the
     * pin label would not change if the sheet stayed open.
     */
    private suspend fun modifyStick(
        info: WorkDto.WorkDetailInfo,
        top: Int,
        onSuccess: Runnable?
    ) {
        val api = RequestTool.create(ApiWork::class.java)
        val response = api.modifyTop(ApiWork.ModifyTopParam(info.id, top))
        when (response) {
            is ApiResponse.Ok -> {
                ToastHelper.show(if (top == 1) "置顶成功" else "取消置顶成功")
                onSuccess?.run()
                // Dismissing after the callback means the callback runs while the sheet is still
                // attached.
                dismiss()
            }

            is ApiResponse.BizError -> {
                ToastHelper.show(response.msg)
            }

            is ApiResponse.OtherError -> {
                ToastHelper.show(response.throwable.message ?: "操作失败")
            }
        }
    }

    override fun obtainShadow(): Float? {
        return 0.3f
    }

    /**
     * Set by onDataReceived and null until then, which makes initBaseData do nothing.
     */
    private var parcel: Parcel? = null

    override fun onDataReceived(value: Any?) {
        // A null value dismisses the dialog instead of being stored; otherwise the cast value is
        // kept for initBaseData.
        parcel = value as Parcel? ?: return dismiss()
    }

    /**
     * Input from the caller: the work id to load, plus optional callbacks run after a successful
     * pin change and after a successful delete.
     */
    class Parcel(
        val workId: Int,
        val onDismissTopChanged: Runnable?,
        val onDeleted: Runnable?
    )
}
