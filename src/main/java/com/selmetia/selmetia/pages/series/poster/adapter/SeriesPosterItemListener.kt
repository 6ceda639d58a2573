/*
 * Binds SERIES_ITEM rows of a multi-type list: onCreate builds a SeriesItemVH and onBind fills its
 * views from Item.series. Binding runs in a fixed order: colours first, then the name and the
 * session's unit symbol, the price block, a joined description of package contents, and a
 * promotion tag. The payload overload does a full bind, and the recycle and attach callbacks do
 * nothing.
 */
package com.selmetia.selmetia.pages.series.poster.adapter

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.selmetia.selmetia.base.application.Session
import com.selmetia.selmetia.pages.series.edit.specification.util.SpecificationUtil
import com.selmetia.selmetia.pages.series.poster.adapter.SeriesPosterAdapter.Item
import com.selmetia.selmetia.pages.series.poster.adapter.SeriesPosterAdapter.SeriesItemVH

import component.ui.module.shape.ColoredDotView
import component.ui.module.text.impl.RoundTextView
import component.utilities.text.StringEditor

import io.socket.parseqs.ParseQS

class SeriesPosterItemListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<Item, SeriesItemVH> {

    /**
     * A new holder per call, so each one inflates the layout and does its view lookups.
     */
    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): SeriesItemVH =
        SeriesItemVH(parent)

    override fun onBind(holder: SeriesItemVH, position: Int, item: Item?) {
        // A null item leaves the holder exactly as it was.
        item ?: return
        val series = item.series
        val color = item.color

        val binding = holder.binding
        // Each cast must match the type assigned to that field in SeriesItemVH, or it throws
        // ClassCastException.
        val cbCheckbox = binding.cbCheckbox as ColoredDotView
        val tvAppendContent = binding.tvAppendContent as AppCompatTextView
        val tvTitle = binding.tvTitle as AppCompatTextView
        val tvNegative = binding.tvNegative as AppCompatTextView
        val tvContent = binding.tvContent as AppCompatTextView
        val tvPositive = binding.tvPositive as AppCompatTextView
        val ivClose = binding.ivClose as RoundTextView

        // Colouring happens before the series null check, so a row without a series still gets the
        // item colour.
        cbCheckbox.setColor(color)
        tvContent.setTextColor(color)
        tvTitle.setTextColor(color)
        ivClose.setBackgroundColor(color)
        tvNegative.setTextColor(color)

        series ?: return
        val vDivider1 = binding.vDivider1 as AppCompatTextView
        vDivider1.text = StringEditor.getOmissionText(8, series.name, "")
        tvTitle.text = Session.sSession.userInfo.showUnitSymbol
        // With no specification items a single price is shown. toInt truncates, so 199.9 displays
        // as "199", and the "from" label is hidden.
        if (series.series_specs.specs_items.isEmpty()) {
            tvContent.text = series.price.toInt().toString()

            tvNegative.visibility = View.GONE
            // The struck-through original price needs a non-null, non-zero value; Html.fromHtml
            // renders the strike tags.
            if (series.append?.original_price != null && series.append?.original_price != 0) {
                tvPositive.visibility = View.VISIBLE
                tvPositive.text = Html.fromHtml(
                    "<strike>${Session.sSession.userInfo.showUnitSymbol}${series.append?.original_price}</strike>",
                )
            } else {
                tvPositive.visibility = View.GONE
            }
        } else {
            // With specifications, the shown price is the lowest spec price and the struck price
            // is the highest original price. The "from" label is shown, and an original price of
            // 0.0 hides the struck price.
            val item = SpecificationUtil.convertDetails(series.series_specs.specs_items)
            val minMaxData = SpecificationUtil.getMinMaxPrice(item)

            val originalPrice = minMaxData.maxOriginalPrice
            val price = minMaxData.minPrice

            tvContent.text = price.toInt().toString()

            tvNegative.visibility = View.VISIBLE

            if (originalPrice == 0.0) {
                tvPositive.visibility = View.GONE
            } else {
                tvPositive.visibility = View.VISIBLE
                tvPositive.text =
                    Html.fromHtml("<strike>${Session.sSession.userInfo.showUnitSymbol}${originalPrice}</strike>")
            }
        }

        val objs: MutableList<String> = ArrayList()
        val seriesType = series.series_type
        val photoNum = series.photo_num
        // series_type 2 builds labels from photo_num and modify_num and always adds a delivery
        // label. give_type 2 and 3 choose specific labels, the latter using other_give_type, and
        // any other value, including 0, gives the default. Other types add the photo and modify
        // counts only when positive, plus one label when give_type is positive.
        if (seriesType == 2) {
            if (photoNum > 0) {
                objs.add(ParseQS.toChineseNumStr(photoNum) + "机位")
            }
            if (series.modify_num > 0) {
                objs.add("成片" + series.modify_num + "分钟")
            }
            objs.add(
                when (series.give_type) {
                    2 -> "交付网盘"
                    3 -> "交付" + series.other_give_type
                    else -> "交付U盘"
                },
            )
        } else {
            if (photoNum > 0) {
                objs.add("$photoNum 张底片")
            }
            if (series.modify_num > 0) {
                objs.add("${series.modify_num} 张精修")
            }
            if (series.give_type > 0) {
                objs.add("底片全送")
            }
        }
        // work_time_text wins when non-empty; the dictionary name is only a fallback when that
        // text is null or empty.
        if (series.work_time_text.isNullOrEmpty() && series.dic_series_work_time?.name?.isNotEmpty() == true) {
            series.dic_series_work_time?.name?.let {
                objs.add(it)
            }
        } else if (series.work_time_text?.isNotEmpty() == true) {
            objs.add(series.work_time_text)
        }
        if (series.dress_num > 0) {
            // Custom dress_num_text replaces the plain count when present.
            val name = if (series.dress_num_text.isNullOrEmpty()) {
                "${series.dress_num} 套服装"
            } else {
                "%s服装".format(series.dress_num_text)
            }
            objs.add(name)
        }
        if (series.is_makeup > 0) {
            objs.add("提供化妆")
        }
        if (series.album_num > 0) {
            objs.add("精美相册")
        }

        val result = StringBuilder()
        // Joins with " / " and breaks the line after every third entry: index 2 gives (2+1)%3 ==
        // 0, so four entries render as "a / b / c\nd". The last entry gets no separator, and an
        // empty list gives an empty string.
        for ((index, s) in objs.withIndex()) {
            result.append(s)
            if (index + 1 != objs.size) {
                if (index > 0 && (index + 1) % 3 == 0) result.append("\n") else result.append(" / ")
            }
        }

        tvAppendContent.text = result.toString()
        // The text is always set but is only visible when is_standard_mode is exactly 1.
        if (series.is_standard_mode != 1) {
            tvAppendContent.visibility = View.GONE
        } else {
            tvAppendContent.visibility = View.VISIBLE
        }
        // Type 2 shows a fixed label. Type 3 shows the group-buy limit followed by a suffix, but
        // only for a positive limit. Every other type hides the tag.
        when (series.promotion_type) {
            2 -> {
                ivClose.visibility = View.VISIBLE
                ivClose.setText("促销价")
            }

            3 -> {
                if (series.append.group_buy_people_limit > 0) {
                    ivClose.visibility = View.VISIBLE
                    ivClose.text = "${series.append.group_buy_people_limit}人团"
                } else {
                    ivClose.visibility = View.GONE
                }
            }

            else -> {
                ivClose.visibility = View.GONE
            }
        }
    }

    /**
     * Payloads are ignored, so partial updates cost a full rebind.
     */
    override fun onBind(holder: SeriesItemVH, position: Int, item: Item?, payloads: List<Any>) {
        onBind(holder, position, item)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }

    /**
     * Returning false tells RecyclerView not to reuse a holder that failed to recycle (for
     * example, one still animating).
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    }
}
