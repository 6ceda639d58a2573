/*
 * Renders survey rows of two view types, EMPTY and Answer, each registered with addItemType under
 * its enum ordinal and picked by onItemViewType. Both holders use tvCount for text and
 * rvDuplication for the image grid. EMPTY rows always hide the grid. Answer rows show it only for
 * image answers, each time with a new ImageAdapter in three columns.
 */
package com.selmetia.selmetia.pages.order.edit.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * 调查问卷回复列表：EMPTY行显示提示文字，Answer行显示回复文字；图片题的回复在文字下以三列列出图片。
 * fragmentManager is the host's child manager, the one the remark screens show their dialogs on.
 */
class OrderRemarkSurveyAdapter(val fragmentManager: FragmentManager) :
    BaseMultiItemAdapter<OrderRemarkSurveyAdapterItem>() {

    /**
     * The answer's images, one cell each.
     */
    class ImageAdapter : BaseQuickAdapter<OrderRemarkSurveyAnswerImageAdapterItem, OrderRemarkSurveyAnswerImageAdapterVH>() {
        /**
         * One holder per image cell.
         */
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
            OrderRemarkSurveyAnswerImageAdapterVH(parent)

        override fun onBindViewHolder(holder: OrderRemarkSurveyAnswerImageAdapterVH, position: Int, item: OrderRemarkSurveyAnswerImageAdapterItem?) {
            // A null item leaves the cell unbound.
            val image = item ?: return
            // Glide is tied to the image view and loads the answer's url into it.
            Glide.with(holder.binding.ivImg).load(image.url).into(holder.binding.ivImg)
        }
    }

    init {
        addItemType(
            OrderRemarkSurveyAdapterItemType.EMPTY.ordinal,
            object : OnMultiItemAdapterListener<OrderRemarkSurveyAdapterItem, OrderRemarkSurveyAdapterEmptyVH> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): OrderRemarkSurveyAdapterEmptyVH {
                    return OrderRemarkSurveyAdapterEmptyVH(parent)
                }

                override fun onBind(holder: OrderRemarkSurveyAdapterEmptyVH, position: Int, item: OrderRemarkSurveyAdapterItem?) {
                    // EMPTY rows never show images, so the grid is hidden on every bind.
                    holder.binding.rvDuplication.visibility = View.GONE
                    // A null item sets null text.
                    holder.binding.tvCount.text = item?.emptyData
                }
            },
        )

        addItemType(
            OrderRemarkSurveyAdapterItemType.Answer.ordinal,
            object : OnMultiItemAdapterListener<OrderRemarkSurveyAdapterItem, OrderRemarkSurveyAdapterAnswerVH> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): OrderRemarkSurveyAdapterAnswerVH {
                    return OrderRemarkSurveyAdapterAnswerVH(parent)
                }

                override fun onBind(holder: OrderRemarkSurveyAdapterAnswerVH, position: Int, item: OrderRemarkSurveyAdapterItem?) {
                    // An Answer row without answer data is not bound.
                    val answer = item?.answerData ?: return
                    holder.binding.tvCount.text = answer.showText
                    if (answer.type == OrderRemarkSurveyAdapterAnswerType.IMAGE) {
                        holder.binding.rvDuplication.visibility = View.VISIBLE
                        // A new layout manager and adapter on every bind replace whatever a reused
                        // holder carried from its last row.
                        holder.binding.rvDuplication.layoutManager = GridLayoutManager(holder.itemView.context, 3)
                        holder.binding.rvDuplication.adapter = ImageAdapter().apply {
                            // Only image items are kept; entries of any other type are dropped.
                            submitList(answer.imageList.filterIsInstance<OrderRemarkSurveyAnswerImageAdapterItem>())
                        }
                    } else {
                        // Hiding the grid here keeps a reused holder from showing the images of an
                        // earlier image answer.
                        holder.binding.rvDuplication.visibility = View.GONE
                    }
                }
            },
        )

        // The row's view type is its type's ordinal, registered above for both types.
        onItemViewType { position, list ->
            list[position].type.ordinal
        }
    }
}
