/*
 * Holds Moshi response models for work-related API calls, nested so each is referenced as
 * WorkDto.X. Each class gets a generated adapter. @Json maps snake_case keys onto camelCase
 * properties, while unannotated properties such as createdAt or thirdWxappLink are read under
 * their exact Kotlin names. Nullable properties accept an absent or null key, but a non-nullable
 * one without a default makes parsing throw JsonDataException when its key is missing or null.
 */
package com.selmetia.selmetia.tools.network.api.work.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * WorkDto has no members of its own and only groups the nested models.
 */
class WorkDto {

    /**
     * Because hslUrl defaults to null, a response without that key still parses, but
     * showNotification has no default and must be present and non-null.
     */
    @JsonClass(generateAdapter = true)
    data class WorkListVipNotification(
        @Json(name = "notification_content")
        val notificationContent: String?,
        @Json(name = "show_notification")
        val showNotification: Boolean,
        /** The page that the tips bar opens; none leaves the bar without a tap action. */
        @Json(name = "hsl_url")
        val hslUrl: String? = null,
    )


    /**
     * Only id is required here, and every other field is nullable, so a sparse list entry still
     * decodes.
     */
    @JsonClass(generateAdapter = true)
    data class WorkListItem(
        val id: Int,
        @Json(name = "work_category_id")
        val workCategoryId: Int?,
        val uuid: String?,
        val title: String?,
        @Json(name = "cover_url")
        val coverUrl: String?,
        val createdAt: String?,
        @Json(name = "is_top")
        val isTop: Int?,
        @Json(name = "top_time")
        val topTime: String?,
        @Json(name = "index_top_sequence")
        val indexTopSequence: Int?,
        @Json(name = "share_count")
        val shareCount: Int?,
        @Json(name = "user_set_category")
        val userSetCategory: Int?,
        @Json(name = "h5_evaluation_count")
        val h5EvaluationCount: Int?,
        @Json(name = "image_count")
        val imageCount: Int?,
        @Json(name = "read_count")
        val readCount: Int?,
        @Json(name = "show_waterfall_flow")
        val showWaterfallFlow: Int?,
        @Json(name = "is_infinite_capacity")
        val isInfiniteCapacity: Int?,
        @Json(name = "favor_count")
        val favorCount: Int?,
    )

    /**
     * Unlike WorkListItem, the counters and flags here are non-nullable Int, so a detail response
     * missing any of them fails to parse.
     */
    @JsonClass(generateAdapter = true)
    data class WorkDetailInfo(
        val id: Int,
        val uuid: String?,
        val title: String?,
        @Json(name = "cover_url")
        val coverUrl: String?,
        @Json(name = "is_top")
        val isTop: Int,
        @Json(name = "favor_count")
        val favorCount: Int,
        @Json(name = "read_count")
        val readCount: Int,
        @Json(name = "user_set_category")
        val userSetCategory: Int,
        val description: String?,
        @Json(name = "show_waterfall_flow")
        val showWaterfallFlow: Int,
        @Json(name = "is_infinite_capacity")
        val isInfiniteCapacity: Int,
    )


    @JsonClass(generateAdapter = true)
    data class WorkAuthor(
        @Json(name = "is_verify")
        val isVerify: Int,
        @Json(name = "is_v")
        val isV: Int,
    )
    @JsonClass(generateAdapter = true)
    data class ShareShortLink(
        val thirdWxappLink:String?,
        val liteWxappLink:String?,
    )

    /**
     * isWxAppCustomer is a nullable Boolean, so a JSON null stays null rather than becoming false.
     */
    @JsonClass(generateAdapter = true)
    data class WorkFavorInfo(
        @Json(name = "actor_avatar_url")
        val actorAvatar: String?,
        @Json(name = "actor_name")
        val actorName: String?,
        @Json(name = "actor_id")
        val actorId: Int?,
        val phone: String?,
        val createdAt: String?,
        val isWxAppCustomer: Boolean?,
        val type: Int?,
    )

    /**
     * The nested category is read from the tb_user_work_category key and may be absent.
     */
    @JsonClass(generateAdapter = true)
    data class TopWorkInfo(
        val id: Int,
        val title: String?,
        @Json(name = "cover_url")
        val coverUrl: String?,
        val uuid: String?,
        @Json(name = "top_time")
        val topTime: String?,
        @Json(name = "tb_user_work_category")
        val category: TopWorkCategory?,
    )

    @JsonClass(generateAdapter = true)
    data class TopWorkCategory(
        val id: Int?,
        val name: String?,
    )

    @JsonClass(generateAdapter = true)
    data class WorkCategory(
        val id: Int?,
        val name: String?,
        val coverUrl: String?,
    )
}
