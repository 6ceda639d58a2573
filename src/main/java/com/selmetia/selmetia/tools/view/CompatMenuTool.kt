package com.selmetia.selmetia.tools.view

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.selmetia.selmetia.app.workbench.work.WorkDetailsMineActivity
import com.selmetia.selmetia.view.PBTextView
import component.utilities.android.DisplayUtils

abstract class CompatMenuTool {

    /**
     * The side of the toolbar row an item goes to.
     */
    enum class Type {
        LEFT,
        RIGHT,
    }

    companion object {
        val ITEM_PADDING = DisplayUtils.dp2px(6f)
        val ITEM_MIN_WIDTH = DisplayUtils.dp2px(36f)

        /**
         * If isIcon is true the text is 16sp (icon glyphs), otherwise 14sp. Type.LEFT appends the
         * item. Any other Type inserts at index 0, so the item added last ends up first in the
         * row.
         */
        fun addBtn(layout: LinearLayout, isIcon: Boolean, text: String, type: Type, color: Int, cb: View.OnClickListener): PBTextView {
            val textView = PBTextView(layout.context)
            textView.setTextSize(if (isIcon) 16f else 14f)
            textView.setTextColor(color)
            textView.setPadding(ITEM_PADDING, 0, ITEM_PADDING, 0)
            textView.setMinWidth(ITEM_MIN_WIDTH)
            textView.gravity = Gravity.CENTER
            textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            textView.setOnClickListener(cb)
            textView.text = text
            textView.setLines(1)
            when (type) {
                Type.LEFT -> layout.addView(textView)
                else -> layout.addView(textView, 0)
            }
            return textView
        }

        fun addIcon(layout: LinearLayout, iconRes: Int, type: Type, color: Int, cb: View.OnClickListener): PBTextView {
            // The string's text is drawn as a glyph at the larger icon size.
            val string = layout.context.getString(iconRes)
            return addBtn(layout, true, string, type, color, cb)
        }

        @JvmStatic
        fun addView(layout: LinearLayout, act: WorkDetailsMineActivity, id: Int, cb: View.OnClickListener): View {
            // With a null parent the root's layout_* attributes are dropped, so layout params are
            // set by hand on the next line.
            val view = act.layoutInflater.inflate(id, null)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Always inserted at index 0, ahead of the items added before it.
            layout.addView(view, 0)
            view.setOnClickListener(cb)
            return view
        }
    }

}
