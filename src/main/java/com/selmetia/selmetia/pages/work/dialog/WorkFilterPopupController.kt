package com.selmetia.selmetia.pages.work.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selmetia.selmetia.pages.work.WorkManageActivity

/**
 * The public, author and sort filters at the top of the works list. Each type is bound to its
 * chip; a tap opens a WorkFilterPopupDialog under the chip with the type's options and, when the
 * binding has one, an action row below them.
 */
class WorkFilterPopupController(
    private val activity: WorkManageActivity,
    private val onOptionSelected: (Type, Option) -> Unit,
    private val onAction: (Action) -> Unit,
) {
    enum class Type {
        PUBLIC,
        AUTHOR,
        SORT,
    }

    enum class Action {
        ADD_TEAMMATE,
        BATCH_MANAGE,
        EDIT_MEMBERS,
        EDIT_SORT,
    }

    /**
     * Handed to WorkFilterPopupDialog, which reports the picked option through it.
     */
    fun interface OptionSelectedListener {
        fun onSelected(option: Option)

        operator fun invoke(option: Option) = onSelected(option)
    }

    data class Option(
        @JvmField val id: Int,
        @JvmField val title: String,
    )

    data class Binding(
        val anchor: View,
        val arrow: ImageView,
        val label: TextView,
        val defaultId: Int,
        val action: Action?,
        val actionText: String?,
        val actionIcon: CharSequence?,
        val options: () -> List<Option>,
    )

    /**
     * Keeps the chosen option id for each type, separate from its binding, so a selection can
     * outlive a rebind.
     */
    private val selectedIds = mutableMapOf<Type, Int>()
    private val bindings = mutableMapOf<Type, Binding>()
    private val popups = mutableListOf<WorkFilterPopupDialog>()

    /**
     * The team members offered by the author filter, after its "全部" entry (id 0). Set when the
     * team list arrives.
     */
    var requestMetrics: List<Option> = emptyList()

    /**
     * Public: 1 all. Sort: 1 display order. Author: 0 all, then the team members.
     */
    private fun optionsOf(type: Type): List<Option> = when (type) {
        Type.PUBLIC -> listOf(Option(1, "全部"), Option(2, "公开"), Option(3, "不公开"))
        Type.AUTHOR -> listOf(Option(0, "全部")) + requestMetrics
        Type.SORT -> listOf(Option(1, "展示顺序"), Option(2, "创建时间"))
    }

    fun bind(
        type: Type,
        anchor: View,
        arrow: ImageView,
        label: TextView,
        defaultId: Int,
        action: Action?,
        actionText: String?,
        actionIcon: CharSequence?,
    ) {
        // Binding the same type again replaces the earlier binding.
        bindings[type] = Binding(anchor, arrow, label, defaultId, action, actionText, actionIcon) { optionsOf(type) }
        // putIfAbsent keeps a selection already made, so rebinding does not reset it to the
        // default.
        selectedIds.putIfAbsent(type, defaultId)
        renderSelection(type)
        anchor.setOnClickListener {
            showPopup(type)
        }
    }
    /**
     * This updates the label only; onOptionSelected is not called.
     */
    fun setSelected(type: Type, id: Int) {
        selectedIds[type] = id
        renderSelection(type)
    }

    /**
     * Falls back to the default id, then to 0 if the type was never bound.
     */
    fun currentId(type: Type): Int {
        return selectedIds[type]
            ?: bindings[type]?.defaultId
            ?: 0
    }

    fun currentTitle(type: Type): String {
        val binding = bindings[type] ?: return ""
        val currentId = selectedIds[type] ?: binding.defaultId
        // If the id is not among the options, the label's current text is returned instead.
        return binding.options()
            .firstOrNull { it.id == currentId }
            ?.title
            ?: binding.label.text.toString()
    }

    fun currentOptions(type: Type): List<Option> = bindings[type]?.options?.invoke().orEmpty()

    fun isDefaultId(type: Type, id: Int): Boolean {
        // A type that was never bound counts as default.
        val binding = bindings[type] ?: return true
        return id == binding.defaultId
    }

    fun showPopup(type: Type) {
        val binding = bindings[type] ?: return
        val options = binding.options()
        // Declared before it is built so the listener can close this same popup.
        var dialog: WorkFilterPopupDialog? = null
        dialog = WorkFilterPopupDialog(
            activity,
            binding.anchor,
            binding.arrow,
            OptionSelectedListener { option ->
                selectedIds[type] = option.id
                binding.label.text = option.title
                binding.label.setTextColor(if (option.id == binding.defaultId) 0xFF666666.toInt() else 0xFFF47175.toInt())
                onOptionSelected(type, option)
            },
        ) {
            // The arrow turns here and turns back on dismiss.
            binding.arrow.rotation = 0f
            popups.remove(dialog)
        }
        dialog.adapter.selectedId = currentId(type)
        dialog.adapter.submitList(options)
        // The action row shows only when both action and actionText are set.
        val actionRow = dialog.binding.llAppendOption as View
        val action = binding.action
        if (action != null && binding.actionText != null) {
            (dialog.binding.tvAppendOption as TextView).text = binding.actionText
            actionRow.visibility = View.VISIBLE
            actionRow.setOnClickListener {
                dialog.dismiss()
                onAction(action)
            }
        } else {
            actionRow.visibility = View.GONE
        }
        (dialog.binding.llAppendOption2 as View).visibility = View.GONE

        binding.arrow.rotation = 180f
        popups.add(dialog)
        dialog.popup.showAsDropDown(binding.anchor)
    }

    fun dismissAll() {
        popups.toList().forEach { it.dismiss() }
        popups.clear()
    }

    private fun renderSelection(type: Type) {
        val binding = bindings[type] ?: return
        val currentId = selectedIds[type] ?: binding.defaultId
        val current = binding.options().firstOrNull { it.id == currentId }
        // An id not found in the options leaves the label's text as it was.
        binding.label.text = current?.title ?: binding.label.text
        binding.label.setTextColor(if (currentId == binding.defaultId) 0xFF666666.toInt() else 0xFFF47175.toInt())
    }
}
