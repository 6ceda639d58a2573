package com.selmetia.selmetia.pages.work.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class WorkFilterPopupController(
    private val onOptionSelected: (Type, Option) -> Unit,
) {
    enum class Type {
        WORK,
        REFRESH,
    }

    data class Option(
        val id: Int,
        val title: String,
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

    fun bind(
        type: Type,
        anchor: View,
        arrow: ImageView,
        label: TextView,
        options: () -> List<Option>,
        defaultId: Int,
    ) {
        bind(type, anchor, arrow, label, options, defaultId, null, null, null)
    }

    fun bind(
        type: Type,
        anchor: View,
        arrow: ImageView,
        label: TextView,
        options: () -> List<Option>,
        defaultId: Int,
        action: Action?,
    ) {
        bind(type, anchor, arrow, label, options, defaultId, action, null, null)
    }

    fun bind(
        type: Type,
        anchor: View,
        arrow: ImageView,
        label: TextView,
        options: () -> List<Option>,
        defaultId: Int,
        action: Action?,
        actionText: String?,
    ) {
        bind(type, anchor, arrow, label, options, defaultId, action, actionText, null)
    }

    fun bind(
        type: Type,
        anchor: View,
        arrow: ImageView,
        label: TextView,
        options: () -> List<Option>,
        defaultId: Int,
        action: Action?,
        actionText: String?,
        actionIcon: CharSequence?,
    ) {
        // Binding the same type again replaces the earlier binding.
        bindings[type] = Binding(anchor, arrow, label, defaultId, action, actionText, actionIcon, options)
        // putIfAbsent keeps a selection already made, so rebinding does not reset it to the
        // default.
        selectedIds.putIfAbsent(type, defaultId)
        renderSelection(type)
        anchor.setOnClickListener {
            if (!it.canOpenSortPopup()) return@setOnClickListener
            showPopup(type)
        }
    }
    /**
     * This updates the label only; onOptionSelected is not called.
     */
    fun setSelectedId(type: Type, id: Int) {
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
        // Declared before it is built so the action's click lambda can dismiss this same dialog.
        var dialog: SortPopupDialog? = null
        // The menu action is added only when both action and actionText are set.
        val action = binding.actionText?.takeIf { binding.action != null }?.let { text ->
            com.selmetia.selmetia.utils.SelmeTiaBottomSheetDialog.Action(
                text = text,
                icon = binding.actionIcon?.takeIf { binding.action != null },
            ) {
                dialog?.dismiss()
                binding.action?.invoke()
            }
        }
        dialog = SortPopupDialog(
            context = binding.anchor.context,
            anchorView = binding.anchor,
            options = options,
            menuAction = action,
            selectedId = currentId(type),
            widthRatio = 0.88f,
            primaryTextSizeSp = 15f,
            onSelected = { option ->
                selectedIds[type] = option.id
                binding.label.setTextColor(if (option.id == binding.defaultId) 0xFF666666.toInt() else 0xFFF47175.toInt())
                onOptionSelected(type, option)
            },
            onDismiss = {
                binding.arrow.rotation = 0f
            },
        )

        // The arrow turns here and turns back in onDismiss.
        binding.arrow.rotation = 180f
        dialog.show()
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
