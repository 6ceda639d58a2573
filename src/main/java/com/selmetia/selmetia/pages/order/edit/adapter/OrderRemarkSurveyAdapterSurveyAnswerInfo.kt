/*
 * A survey answer's type, display text and an image list of any element type; toString prints
 * these under a short name.
 */
package com.selmetia.selmetia.pages.order.edit.adapter

import java.util.ArrayList

data class OrderRemarkSurveyAdapterSurveyAnswerInfo(
        val type: OrderRemarkSurveyAdapterAnswerType,
        val showText: String,
        val imageList: ArrayList<*>
) {
    override fun toString(): String =
            "SurveyAnswerInfo(type=$type, showText=$showText, imageList=$imageList)"
}
