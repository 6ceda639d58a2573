/*
 * Separates survey answers with images from every other answer kind.
 */
package com.selmetia.selmetia.pages.order.edit.adapter

/**
 * 调查问卷回复类型：图片（image、image_choice）或其他
 */
enum class OrderRemarkSurveyAdapterAnswerType {
    IMAGE, OTHER
}
