/*
 * Supplies the pages of a banner from a list of Item entries, each pairing a Style with the
 * message data to show. getItemViewType turns an item's Style into its index, onCreateHolder turns
 * that index into a StyleType1VH, and onBindView casts the data back to Item and passes its
 * StyleType1Data to the holder. The holder looks up its views once, when it is built, and fills
 * them on each bind. It shows the action text only when ClickInfo is present.
 */
package com.selmetia.selmetia.pages.order.common.adapter

import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.DialogWorkViewTypeBinding
import com.youth.banner.adapter.BannerAdapter

class CommonNoticeTopBannerAdapter(datas: List<*>) : BannerAdapter<Any, RecyclerView.ViewHolder>(datas) {

    /**
     * Each style carries the view type number shared by getItemViewType and onCreateHolder; the
     * single value TYPE_1 maps to 0.
     */
    enum class Style(val index: Int) {
        TYPE_1(0)
    }

    override fun getItemViewType(position: Int): Int {
        // The entry behind the banner position is cast without a check, so any entry in datas that
        // is not an Item throws ClassCastException here.
        val item = getRealData(position) as Item

        // The when is exhaustive over Style, so adding a style needs a branch here, in onBindView
        // and in onCreateHolder.
        return when (item.type) {
            Style.TYPE_1 -> Style.TYPE_1.index
        }
    }

    override fun onBindView(holder: RecyclerView.ViewHolder, data: Any?, position: Int, size: Int) {
        // Null data turns the bind into a no-op.
        val item = data as Item? ?: return

        return when (item.type) {
            Style.TYPE_1 -> {
                // A holder of another class is left unbound instead of failing.
                val styleType1VH = holder as? StyleType1VH ?: return
                styleType1VH.bindData(item.styleType1Data)
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any unknown view type still yields a StyleType1VH, so holder creation never fails on the
        // type.
        return when (viewType) {
            Style.TYPE_1.index -> StyleType1VH(parent)
            else -> StyleType1VH(parent)
        }
    }

    data class Item(
        val type: Style = Style.TYPE_1,
        val styleType1Data: StyleType1Data
    )

    class StyleType1VH(group: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(group.context).inflate(R.layout.item_common_notice_tip_type_1, group, false)
        ) {

        /**
         * Built in the constructor: iv_speaker, tv_click_option and tv_msg must all be in the
         * inflated layout, and the first one missing throws with its resource name, e.g. a layout
         * without tv_msg reports tv_msg. The speaker image is only checked, not kept.
         */
        val binding: DialogWorkViewTypeBinding = run {
            val view = itemView
            // id of the view being looked up, reported if it is missing
            var id = R.id.iv_speaker
            if (MathUtils.findChildViewById(view, id) as AppCompatImageView? != null) {
                id = R.id.tv_click_option
                val tvClickOption = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                if (tvClickOption != null) {
                    id = R.id.tv_msg
                    val tvMsg = MathUtils.findChildViewById(view, id) as AppCompatTextView?
                    if (tvMsg != null) {
                        return@run DialogWorkViewTypeBinding(view as ConstraintLayout, tvClickOption, tvMsg)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        fun bindData(data: StyleType1Data) {
            val binding = binding

            val msg = data.msg
            val clickInfo = data.clickInfo

            binding.tvTips.text = msg

            // Holders are reused across items, so both branches set visibility; the action text is
            // shown with ClickInfo and removed from layout with GONE otherwise.
            if (clickInfo != null) {
                binding.tvCancel.visibility = View.VISIBLE
                binding.tvCancel.text = clickInfo.clickMsg
                // Tapping runs the listener of the bound data's ClickInfo.
                binding.tvCancel.setOnClickListener { data.clickInfo?.clickListener?.invoke() }
            } else {
                binding.tvCancel.visibility = View.GONE
            }
        }
    }

    data class StyleType1Data(val msg: Spanned, val clickInfo: ClickInfo?)

    data class ClickInfo(val clickMsg: Spanned, val clickListener: () -> Unit)
}
