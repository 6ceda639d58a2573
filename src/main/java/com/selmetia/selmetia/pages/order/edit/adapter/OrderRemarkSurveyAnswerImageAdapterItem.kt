/*
 * One URL per entry; toString gives Item(url=...).
 */
package com.selmetia.selmetia.pages.order.edit.adapter

/**
 * 调查问卷 回复的图片列表
 */
data class OrderRemarkSurveyAnswerImageAdapterItem(
        val url: String
) {
    override fun toString(): String = "Item(url=$url)"
}
