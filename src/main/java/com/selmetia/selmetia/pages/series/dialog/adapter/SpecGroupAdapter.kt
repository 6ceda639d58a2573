/*
 * Shows one row per spec category, with the category name and its values in a wrapping flex list,
 * and marks the value stored for that category in the shared selectedSpecs map. Clicking a value
 * writes it into that map under the category id, rebinds every group so the highlights update,
 * then calls onItemSelected.
 */
package com.selmetia.selmetia.pages.series.dialog.adapter

import android.view.View
import com.selmetia.selmetia.R
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.selmetia.selmetia.api.bean.SeriesInfo
import com.selmetia.selmetia.databinding.ItemSpecGroupBinding

/**
 * @ClassName SpecGroupAdapter
 * @Description 规格分组适配器 - 每个规格分类一个分组，内部使用 FlexboxLayoutManager 展示规格项
 */
class SpecGroupAdapter(
    val selectedSpecs: LinkedHashMap<Int, String>,
    val onItemSelected: () -> Unit
) : BaseQuickAdapter<SeriesInfo.SeriesSpecCategory, SpecGroupAdapter.VH>() {

    override fun onBindViewHolder(holder: VH, position: Int, item: SeriesInfo.SeriesSpecCategory?) {
        // A null item leaves the holder showing whatever it was last bound to.
        val category = item ?: return

        with(holder.binding) {
            tvGroupName.text = category.name

            // 使用 FlexboxLayoutManager 让规格项横向排列并自动换行
            val flexboxLayoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
            }
            // A new layout manager and item adapter are made on every bind, so nothing carries
            // over from an earlier bind of this holder.
            rvSpecItems.layoutManager = flexboxLayoutManager

            // 创建规格项适配器
            val specItemAdapter = SpecItemAdapter()
            specItemAdapter.setOnItemClickListener { _, _, clickedPosition ->
                val spec = category.items.getOrNull(clickedPosition) ?: return@setOnItemClickListener
                // This replaces any earlier choice, so each category keeps one value: picking
                // "Red" then "Blue" in category 3 leaves {3: "Blue"}.
                selectedSpecs[category.id] = spec
                // Every group is rebound, not just this one.
                notifyDataSetChanged()
                onItemSelected()
            }
            rvSpecItems.adapter = specItemAdapter

            // 准备数据
            val specItems = category.items.map { specItem ->
                val isSelected = selectedSpecs[category.id] == specItem
                // Values are matched by string equality, so repeated strings in items are all
                // marked.
                SpecItemAdapter.SpecItemData(specItem, isSelected)
            }

            // 使用 SpecItemAdapter 的 submitList 方法
            specItemAdapter.submitList(specItems)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    class VH private constructor(view: View) : RecyclerView.ViewHolder(view) {
        // The item root must be a ViewGroup holding the group name and its item list.
        val binding = ItemSpecGroupBinding(
            view as ViewGroup,
            view.findViewById(R.id.rv_spec_items),
            view.findViewById(R.id.tv_group_name)
        )

        /**
         * The root is inflated without attaching, because the RecyclerView adds it to the parent
         * itself.
         */
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(R.layout.item_spec_group, parent, false)
        )
    }
}
