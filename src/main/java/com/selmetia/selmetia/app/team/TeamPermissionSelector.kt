/*
 * A centered dialog that lists permission options and applies the tapped one to the permission row
 * carried by a callback. getLayoutContent inflates the layout and sets the lateinit binding, which
 * initBaseData and onDataReceived then use, so it must run before them. onDataReceived takes an
 * Option, fills the list with PermissionHolder rows, sets the title and stores the callback. A
 * tapped row first runs the row's checkPreOption checks for certain id pairs, then writes the
 * option onto the row. The dialog dismisses itself on every tap path.
 */
package com.selmetia.selmetia.app.team

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.bean.team.TeamPermissionGroupBean
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.databinding.DialogOrderGroupBuyInfoBinding
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class TeamPermissionSelector : BaseCenterDialogFragment(),
    DataIntent.Listener {
    /**
     * Assigned only in getLayoutContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding : DialogOrderGroupBuyInfoBinding

    /**
     * Stays null until onDataReceived gets an Option; while null, tapping a row only dismisses.
     */
    private var callback : PermissionCallback? = null

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    override fun getBackgroundColor(): Int? {
        // An ARGB int with zero alpha, so the dialog's own background is fully transparent.
        return 0x00000000
    }

    override fun getLayoutContent(container: FrameLayout): View? {
        val view = layoutInflater.inflate(R.layout.dialog_team_permission_selector, container, false)
        // Views are bound by hand; a missing view is reported by its resource name
        var missingId = R.id.rv_list
        // missingId is updated before each lookup, so the exception names the first view not
        // found; for example, if the list is found but the cancel view is not, tv_cancel is
        // reported.
        val rvList = MathUtils.findChildViewById(view, missingId) as RecyclerView?
        if (rvList != null) {
            missingId = R.id.tv_cancel
            val tvCancel = MathUtils.findChildViewById(view, missingId) as TextView?
            if (tvCancel != null) {
                missingId = R.id.tv_title
                val tvTitle = MathUtils.findChildViewById(view, missingId) as TextView?
                if (tvTitle != null) {
                    // The layout root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    val root = view as LinearLayout
                    binding = DialogOrderGroupBuyInfoBinding(root, rvList, tvCancel, tvTitle)
                    return root
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun initBaseData() {
        // Cancel dismisses without touching the callback, so the row stays unchanged.
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    override fun onDataReceived(value: Any?) {
        // A null value returns quietly, but a non-null value of another type makes this cast throw
        // ClassCastException.
        val option = value as Option? ?: return

        // A fresh adapter and layout manager are set on each call, so a later Option replaces the
        // list rather than adding to it.
        val adapter = CommonRecyclerAdapter(this)
        binding.rvGroupBuyList.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvGroupBuyList.adapter = adapter
        // Each element of the untyped info list becomes one PermissionHolder row, bound as a
        // DicTeamPermissionsBean.
        adapter.add(option.info, PermissionHolder::class.java)
        binding.tvSettingTips.setText(option.title)

        this.callback = option.callBack

    }

    class Option (val info: List<*>, val title: String, val callBack: PermissionCallback?)

    /**
     * The permission row whose option is being chosen; a chosen option is checked against the
     * preconditions and then applied to this row.
     */
    open class PermissionCallback(@JvmField val holder: TeamPermissionManagementActivity.PermissionItemHolder)

    /**
     * Inner so rows can read the dialog's callback and call its dismiss.
     */
    inner class PermissionHolder(parent: ViewGroup) : CommonRecyclerAdapter.Holder<TeamPermissionGroupBean.PermissionsBean.DicTeamPermissionsBean>(parent, R.layout.team_item_permission_selector), View.OnClickListener{

        private lateinit var tvColorIcon: PBTextView
        private lateinit var tvTitle: TextView
        private lateinit var tvStatus: PBTextView

        /**
         * Indexed by row position; rows from the fifth onward get no icon color set here.
         */
        private val colors = intArrayOf(-2264718, -1070752, -6447715, -3289651)

        override fun bindView(view: View) {
            super.bindView(view)
            tvColorIcon = itemView.findViewById(R.id.tv_color_icon)
            tvTitle = itemView.findViewById(R.id.tv_title)
            tvStatus = itemView.findViewById(R.id.tv_status)
        }

        init {
            itemView.setOnClickListener(this)
        }

        override fun bindData(position: Int, data: TeamPermissionGroupBean.PermissionsBean.DicTeamPermissionsBean) {
            // The guard keeps positions past the array's end from throwing.
            if (colors.size > position) {
                tvColorIcon.setTextColor(colors[position])
            }

            tvTitle.text = data.description
            // Only is_selected == 1 shows the status view and uses the first title color; any
            // other value hides it.
            tvStatus.visibility = if (data.is_selected == 1) View.VISIBLE else View.GONE
            tvTitle.setTextColor(if (data.is_selected == 1) -13421773 else -5592406)
        }

        override fun onClick(v: View) {

            callback?.apply {
                // data is the item this holder last bound.
                val optionId = (data as TeamPermissionGroupBean.PermissionsBean.DicTeamPermissionsBean).id
                val optionTitle = (data as TeamPermissionGroupBean.PermissionsBean.DicTeamPermissionsBean).description

                // Some permission levels need other permissions set first; checkPreOption returns true when they are not
                if (holder.data.id == 23 && optionId == 60) {
                    // The three entries use the same id pairs that the check below tests: 1 with
                    // 1, 2 with 4, 9 with 21.
                    val list = ArrayList<`TeamPermissionManagementActivity$PermissionItemHolder$CheckOption`>()
                    list.add(`TeamPermissionManagementActivity$PermissionItemHolder$CheckOption`(1, 1,
                        "\u5b58\u50a8\u6743\u9650\u7b49\u7ea7\u8f83\u9ad8\uff0c\u9700\u540c\u65f6\u62e5\u6709\u5ba2\u7247\u3001\u5957\u7cfb\u3001\u8ba2\u5355/\u6863\u671f\u7684\u6700\u9ad8\u6743\u9650\u624d\u53ef\u4ee5\u5f00\u542f"))
                    list.add(`TeamPermissionManagementActivity$PermissionItemHolder$CheckOption`(2, 4,
                        "\u5b58\u50a8\u6743\u9650\u7b49\u7ea7\u8f83\u9ad8\uff0c\u9700\u540c\u65f6\u62e5\u6709\u5ba2\u7247\u3001\u5957\u7cfb\u3001\u8ba2\u5355/\u6863\u671f\u7684\u6700\u9ad8\u6743\u9650\u624d\u53ef\u4ee5\u5f00\u542f"))
                    list.add(`TeamPermissionManagementActivity$PermissionItemHolder$CheckOption`(9, 21,
                        "\u5b58\u50a8\u6743\u9650\u7b49\u7ea7\u8f83\u9ad8\uff0c\u9700\u540c\u65f6\u62e5\u6709\u5ba2\u7247\u3001\u5957\u7cfb\u3001\u8ba2\u5355/\u6863\u671f\u7684\u6700\u9ad8\u6743\u9650\u624d\u53ef\u4ee5\u5f00\u542f"))
                    // A true result dismisses without applying the option.
                    if (holder.checkPreOption(list)) {
                        dismiss()
                        return
                    }
                }

                // For example, row id 2 with option 3 gives 3 != 4 and runs the check, while
                // option 4 skips it.
                if (holder.data.id == 1 && optionId != 1
                    || holder.data.id == 2 && optionId != 4
                    || holder.data.id == 9 && optionId != 21) {
                    val list = ArrayList<`TeamPermissionManagementActivity$PermissionItemHolder$CheckOption`>()
                    list.add(`TeamPermissionManagementActivity$PermissionItemHolder$CheckOption`(23, 61,
                        "\u60a8\u9700\u8981\u5c06\u3010\u57fa\u7840\u6743\u9650\u3011-\u3010\u5b58\u50a8\u548c\u5bb9\u91cf\u7ba1\u7406\u3011\u6743\u9650\u8bbe\u7f6e\u4e3a\u201c\u9690\u85cf\u201d\uff0c\u624d\u53ef\u4ee5\u9650\u5236\u5ba2\u7247\u3001\u5957\u7cfb\u3001\u8ba2\u5355/\u6863\u671f\u7684\u6743\u9650\u3002"))
                    if (holder.checkPreOption(list)) {
                        dismiss()
                        return
                    }
                }

                // Applying means updating the row's text and color, flagging it as changed and
                // passing the title to setSelectedItem.
                holder.mTvPermissionDescription.text = optionTitle
                // The hex literal exceeds Int range and is a Long in Kotlin, so toInt() is needed.
                holder.mTvPermissionDescription.setTextColor(0xfff47175.toInt())
                holder.data.isChanged = true
                holder.setSelectedItem(optionTitle)

            }

            // Reached after the option is applied, or right away when there is no callback.
            dismiss()
        }

    }

}
