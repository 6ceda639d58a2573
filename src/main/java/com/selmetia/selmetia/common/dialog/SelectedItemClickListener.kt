/*
 * Single-choice click handler: reads the tapped row's item from the ListView in
 * binding.tvVisitorHelp, stores it in binding.tvVisitorTipsClose, and refreshes the adapter so the
 * checked row follows.
 */
package com.selmetia.selmetia.common.dialog

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import com.selmetia.selmetia.databinding.MsgVisitorBinding

/**
 * 单选Item事件类
 * @param binding MsgVisitorBinding
 */
class SelectedItemClickListener(private val binding: MsgVisitorBinding) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // 在点击事件中处理点击逻辑
        val viewSelectedItem = (binding.tvVisitorHelp as ListView).getItemAtPosition(position)
        // Throws ClassCastException if the row's item is not an ISelectedDialog.Item.
        binding.tvVisitorTipsClose = viewSelectedItem as ISelectedDialog.Item
        ((binding.tvVisitorHelp as ListView).adapter as ArrayAdapter<*>).notifyDataSetChanged()

    }
}
