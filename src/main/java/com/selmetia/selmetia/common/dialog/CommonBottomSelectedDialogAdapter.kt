/*
 * ArrayAdapter for a single-choice list, where each row shows an ISelectedDialog.Item's title,
 * optional title icon, description and image, plus a checkbox. Rows are recycled through a
 * CommonBottomSelectedDialogViewHolder kept in the view's tag. The checkbox reflects the item
 * stored in binding.tvVisitorTipsClose, which SelectedItemClickListener sets.
 */
package com.selmetia.selmetia.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.MsgVisitorBinding
import component.ui.module.image.RoundImageView
import component.utilities.ext.loadAvatar
import component.utilities.ext.loadIcon

/**
 * ListAdapter
 * @property binding MsgVisitorBinding
 */
class CommonBottomSelectedDialogAdapter (private val binding: MsgVisitorBinding):ArrayAdapter<Any>(binding.etVisitorSearch as Context,R.layout.dialog_selected_item){
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder:CommonBottomSelectedDialogViewHolder
        val view: View
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_selected_item, parent, false)
            holder = CommonBottomSelectedDialogViewHolder()
            //标题
            holder.titleView = view.findViewById<View>(R.id.item_title) as AppCompatTextView
            //标题图标
            holder.itemTitleIcon = view.findViewById<View>(R.id.item_title_icon) as RoundImageView
            //描述
            holder.descView = view.findViewById<View>(R.id.item_desc) as AppCompatTextView
            //图片
            holder.imageView = view.findViewById<View>(R.id.item_img) as RoundImageView
            //是否选中
            holder.checkBox = view.findViewById<View>(R.id.item_checkBox) as AppCompatCheckBox
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as CommonBottomSelectedDialogViewHolder
        }
        // Every entry must be an ISelectedDialog.Item, or this cast throws.
        val item = getItem(position) as ISelectedDialog.Item
        val imgUrl = item.imgUrl
        val desc = item.description
        val titleSrc = item.titleIcon
        val title = item.title
        holder.titleView.text = title
        // The title icon shows only for a non-null, non-empty source, while the description and
        // image hide only on null, so an empty description is still shown.
        if (titleSrc != null && titleSrc.isNotEmpty()) {
            holder.itemTitleIcon.visibility = View.VISIBLE
            holder.itemTitleIcon.loadIcon(titleSrc, title)
        } else {
            holder.itemTitleIcon.visibility = View.GONE
        }
        if (desc == null) {
            holder.descView.visibility = View.GONE
        } else {
            holder.descView.visibility = View.VISIBLE
            holder.descView.text = desc
        }
        if (imgUrl == null) {
            holder.imageView.visibility = View.GONE
        } else {
            holder.imageView.visibility = View.VISIBLE
            holder.imageView.loadAvatar(imgUrl, title)
        }
        // Checked when this item's id equals the stored item's id; visibility and checked state
        // are set on every bind, so recycled rows carry nothing over from earlier items.
        holder.checkBox.isChecked= item.id == (binding.tvVisitorTipsClose as ISelectedDialog.Item?)?.id

        return view
    }
}
