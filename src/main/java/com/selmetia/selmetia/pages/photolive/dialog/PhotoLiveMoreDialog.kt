/*
 * Shows a bottom sheet of actions (edit, attributes, delete, pin or unpin, cancel) for one
 * photo-live work. The work's Parcel arrives through onDataReceived, and getLayoutContent builds
 * the view and fills binding. initBaseData then fetches the work's details and wires each button,
 * so it depends on both parcel and binding being set first. Delete and pin send their own requests
 * and report success to the caller through the Parcel's callbacks.
 */
package com.selmetia.selmetia.pages.photolive.dialog

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.Fi
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.pages.work.edit.dialog.WorkEditorIsPublicDialog
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.work.ApiWork
import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto
import com.selmetia.selmetia.view.PBTextView
import component.network.data.ApiResponse
import component.network.ext.getOrNull
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.ui.util.IcoMoon
import component.utilities.android.DataIntent
import kotlinx.coroutines.launch
import org.dranetix.openid.a
import org.dranetix.com.meizu.flyme.openidsdk.b

@Configuration
class PhotoLiveMoreDialog : BaseBottomDialogFragment(), DataIntent.Listener {
    /**
     * Set only by onDataReceived; while it is null, initBaseData returns without loading anything.
     */
    var parcel: Parcel? = null

    override fun obtainAnimations() = R.style.animations_popup_in_drop_out
    override fun obtainShadow() = 0.3f
    override fun getBackgroundColor() = 0
    override fun applyContentInset() = false

