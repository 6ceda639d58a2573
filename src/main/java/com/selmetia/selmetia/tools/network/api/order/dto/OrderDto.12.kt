package com.selmetia.selmetia.tools.network.api.order.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// Nested survey, survey answer, and team account and team role data holders.
class OrderDto {

    /**
     * isOpenQuestion arrives as a number, not a boolean.
     */
    @JsonClass(generateAdapter = true)
    data class Survey(
        @Json(name = "is_open_question") val isOpenQuestion: Int?,
        @Json(name = "description") val description: String?
    )

    @JsonClass(generateAdapter = true)
    data class SurveyAnswer(
        // 答案类型 text 文本 time 时间
        var type: String?,

        // 标题
        var title: String?,

        // 内容
        var value: List<String>?,

        // 自定义标签
        var label: List<String>?
    ) {

        /**
         * Joins labels with "、" and no trailing separator, e.g. ["a","b","c"] gives "a、b、c". A
         * null or empty list gives "".
         */
        private val labelStr: String
            get() {
                if (label == null) return ""
                val str = java.lang.StringBuilder()
                label?.let {
                    it.forEachIndexed { i, item ->
                        str.append(item)
                        if (i != it.size - 1) {
                            str.append("、")
                        }
                    }
                }
                return str.toString()
            }

        /**
         * Same joining as labelStr, applied to value.
         */
        private val valueStr: String
            get() {
                if (value == null) return ""
                val str = java.lang.StringBuilder()
                value?.let {
                    it.forEachIndexed { i, item ->
                        str.append(item)
                        if (i != it.size - 1) {
                            str.append("、")
                        }
                    }
                }
                return str.toString()
            }

        // Text and time answers show their values, all other types their labels
        val showText: String
            get() {
                // The title must be non-null here or this throws. Both ASCII "?" and full-width
                // "？" are removed before the full-width colon, e.g. title "Date?" with value
                // ["May","June"] shows "Date：May、June".
                when (type) {
                    "text", "time" -> return "${title!!.replace("?", "").replace("？", "")}：$valueStr"
                }
                return "${title!!.replace("?", "").replace("？", "")}：$labelStr"
            }

    }

    /**
     * wxPhotographerId is typed Any?, so any JSON shape for that field is accepted.
     */
    @JsonClass(generateAdapter = true)
    data class TbTeamAccountBean(
        @Json(name = "id") val id: Int?,
        @Json(name = "user_name") val userName: String?,
        @Json(name = "nick_name") val nickName: String?,
        @Json(name = "avatar_url") val avatarUrl: String?,
        @Json(name = "is_enable") val isEnable: Int?,
        @Json(name = "is_main") val isMain: Int?,
        @Json(name = "user_id") val userId: Int?,
        @Json(name = "wx_photographer_id") val wxPhotographerId: Any?,
        @Json(name = "team_role_id") val teamRoleId: Int?,
        @Json(name = "tb_team_role") val tbTeamRole: TbTeamRoleBean?
    )

    @JsonClass(generateAdapter = true)
    data class TbTeamRoleBean(
        @Json(name = "id") val id: Int?,
        @Json(name = "name") val name: String?,
        @Json(name = "description") val description: String?,
        @Json(name = "color") val color: String?,
        @Json(name = "preset_id") val presetId: Int?,
        @Json(name = "user_id") val userId: Int?
    )

}
