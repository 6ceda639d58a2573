/*
 * Shows a full-screen dialog that offers three photo layouts and, on save, hands the chosen layout
 * id and the for-all checkbox state back to the owner named in a LayoutSelectCallback. show posts
 * the callback through DataIntent, and onDataReceived reads it into parcel and currentSelectedId.
 * initBaseData fills the list and wires the checkbox to WorkLayoutSettingDialogListener with kind
 * 0. onOptionsItemSelected then dispatches on parcel.code. The save action reads parcel without a
 * guard, so the callback must have been received before it runs.
 */
package com.selmetia.selmetia.pages.work.edit.dialog

import component.ui.widget.toolbar.`ToolbarView$Menu`
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.Work
import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorPrivacyFragment
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.pages.user.info.TeamPermissionObserver
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverSelectAdapter
import com.selmetia.selmetia.pages.work.edit.fragment.LayoutSelectCallback
import com.selmetia.selmetia.pages.work.edit.fragment.ModifyWorkFragment
import com.selmetia.selmetia.view.PBTextView
import com.qiniu.android.common.`AutoZone$3`
import com.qiniu.android.http.dns.DnsCacheFile
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.BaseFullScreenToolbarDialog
import component.ui.app.fragment.annotations.Configuration
import component.ui.widget.toolbar.ToolbarView
import component.utilities.android.DataIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.properties.Delegates

/**
 * Full-screen dialog for choosing a photo display layout. It gets a LayoutSelectCallback through
 * DataIntent, and on save it writes the choice back to the owner that parcel.kind selects.
 */
@Configuration
class WorkLayoutSettingDialog : BaseFullScreenToolbarDialog(), DataIntent.Listener {

    /**
     * Layout id of the current choice, first taken from parcel.currentSelected and saved as-is to
     * show_waterfall_flow; Delegates.notNull throws IllegalStateException if it is read before it
     * is set.
     */
    var currentSelectedId by Delegates.notNull<Int>()

    lateinit var parcel: LayoutSelectCallback

    lateinit var adapter: UserInfoCoverSelectAdapter

    /**
     * View binding for the dialog body, built in getLayoutContent; its directory field is used as
     * the for-all checkbox and f as the RecyclerView, both reached through casts elsewhere.
     */
    lateinit var binding: DnsCacheFile

    override fun getTitle() = "照片显示布局"

    override fun obtainAnimations() = R.style.animations_dialog_right_in_right_out

