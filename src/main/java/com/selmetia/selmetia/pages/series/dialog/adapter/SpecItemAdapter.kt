/*
 * Binds rows of eleven unrelated lists through one RecyclerView adapter, where the constructor
 * value classId picks both the row view holder and the binding code. onCreateViewHolder and
 * onBindViewHolder switch on the same classId and ignore viewType, so every row of one adapter
 * instance uses the same holder type and item type. Items are held as Any and cast inside each
 * branch. A holder or item of another type throws ClassCastException, while a null item leaves the
 * row unbound. Adding a list kind means adding a branch with the same number to both methods.
 */
package com.selmetia.selmetia.pages.series.dialog.adapter

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ViewUtilsApi19

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.workbench.work.adapter.WorkDetailCategoryTagsAdapterCategoryTag
import com.selmetia.selmetia.app.workbench.work.adapter.WorkDetailCategoryTagsAdapterVH
import com.selmetia.selmetia.common.dialog.adapter.CommonDropdownDefaultAdapter
import com.selmetia.selmetia.databinding.ItemSpecItemBinding
import com.selmetia.selmetia.pages.customer.adapter.CustomerDuplicationTransferAdapter
import com.selmetia.selmetia.pages.module.common.adapter.CommonImageSelectorFolderAdapter
import com.selmetia.selmetia.pages.order.edit.adapter.OrderRemarkSurveyAnswerImageAdapterItem
import com.selmetia.selmetia.pages.order.edit.adapter.OrderRemarkSurveyAnswerImageAdapterVH
import com.selmetia.selmetia.pages.order.edit.dialog.ScheduleMomentTagSelectorDialog
import com.selmetia.selmetia.pages.schedule.dialog.adapter.`ScheduleEditMomentAdapter$Item`
import com.selmetia.selmetia.pages.schedule.dialog.adapter.`ScheduleEditMomentAdapter$VH`
import com.selmetia.selmetia.pages.work.category.adapter.`WorkCategoryManageCheckedAdapter$Item`
import com.selmetia.selmetia.pages.work.category.adapter.`WorkCategoryManageCheckedChildAdapter$VH`
import com.selmetia.selmetia.pages.work.category.adapter.WorkCategoryManageParentSelectAdapter
import com.selmetia.selmetia.pages.work.category.adapter.WorkCategoryManageSelectAdapterItem
import com.selmetia.selmetia.pages.work.category.adapter.`WorkCategoryManageSelectChildAdapter$VH`
import com.selmetia.selmetia.tools.image.ImageUrlPreset

import component.utilities.date.DateUtils
import component.utilities.ext.loadAvatar
import component.utilities.ext.loadImage
import component.utilities.ext.loadImageUrl

import io.socket.utf8.UTF8

/**
 * classId is a Byte widened to Int in both switches. Values 0 to 9 select a named branch, and any
 * other value, negatives included, falls to the category select branch.
 */
