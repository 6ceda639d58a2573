/*
 * Holder for one survey reply image. It inflates item_order_remark_survey_answer_image without
 * attaching it to the parent and wraps the resulting image view in ItemCommonColumn3GridBinding.
 */
package com.selmetia.selmetia.pages.order.edit.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.databinding.ItemCommonColumn3GridBinding

class OrderRemarkSurveyAnswerImageAdapterVH private constructor(
        val binding: ItemCommonColumn3GridBinding
) : RecyclerView.ViewHolder(binding.root) {

    constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_remark_survey_answer_image, parent, false)
                    .let { view ->
                        if (view == null) throw NullPointerException("rootView")
                        // The layout's root is the image view itself
                        val imageView = view as AppCompatImageView
                        // The same view is passed as both constructor arguments.
                        ItemCommonColumn3GridBinding(imageView, imageView)
                    }
    )

}
