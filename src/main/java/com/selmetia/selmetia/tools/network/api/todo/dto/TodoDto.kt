package com.selmetia.selmetia.tools.network.api.todo.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class TodoDto {

    /**
     * Holds six optional counts. The JSON key "unfinishCount" has a lower-case f, but the property
     * is unFinishCount.
     */
    @JsonClass(generateAdapter = true)
    data class TodoListCount(
        val taskCount: Int?,
        val waitExecuteCount: Int?,
        @Json(name = "unfinishCount")
        val unFinishCount: Int?,
        val unPayDepositCount: Int?,
        val waitSelectCount: Int?,
        val waitDecoratedCount: Int?
    )

    /**
     * Four properties map to snake_case JSON keys. The rest use their property names as keys.
     */
    @JsonClass(generateAdapter = true)
    data class TodoInfo(
        val id: Int?,
        val code: String?,
        val title: String?,
        val content: String?,
        val score: Int?,
        @Json(name = "is_positive")
        val isPositive: Int?,
        @Json(name = "state_machine_name")
        val stateMachineName: String?,
        @Json(name = "icon_url")
        val iconUrl: String?,
        @Json(name = "detail_url")
        val detailUrl: String?,
        val sequence: Int?,
        val createdAt: String?,
        val updatedAt: String?,
        val deletedAt: String?
    )
}
