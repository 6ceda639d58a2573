package com.selmetia.selmetia.pages.series.dialog

import com.selmetia.selmetia.common.dialog.manager.`CommonVipDialogManager$TeamOrCustomContent`

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.api.server.Series
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity
import com.selmetia.selmetia.common.dialog.CommonDialog
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.ui.util.IcoMoon
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import org.dranetix.openid.a
import org.dranetix.com.meizu.flyme.openidsdk.b
import com.selmetia.selmetia.app.workbench.series.`SeriesEditorActivity$Parcel`

@Configuration
class SeriesOperationMenuDialog : BaseBottomDialogFragment(), DataIntent.Listener {

    private lateinit var binding: b

    /**
     * This stays null until onDataReceived delivers a Parcel.
     */
    private var parcel: Parcel? = null

    override fun applyContentInset(): Boolean {
        return false
    }

    override fun getLayoutContent(layout: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.dialog_series_operation, layout, false)
        // binds the views of the layout, failing with the id of the first missing view
        var id = R.id.layout_operation
        val layoutOperation = MathUtils.findChildViewById<LinearLayout>(view, id)
        if (layoutOperation != null) {
            id = R.id.tv_cancel
            val tvCancel = MathUtils.findChildViewById<TextView>(view, id)
            if (tvCancel != null) {
                id = R.id.tv_delete
                val tvDelete = MathUtils.findChildViewById<PBTextView>(view, id)
                if (tvDelete != null) {
                    id = R.id.tv_edit
                    val tvEdit = MathUtils.findChildViewById<PBTextView>(view, id)
                    if (tvEdit != null) {
                        id = R.id.tv_menu_title
                        val tvMenuTitle = MathUtils.findChildViewById<TextView>(view, id)
                        if (tvMenuTitle != null) {
                            id = R.id.tv_operation
                            val tvOperation = MathUtils.findChildViewById<PBTextView>(view, id)
                            if (tvOperation != null) {
                                val root = view as LinearLayout
                                binding = b(root, layoutOperation, tvCancel, tvDelete, tvEdit, tvMenuTitle, tvOperation)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // id always holds the id of the last lookup, so when any lookup returns null, the
        // exception names the first view that could not be found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initBaseData() {
        // Without a Parcel from onDataReceived, no text is set and no click listener is attached.
        val parcel = parcel ?: return
        val isOffline = parcel.isOffline
        (binding.g as TextView).text = "编辑"
        (binding.a as LinearLayout).visibility = View.VISIBLE
        (binding.h as PBTextView).text = if (isOffline == 1) "上架套系" else "下架套系"
        (binding.h as PBTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, if (isOffline == 1) R.drawable.icon_series_up else R.drawable.icon_series_down, 0, 0
        )

        BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().SERIES_BUTTON_MODIFY, binding.d as PBTextView)
        BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().SERIES_BUTTON_OFFLINE, binding.h as PBTextView)
        BuiltinTeamHelper.checkGone(BuiltinTeamSession.getConfig().SERIES_BUTTON_DELETE, binding.c as PBTextView)

        (binding.d as PBTextView).setOnClickListener {
            val activity = requireActivity()
            val manager = parentFragmentManager
            // The activity and manager are captured before dismiss(), so they stay usable after
            // this dialog is removed.
            dismiss()
            // do nothing when it is not vip and can not be marketing edited
            if (!parcel.isMarketing || BundleCompat.requireVip(activity, manager, VipRequireType.Custom, Entrance.Marketing)) {
                val parcelable = `SeriesEditorActivity$Parcel`(
                    seriesId = parcel.seriesId,
                    isMarketing = parcel.isMarketing
                )
                SeriesEditorActivity.start(activity, parcelable)
            }
        }

        (binding.h as PBTextView).setOnClickListener {
            val activity = requireActivity()
            val manager = parentFragmentManager
            dismiss()
            // do nothing when it is not vip and can not be marketing offline
            if (!parcel.isMarketing || BundleCompat.requireVip(activity, manager, VipRequireType.Custom, Entrance.Marketing)) {
                // isOffline == 1 means the series is currently offline, so this action puts it
                // online.
                val remind = if (parcel.isOffline == 1) "是否确认上架套系？"
                else "下架后套系将无法预约，是否确认？"
                val confirm = ConfirmParcel(
                    activity = activity,
                    current = parcel,
                    remind = remind
                )
                val dialog = CommonDialog()
                // The confirm parcel is posted before show(), the same way this dialog gets its
                // own Parcel through onDataReceived.
                DataIntent.post(dialog, confirm)
                dialog.show(manager, "")
            }
        }

        (binding.c as PBTextView).setOnClickListener {
            val activity = requireActivity()
            val manager = parentFragmentManager
            dismiss()
            // do nothing when it is not vip and can not be marketing deleted
            if (!parcel.isMarketing || BundleCompat.requireVip(
                    activity, manager,
                    `CommonVipDialogManager$TeamOrCustomContent`(VipRequireType.Any),
                    Entrance.Other
                )
            ) {
                // The delete confirmation is built only inside this callback, so it appears only
                // if check invokes it.
                IcoMoon.check(manager, 1, parcel.seriesId) {
                    val confirm = ConfirmParcel(
                        activity = activity,
                        current = parcel
                    )
                    val dialog = CommonDialog()
                    DataIntent.post(dialog, confirm)
                    dialog.show(manager, "")
                }
            }
        }

        (binding.b as TextView).setOnClickListener {
            dismiss()
        }

    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    override fun onDataReceived(data: Any?) {
        // Null data returns early and keeps the earlier parcel. Non-null data of another type
        // fails the cast and throws.
        val parcel = data as Parcel? ?: return
        this.parcel = parcel
    }

    /**
     * This is the confirmation payload for CommonDialog. onPositive sends either the delete
     * request or the offline toggle, then finishes the activity on success.
     */
    class ConfirmParcel(
        activity: FragmentActivity,
        current: Parcel,
        remind: String? = null
    ) : CommonDialog.Parcel(remind ?: "确认删除套系？\n注意此操作不可逆") {

        private val activity = activity
        private val current = current

        // no remind given means that the operation is delete
        private val isDelete = remind == null

        override fun onPositive() {
            val current = current
            val activity = activity
            // means that the operation is delete
            if (isDelete) {
                API.ask(Series::class.java).delete(
                    path = if (current.isMarketing) "market/" else "",
                    series = current.seriesId
                ).observeOn(AndroidSchedulers.mainThread()).subscribe(object : LoadingObserver<Any>(activity) {
                    override fun onSuccess(data: Any) {
                        a.show("删除成功")
                        activity.finish()
                    }
                })
            }
            // means that the operation is online or offline
            else {
                // is_offline is sent flipped as 1 - isOffline, so 1 becomes 0 and 0 becomes 1.
                // Values other than 0 or 1 would not flip.
                API.ask(Series::class.java).updateOffline(
                    path = if (current.isMarketing) "market/" else "",
                    body = mapOf(
                        "id" to current.seriesId,
                        "is_offline" to 1 - current.isOffline
                    )
                ).observeOn(AndroidSchedulers.mainThread()).subscribe(object : LoadingObserver<Any>(activity) {
                    override fun onSuccess(data: Any) {
                        // The message reads the state from before the change, so isOffline == 1
                        // means the series was just put online.
                        a.show(if (current.isOffline == 1) "上架成功" else "下架成功")
                        activity.finish()
                    }
                })
            }
        }

    }

    /**
     * isOffline is treated as 0 or 1, where 1 means the series is offline.
     */
    data class Parcel(
        val seriesId: Int,
        val isMarketing: Boolean,
        val isOffline: Int
    )

}