    /**
     * Sets missingId before each lookup so the exception names the first absent view; the binding
     * is stored and the root returned only when both the checkbox and the RecyclerView are found.
     */
    override fun getLayoutContent(layout: FrameLayout): View {
        val view = layoutInflater.inflate(R.layout.fragment_work_layout_setting, layout, false)
        var missingId = R.id.cb_for_all
        val forAll = MathUtils.findChildViewById(view, missingId) as AppCompatCheckBox?
        if (forAll != null) {
            missingId = R.id.rv_layout_selector
            val layoutSelector = MathUtils.findChildViewById(view, missingId) as RecyclerView?
            if (layoutSelector != null) {
                // The root is cast directly, so the layout's top element must be a
                // LinearLayoutCompat.
                val root = view as LinearLayoutCompat
                binding = DnsCacheFile(root, forAll, layoutSelector, 7)
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * A null payload dismisses the dialog and leaves parcel and currentSelectedId unset; a payload
     * of another type throws ClassCastException on the cast instead.
     */
    override fun onDataReceived(data: Any?) {
        parcel = data as LayoutSelectCallback? ?: run {
            dismiss()
            return
        }
        currentSelectedId = parcel.currentSelected
    }

    override fun initBaseData() {
        super.initBaseData()

        (binding.directory as AppCompatCheckBox).visibility = View.VISIBLE
        // The adapter gets this dialog, and the list and check listener are wired here, which
        // relies on getLayoutContent having already set binding.
        adapter = UserInfoCoverSelectAdapter(this)
        (binding.f as RecyclerView).layoutManager = LinearLayoutManager(requireActivity())
        (binding.f as RecyclerView).adapter = adapter
        (binding.directory as AppCompatCheckBox).setOnCheckedChangeListener(WorkLayoutSettingDialogListener(kind = 0, owner = this))

        // Options carry ids 0, 1 and 4, the same ids onOptionsItemSelected maps back to titles.
        adapter.add(
            Item(
                0, R.drawable.icon_work_layout_single, "单图",
                "一行显示1张照片+文字"
            )
        )
        adapter.add(
            Item(
                1, R.drawable.icon_work_layout_multiple, "拼图",
                "2张竖图拼接显示在一行，不显示图片描述"
            )
        )
        adapter.add(Item(4, R.drawable.icon_work_layout_fall, "瀑布流", "按上传顺序拼接显示照片，不显示图片描述"))
    }

    /**
     * Adds one right-side save action whose id onOptionsItemSelected checks.
     */
    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存")
    }

    override fun onOptionsItemSelected(resId: Int) {
        super.onOptionsItemSelected(resId)

        // Only the save id is handled; any other id leaves the dialog open.
        if (resId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            val layout = currentSelectedId
            val isForAll = (binding.directory as AppCompatCheckBox).isChecked
            // Title for the owner's layout row: 1 and 4 have their own titles, and every other id,
            // including 0, falls back to the first option's title, so a stored 2 would show that
            // title too.
            val title = when (layout) {
                1 -> "拼图"
                4 -> "瀑布流"
                else -> "单图"
            }
            // Code 0 updates a ModifyWorkFragment and sends the change to the server, code 1 only
            // updates a WorkEditorPrivacyFragment's work locally, and any other code treats target
            // as a function of layout id and checkbox state.
            when (parcel.code) {
                0.toByte() -> {
                    val fragment = parcel.target as ModifyWorkFragment
                    // mWork is force-unwrapped, so the fragment must have loaded its work before
                    // save is pressed.
                    fragment.mWork!!.show_waterfall_flow = layout
                    fragment.binding.tvLayout.text = title

                    val waterfall = fragment.mWork!!.show_waterfall_flow

                    // The request always carries id and show_waterfall_flow;
                    // is_all_modify_waterfall is added only when the box is ticked and is
                    // otherwise absent rather than false.
                    val parameter = hashMapOf<String, Any?>()
                    parameter["id"] = fragment.mWork!!.id
                    parameter["show_waterfall_flow"] = waterfall
                    if (isForAll) {
                        parameter["is_all_modify_waterfall"] = true
                    }

                    // The response is observed on the main thread, but the dialog is dismissed
                    // right after subscribing, without waiting for it.
                    API.ask(Work::class.java)
                        .modify(parameter)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(TeamPermissionObserver(19))
                }

                1.toByte() -> {
                    val fragment = parcel.target as WorkEditorPrivacyFragment
                    // No request is made in this branch; the for-all flag is kept on the work
                    // object instead.
                    fragment.mWork.isForAll = isForAll
                    fragment.mWork.show_waterfall_flow = layout
                    (fragment.binding.tvLayout as PBTextView).text = title
                }

                else -> {
                    (parcel.target as kotlin.Function2<Int, Boolean, Unit>).invoke(layout, isForAll)
                }
            }

            // Reached after every save branch.
            dismiss()
        }
    }

    companion object {
        /**
         * Posts the parcel to a new dialog and shows it on the given manager.
         */
        @JvmStatic
        fun show(manager: FragmentManager, parcel: LayoutSelectCallback) {
            // The parcel is posted to the new instance before it is shown; the dialog picks it up
            // in onDataReceived.
            val dialog: BaseDialogFragment = WorkLayoutSettingDialog()
            DataIntent.post(dialog, parcel)
            dialog.show(manager, "")
        }
    }

    /**
     * One layout option; the Int id is narrowed to Byte, so ids outside -128..127 wrap, e.g. 300
     * becomes 44, and equals compares all four values, so the same id with different text is a
     * different Item.
     */
    class Item(id: Int, @JvmField val icon: Int, @JvmField val title: String, @JvmField val subTitle: String) {

        @JvmField
        val id: Byte = id.toByte()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false
            return id == other.id && title == other.title && subTitle == other.subTitle && icon == other.icon
        }

        override fun hashCode(): Int {
            // Combines the fields with a multiplier of 31 in the order id, title, subTitle, icon,
            // covering the same fields equals compares.
            var result = Integer.hashCode(id.toInt())
            result = result * 31 + title.hashCode()
            result = result * 31 + subTitle.hashCode()
            return result * 31 + Integer.hashCode(icon)
        }

        override fun toString() = "Item(id=$id, title=$title, subTitle=$subTitle, icon=$icon)"
    }

    class Adapter {

        /**
         * Holder for one option row; the public constructor inflates item_work_layout against
         * parent without attaching it, leaving that to RecyclerView.
         */
        class VH private constructor(view: View) : RecyclerView.ViewHolder(view) {

            constructor(parent: ViewGroup) : this(
                LayoutInflater.from(parent.context).inflate(R.layout.item_work_layout, parent, false)
            )

            @JvmField
            val binding: `AutoZone$3` = run {
                var missingId = R.id.iv_layout_check
                val layoutCheck = MathUtils.findChildViewById(view, missingId) as AppCompatImageView?
                if (layoutCheck != null) {
                    missingId = R.id.iv_layout_icon
                    val layoutIcon = MathUtils.findChildViewById(view, missingId) as AppCompatImageView?
                    if (layoutIcon != null) {
                        missingId = R.id.tv_sub_title
                        val subTitle = MathUtils.findChildViewById(view, missingId) as AppCompatTextView?
                        if (subTitle != null) {
                            missingId = R.id.tv_title
                            val title = MathUtils.findChildViewById(view, missingId) as AppCompatTextView?
                            if (title != null) {
                                // The row root is cast directly, so item_work_layout must have a
                                // ConstraintLayout at its top.
                                return@run `AutoZone$3`(view as ConstraintLayout, layoutCheck, layoutIcon, subTitle, title, 18)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }
}
