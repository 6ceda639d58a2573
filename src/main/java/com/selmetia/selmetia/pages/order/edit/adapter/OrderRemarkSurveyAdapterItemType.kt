/*
 * Lets the survey list tell placeholder rows apart from answer rows.
 */
package com.selmetia.selmetia.pages.order.edit.adapter

/**
 * 调查问卷列表行类型：空行提示、回复
 */
enum class OrderRemarkSurveyAdapterItemType {
    EMPTY, Answer
}
