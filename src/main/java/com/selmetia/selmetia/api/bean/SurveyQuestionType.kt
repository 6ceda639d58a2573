/*
 * Defines the survey question kinds that Gson maps to and from their JSON strings.
 */
package com.selmetia.selmetia.api.bean

import com.google.gson.annotations.SerializedName

/**
 * value repeats each SerializedName string, so code comparing raw strings and Gson parsing stay in
 * step; change both together.
 */
enum class SurveyQuestionType(val value: String) {
    @SerializedName("text") TEXT("text"),
    @SerializedName("multiple_text") MULTIPLE_TEXT("multiple_text"),
    @SerializedName("image") IMAGE("image"),
    @SerializedName("single_choice") SINGLE_CHOICE("single_choice"),
    @SerializedName("multiple_choice") MULTIPLE_CHOICE("multiple_choice"),
    @SerializedName("time") TIME("time"),
    @SerializedName("multiple_image_choice") MULTIPLE_IMAGE_CHOICE("multiple_image_choice"),
    @SerializedName("dropdown_list") DROPDOWN_LIST("dropdown_list"),
    @SerializedName("other") OTHER("other"),
}