class SpecItemAdapter(
    // Every caller passes no differ config; the rows are replaced through submitList.
    diff: AsyncDifferConfig<Any>? = null,
    private val classId: Byte = 0
) : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Row item for branch 0. isSelected drives both the row's selected state and the name color.
     */
    data class SpecItemData(
        val itemName: String,
        val isSelected: Boolean
    )

    /**
     * Holder for branch 0 only. It inflates item_spec_item without attaching it to parent, so
     * RecyclerView adds the view itself.
     */
    class VH(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_spec_item, parent, false)) {
        /**
         * Bound once per holder, so each later bind of a recycled holder reuses this binding.
         */
        val binding: ItemSpecItemBinding = ItemSpecItemBinding.bind(itemView)
    }

    /**
     * The branch comes from classId, not from position or item, so the item's runtime type must
     * match that branch. Most branches set a view for both states of a flag, such as color, icon
     * or visibility, so a recycled row does not keep the previous row's look.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        when (classId.toInt()) {
            //规格选择弹框
            0 -> {
                // Unchecked casts: a holder made by another branch throws ClassCastException here,
                // and the nullable item cast lets a null item reach the check below.
                holder as VH;item as SpecItemData?
                if (item != null) {
                    val isSelected = item.isSelected;val binding = holder.binding
                    // Setting isSelected on the root view changes its selected state, which
                    // state-list drawables in the layout can react to.
                    binding.tvItemName.text = item.itemName;binding.root.isSelected = isSelected
                    // Both colors are set on each bind, colorPrimary when selected and
                    // textContentColor otherwise, so a recycled row resets.
                    binding.tvItemName.setTextColor(if (isSelected) context.getColor(R.color.colorPrimary) else context.getColor(R.color.textContentColor))
                }
            }
            //作品详情分类标签
            1 -> {
                // Only the tag name is bound. The holder comes from
                // WorkDetailCategoryTagsAdapterVH(parent) in onCreateViewHolder.
                holder as WorkDetailCategoryTagsAdapterVH; item as WorkDetailCategoryTagsAdapterCategoryTag?
                if (item != null) holder.binding.tvContext.text = item.name
            }
            //通用下拉选项
            2 -> {
                (holder as QuickViewHolder).run {
                    // Views are looked up by id on a QuickViewHolder instead of through a binding.
                    // A null item returns from run without touching the row.
                    val d = item as CommonDropdownDefaultAdapter.Item? ?: return@run
                    val desc = d.description;val tvTitle = getView<AppCompatTextView>(R.id.tv_title);val tvDesc = getView<AppCompatTextView>(R.id.tv_description);tvTitle.text =
                    d.title
                    // Selected titles use colorPrimary and others textContentAssistant, and one of
                    // the two is set on every bind.
                    if (d.isSelected) tvTitle.setTextColor(context.getColor(R.color.colorPrimary)) else tvTitle.setTextColor(
                        context.getColor(R.color.textContentAssistant)
                    )
                    // A null or empty description hides tv_description. Otherwise it is made
                    // visible again, because a recycled holder may have been hidden by an earlier
                    // row.
                    if (desc.isNullOrEmpty()) tvDesc.isVisible = false else {
                        tvDesc.isVisible = true
                        tvDesc.text = desc
                    }
                }
            }
            //重复客户转移
            3 -> {
                holder as CustomerDuplicationTransferAdapter.VH; item as CustomerDuplicationTransferAdapter.Item?
                if (item != null) {
                    // The description reads like "创建于<date> | 订单3", with the date formatted by
                    // UTF8.toSelmetiaFormatDateYMDWithDotStr.
                    val name = item.name;val binding = holder.binding;binding.ivAvatar.loadAvatar(
                    item.avatarUrl,
                    name
                );binding.tvName.text = name;binding.tvDescription.text =
                    "创建于" + "${UTF8.toSelmetiaFormatDateYMDWithDotStr(item.createdAt)} | 订单${item.orderSize}"
                    // ivEdit shows only on the checked row, and the check icon switches between
                    // its enable and disable variants. Both are set on each bind so recycled rows
                    // reset.
                    val isChecked = item.isChecked
                    binding.ivSelect.setImageDrawable(context.getDrawable(if (isChecked) R.drawable.icon_check_enable_small else R.drawable.icon_check_disable_small))
                    binding.ivEdit.isVisible = isChecked
                }
            }
            //选择图像
            4 -> {
                holder as CommonImageSelectorFolderAdapter.VH; item as CommonImageSelectorFolderAdapter.Folder?
                if (item != null) {
                    // The value 150 is passed as both width and height to loadImage, together with
                    // the square list preset.
                    val binding = holder.binding;val resize = 150;val cover = item.cover
                    // The semicolon ends the if, so the name text is set whether or not cover is
                    // null, and a null cover skips only the image load. Example: name Camera and
                    // count 12 give Camera(12).
                    if (cover != null) binding.ivCover.loadImage(
                        cover,
                        ImageUrlPreset.COMMON_SQUARE_LIST_ITEM,
                        resize,
                        resize
                    );binding.tvName.text = "${item.name}(${item.count})"
                }
            }
            //订单备注调查-问题-答案 图片缩略图
            5 -> {
                holder as OrderRemarkSurveyAnswerImageAdapterVH; item as OrderRemarkSurveyAnswerImageAdapterItem?
                if (item != null) {
                    // The thumbnail loads from item.url with the ORDER_SURVEY_THUMBNAIL preset.
                    val binding = holder.binding;binding.ivImg.loadImageUrl(
                    item.url,
                    preset = ImageUrlPreset.ORDER_SURVEY_THUMBNAIL
                )
                }
            }
            //编辑约单时间选项
            6 -> {
                // Time slot tag: the icons, the text and the background all come from the full,
                // locked and selected flags worked out below.
                holder as ScheduleMomentTagSelectorDialog.MomentAdapter.VH; item as ScheduleMomentTagSelectorDialog.MomentData?
                if (item != null) {
                    val isLock = item.isLocked
                    val moment = item.moment
                    val orderCount = item.orderCount
                    val openNum = item.openNum
                    // A slot counts as full once orderCount reaches openNum, and a count above
                    // openNum also counts as full. Example: openNum 4 and orderCount 4 give isMax
                    // true.
                    val isMax = orderCount >= openNum
                    // Passing 0 to setCompoundDrawablesWithIntrinsicBounds sets no drawable, so an
                    // unselected row clears its start icon.
                    val drawableCheckedWhite =
                        if (item.isSelected) R.drawable.icon_check_white else 0
                    val binding = holder.binding
                    val ctv = binding.tvMomentTag
                    //选项已满
                    if (isMax) {
                        // A full slot shows only the selection check, and no lock icon even when
                        // locked.
                        ctv.setCompoundDrawablesWithIntrinsicBounds(
                            drawableCheckedWhite,
                            0,
                            0,
                            0
                        )
                        // moment is split as milliseconds: hours by 3600000, then the remaining
                        // minutes by 60000. Example: 34200000 gives 9 and 30, each passed through
                        // DateUtils.fillZero before they are joined with a colon.
                        val h = DateUtils.fillZero(moment / 3600000)
                        val m = DateUtils.fillZero(moment % 3600000 / 60000)
                        // Html.fromHtml renders the part inside the small tag as smaller text
                        // after the time.
                        ctv.text = Html.fromHtml("$h:$m" + "<small> 满</small>")
                    } else {
                        //选项未满
                        if (isLock) {
                            // The right-hand lock icon is style_1 when lockNum equals the
                            // remaining slots, openNum minus orderCount, and style_2 otherwise. A
                            // null lockNum never matches and gives style_2. Example: openNum 5,
                            // orderCount 3 and lockNum 2 give style_1, while lockNum 1 gives
                            // style_2.
                            ctv.setCompoundDrawablesWithIntrinsicBounds(
                                drawableCheckedWhite,
                                0,
                                if (item.lockNum?.toInt() == (openNum - orderCount)) R.drawable.icon_lock_style_1 else R.drawable.icon_lock_style_2,
                                0
                            )
                            // Same hour and minute split as the full case, without the suffix.
                            val h = DateUtils.fillZero(moment / 3600000)
                            val m = DateUtils.fillZero(moment % 3600000 / 60000)
                            ctv.text = "$h:$m"
                        } else {
                            // An open, unlocked slot shows only the selection check, with no lock
                            // icon.
                            ctv.setCompoundDrawablesWithIntrinsicBounds(
                                drawableCheckedWhite,
                                0,
                                0,
                                0
                            )
                            val h = DateUtils.fillZero(moment / 3600000)
                            val om = moment % 3600000
                            val m = DateUtils.fillZero(om / 60000)
                            ctv.text = "$h:$m"
                        }
                    }
                    // Background priority: locked wins over full, and full wins over open, so a
                    // locked full slot gets the locked color.
                    ctv.setBgColor(
                        when {
                            //有锁
                            isLock -> Color.parseColor("#008489")

                            isMax -> Color.parseColor("#CCCCCC")

                            else -> Color.parseColor("#8CDBB3")
                        }
                    )
                    // A fixed radius of Short.MAX_VALUE, that is 32767f, is set on every bind.
                    ctv.setRadius(Short.MAX_VALUE.toFloat())
                    // This runs after the state color, so a selected row always shows this color
                    // whatever its lock or full state.
                    if (item.isSelected) ctv.setBgColor(Color.parseColor("#333333"))

                }
            }
            //编辑约单时间选项
            7 -> {
                // Same state rules as branch 6, but with no selection check icon and no selected
                // color. The time text comes from ViewUtilsApi19.getTimeStr.
                holder as `ScheduleEditMomentAdapter$VH`; item as `ScheduleEditMomentAdapter$Item`?
                if (item != null) {
                    val isLock = item.isLocked
                    val moment = item.moment
                    val orderCount = item.orderCount
                    val openNum = item.openNum
                    val isMax = orderCount >= openNum
                    val binding = holder.binding
                    val ctv = binding.tvMomentTag
                    //选项已满
                    if (isMax) {
                        // Clears all four compound drawables so a recycled locked row loses its
                        // lock icon.
                        ctv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        ctv.text =
                            Html.fromHtml(ViewUtilsApi19.getTimeStr(moment) + "<small> 满</small>")
                    } else {
                        //选项未满
                        if (isLock) {
                            // Same lock icon rule as branch 6: style_1 only when lockNum equals
                            // openNum minus orderCount.
                            ctv.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                if (item.lockNum?.toInt() == (openNum - orderCount)) R.drawable.icon_lock_style_1 else R.drawable.icon_lock_style_2,
                                0
                            )
                            ctv.text = ViewUtilsApi19.getTimeStr(moment)
                        } else {
                            ctv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            ctv.text = ViewUtilsApi19.getTimeStr(moment)
                        }
                    }
                    // Same background priority as branch 6: locked, then full, then open.
                    ctv.setBgColor(
                        when {
                            //有锁
                            isLock -> Color.parseColor("#008489")

                            isMax -> Color.parseColor("#CCCCCC")

                            else -> Color.parseColor("#8CDBB3")
                        }
                    )
                    ctv.setRadius(Short.MAX_VALUE.toFloat())
                }
            }

            //分类管理
            8 -> {
                // The name goes to tvTag and the count, in parentheses, to tvTitle, so count 7
                // shows (7). Checked rows show the green check.
                holder as `WorkCategoryManageCheckedChildAdapter$VH`; item as `WorkCategoryManageCheckedAdapter$Item`?
                if (item != null) {
                    val binding = holder.binding;binding.tvTag.text = item.name;binding.tvTitle.text =
                    "(${item.count})";binding.ivThumb.setImageDrawable(
                    context.getDrawable(
                        if (!item.isChecked) R.drawable.icon_uncheck_24dp else R.drawable.icon_green_check_24dp
                    )
                )
                }
            }

            //分类管理 父级选择
            9 -> {
                // Parent picker: a radio icon marks the selected row.
                holder as WorkCategoryManageParentSelectAdapter.VH
                item as WorkCategoryManageParentSelectAdapter.Item?
                if (item != null) {
                    // The count shown is totalCount when non-null, otherwise count. Example:
                    // totalCount null and count 4 give (4), and totalCount 10 gives (10) whatever
                    // count is.
                    val binding = holder.binding;binding.tvTag.text = item.name;binding.tvTitle.text =
                    "(${item.totalCount ?: item.count})";binding.ivThumb.setImageDrawable(
                    context.getDrawable(
                        if (!item.isSelected) R.drawable.ic_radio_button_unselect else R.drawable.ic_radio_button_select
                    )
                )
                }
            }

            //分类管理 选择
            else -> {
                // Catch-all for any classId outside 0 to 9. The holder must come from the else
                // branch of onCreateViewHolder.
                holder as `WorkCategoryManageSelectChildAdapter$VH`
                item as WorkCategoryManageSelectAdapterItem?
                if (item != null) {
                    // Unlike branches 8 and 9, the name goes to tvTitle and the count to tvTag. It
                    // uses the same totalCount fallback as branch 9.
                    val binding = holder.binding;binding.tvTitle.text = item.name;binding.tvTag.text =
                    "(${item.totalCount ?: item.count})";binding.ivThumb.setImageDrawable(
                    context.getDrawable(
                        if (!item.isSelected) R.drawable.ic_radio_unselect_new else R.drawable.ic_radio_select_new
                    )
                )
                }
            }
        }
    }

    /**
     * Builds the holder from classId alone and does not consult viewType, so each number here must
     * pair with the same number in onBindViewHolder.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (classId.toInt()) {
            0 -> VH(parent)
            1 -> WorkDetailCategoryTagsAdapterVH(parent)
            // Branch 2 has no holder class of its own. QuickViewHolder inflates
            // item_common_dropdown_popup, and onBindViewHolder looks up its views by id.
            2 -> QuickViewHolder(R.layout.item_common_dropdown_popup, parent)
            3 -> CustomerDuplicationTransferAdapter.VH(parent)
            4 -> CommonImageSelectorFolderAdapter.VH(parent)
            5 -> OrderRemarkSurveyAnswerImageAdapterVH(parent)
            6 -> ScheduleMomentTagSelectorDialog.MomentAdapter.VH(
                parent
            )

            7 -> `ScheduleEditMomentAdapter$VH`(parent)
            8 -> `WorkCategoryManageCheckedChildAdapter$VH`(parent)
            9 -> WorkCategoryManageParentSelectAdapter.VH(parent)
            else -> `WorkCategoryManageSelectChildAdapter$VH`(parent)
        }

    }

}
