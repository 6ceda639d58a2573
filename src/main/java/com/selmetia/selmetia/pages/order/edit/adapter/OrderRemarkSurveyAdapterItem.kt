/*
 * One survey list entry: type tags the entry, and emptyData or answerData, both null by default,
 * carry its content.
 */
package com.selmetia.selmetia.pages.order.edit.adapter

class OrderRemarkSurveyAdapterItem(
        val type: OrderRemarkSurveyAdapterItemType,
        val emptyData: String? = null,
        val answerData: OrderRemarkSurveyAdapterSurveyAnswerInfo? = null
)