    /**
     * Returns the root only when all six required children are found. Otherwise it throws, naming
     * the id of the first failed lookup; for example, if tv_photo_live_delete is absent, viewId
     * still holds that id when the throw runs.
     */
    override fun getLayoutContent(layout: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.photo_live_view_edit, layout, false)
        // Each lookup updates the id so that the first missing child is reported
        var viewId = R.id.hs_edit_group
        val hsEditGroup = MathUtils.findChildViewById(view, viewId) as HorizontalScrollView?
        if (hsEditGroup != null) {
            viewId = R.id.tv_cancel
            val tvCancel = MathUtils.findChildViewById(view, viewId) as Button?
            if (tvCancel != null) {
                viewId = R.id.tv_photo_live_attribute
                val tvPhotoLiveAttribute = MathUtils.findChildViewById(view, viewId) as PBTextView?
                if (tvPhotoLiveAttribute != null) {
                    viewId = R.id.tv_photo_live_delete
                    val tvPhotoLiveDelete = MathUtils.findChildViewById(view, viewId) as PBTextView?
                    if (tvPhotoLiveDelete != null) {
                        viewId = R.id.tv_photo_live_edit
                        val tvPhotoLiveEdit = MathUtils.findChildViewById(view, viewId) as PBTextView?
                        if (tvPhotoLiveEdit != null) {
                            viewId = R.id.tv_photo_live_stick
                            val tvPhotoLiveStick = MathUtils.findChildViewById(view, viewId) as PBTextView?
                            if (tvPhotoLiveStick != null) {
                                // The root is cast without a check, so a layout whose root is not
                                // a LinearLayout fails here with a ClassCastException.
                                val root = view as LinearLayout
                                binding = b(
                                    root, hsEditGroup, tvCancel, tvPhotoLiveAttribute, tvPhotoLiveDelete,
                                    tvPhotoLiveEdit, tvPhotoLiveStick
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
    }

    /**
     * Loads details for parcel.workId and keeps only the first entry. A failed request or an empty
     * list shows a message, dismisses the dialog and leaves the buttons unwired.
     */
    override fun initBaseData() {
        val pa = parcel ?: return
        lifecycleScope.launch {
            val result =
                RequestTool.create(ApiWork::class.java).getDetails(ApiWork.GetDetailsParams(pa.workId, null)).getOrNull()?.firstOrNull() ?: run {
                    a.show("客片获取失败")
                    this@PhotoLiveMoreDialog.dismiss()
                    return@launch
                }

            (binding.a as HorizontalScrollView).visibility = View.VISIBLE
            // Each of the four action buttons is passed to BuiltinTeamHelper.checkGone together
            // with its own config key.
            BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().WORK_BUTTON_MODIFY, binding.g as PBTextView)
            BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().WORK_BUTTON_PROPS, binding.c as PBTextView)
            BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().WORK_BUTTON_DELETE, binding.d as PBTextView)
            BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().WORK_BUTTON_TOP, binding.h as PBTextView)
            (binding.h as PBTextView).text = if (result.isTop == 1) "取消置顶" else "置顶"
            (binding.g as PBTextView).setOnClickListener {
                // The activity is read before dismiss so that the next dialog is shown on the
                // activity's fragment manager rather than on this fragment's.
                val activity = requireActivity()
                dismiss()
                Fi.commit("图片直播-右上角-点击编辑")
                OpenPhotoLiveAppDialog().show(activity.supportFragmentManager, "")
            }
            (binding.c as PBTextView).setOnClickListener {
                WorkEditorIsPublicDialog.Parcel(result).open(requireContext())
                dismiss()
            }
            (binding.d as PBTextView).setOnClickListener {
                val activity = requireActivity()
                dismiss()
                // Deletion goes ahead only through the lambda given to IcoMoon.check, which
                // receives 2 and the work id.
                IcoMoon.check(activity.supportFragmentManager, 2, result.id) {
                    clickDelete(activity, result, pa.onDeleted)
                }
            }
            (binding.h as PBTextView).setOnClickListener {
                val onDismissTopChanged = pa.onDismissTopChanged
                // Pinning is refused while userSetCategory is 0, but unpinning an already pinned
                // work is always allowed.
                if (result.isTop == 0 && result.userSetCategory == 0) {
                    a.show("非公开直播不可置顶")
                    return@setOnClickListener
                }
                Fi.with("图片直播-右上角-点击置顶")
                    .data("work_id", result.id)
                    .commit()
                // Toggles the flag: isTop 0 gives status 1 (pin), and any other value gives 0; for
                // example, isTop 1 sends 0 and shows the unpin success text.
                val status = if (result.isTop == 0) 1 else 0
                lifecycleScope.launch {
                    // The dialog stays open on either error branch and is dismissed only after a
                    // successful change.
                    when (val response = RequestTool.create(ApiWork::class.java).modifyTop(ApiWork.ModifyTopParam(result.id, status))) {
                        is ApiResponse.Ok -> {
                            a.show(if (status == 1) "置顶成功" else "取消置顶成功")
                            onDismissTopChanged?.run()
                            dismiss()
                        }
                        is ApiResponse.BizError -> a.show(response.msg)
                        is ApiResponse.OtherError -> a.show(response.throwable.message ?: "操作失败")
                    }
                }
            }
            (binding.b as Button).setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Logs the click with ensure 0, then picks a confirmation dialog. On confirmation,
     * removeRunnable logs ensure 1 and sends the remove request.
     */
    private fun clickDelete(activity: FragmentActivity, workInfo: WorkDto.WorkDetailInfo, onDeleted: Runnable?) {
        val removeRunnable = Runnable {
            Fi.with("图片直播-右上角-确认删除")
                .data("ensure", "1")
                .data("work_id", workInfo.id)
                .commit()
            // Runs in the activity's scope because this dialog was already dismissed before the
            // confirmation flow began.
            activity.lifecycleScope.launch {
                when (val response = RequestTool.create(ApiWork::class.java).remove(ApiWork.RemoveParam(workInfo.id))) {
                    is ApiResponse.Ok -> onDeleted?.run()
                    is ApiResponse.BizError -> a.show(response.msg)
                    is ApiResponse.OtherError -> a.show(response.throwable.message ?: "删除失败")
                }
            }
        }
        Fi.with("图片直播-右上角-点击删除")
            .data("ensure", "0")
            .data("work_id", workInfo.id)
            .commit()
        // A work with isInfiniteCapacity == 1 gets the dedicated confirm dialog, which receives
        // the runnable directly. Any other value gets a CommonDialog whose positive button runs
        // it.
        if (workInfo.isInfiniteCapacity == 1) {
            val dialog = PhotoLiveDeleteConfirmDialog()
            // Data is posted before show, the same order in which this dialog expects its own
            // Parcel through onDataReceived.
            DataIntent.post(dialog, removeRunnable)
            dialog.show(activity.supportFragmentManager, "")
        } else {
            val confirm = object : CommonDialog.Parcel(
                "删除后所有数据将无法恢复，请慎重操作，确定删除该作品吗？",
                "删除",
                "取消"
            ) {
                override fun onPositive() {
                    removeRunnable.run()
                }
            }
            val dialog = CommonDialog()
            DataIntent.post(dialog, confirm)
            dialog.show(activity.supportFragmentManager, "")
        }
    }

    /**
     * A null payload dismisses the dialog at once; a non-null object that is not a Parcel fails
     * the cast.
     */
    override fun onDataReceived(obj: Any?) {
        this.parcel = (obj as Parcel?) ?: let {
            dismiss()
            return
        }
    }

    /**
     * Assigned only in getLayoutContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: b

    /**
     * workId selects the work to fetch. onDismissTopChanged runs after a successful pin change,
     * and onDeleted after a successful removal; either may be null.
     */
    class Parcel(
        val workId: Int,
        val onDismissTopChanged: Runnable?,
        val onDeleted: Runnable?,
    )
}
