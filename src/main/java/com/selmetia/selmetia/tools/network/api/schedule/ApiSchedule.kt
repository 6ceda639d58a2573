/*
 * Declares Retrofit endpoints for schedules, day remarks, moment locks, account filters and
 * holiday data, together with the request bodies they post. Each call is a suspend function that
 * sends an HTTP POST to a path relative to the Retrofit base URL. Endpoints that take a parameter
 * object send it as the JSON body, using the field names given in each @Json annotation. Results
 * arrive wrapped in ApiResponse, carrying ScheduleDto types, a String, or Any.
 */
package com.selmetia.selmetia.tools.network.api.schedule

import com.selmetia.selmetia.tools.network.api.schedule.dto.ScheduleDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import component.network.data.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiSchedule {

    /**
     * The time window comes from ListParam's start and end values, and teamAccountIds can narrow
     * the results to particular team accounts.
     */
    @POST("api/p/user/schedule/list/v7")
    suspend fun list(
        @Body param: ListParam
    ): ApiResponse<List<ScheduleDto.Info>>

    /**
     * 撰写/编辑备注（日历角标）
     */
    @POST("api/p/schedule/modifyScheduleRemarks")
    suspend fun modifyScheduleRemarks(
        @Body param: ModifyScheduleRemarksParam
    ): ApiResponse<Any>

    /**
     * This POST has no body, so the server returns the account list without any filter input.
     */
    @POST("api/p/team/order/getAccountsFilter")
    suspend fun getAccountsFilter(): ApiResponse<List<ScheduleDto.Account>>

    /**
     * ManualParam sends parallel lists of ids and dates along with one openNum value, and the
     * server answers with a plain String.
     */
    @POST("api/p/user/schedule/manual/v2")
    suspend fun manual(
        @Body param: ManualParam
    ): ApiResponse<String>

    @POST("api/p/user/schedule/getScheduleListToLocal")
    suspend fun getScheduleListToLocal(): ApiResponse<List<ScheduleDto.RemoteSchedule>>

    /**
     * 档期详情
     */
    @POST("api/p/user/getScheduleInfo/v4")
    suspend fun getScheduleInfo(
        @Body param: ScheduleInfoParam
    ): ApiResponse<ScheduleDto.Details>

    /**
     * 每个档期时刻的状态信息
     */
    @POST("api/p/schedule/getAvailableMomentsByDay/v3")
    suspend fun getAvailableMomentsByDay(
        @Body param: AvailableMomentsByDayParam
    ): ApiResponse<List<ScheduleDto.Moment>>

    /**
     * 锁定档期时刻
     */
    @POST("api/p/schedule/modifyScheduleMomentLock")
    suspend fun modifyScheduleMomentLock(
        @Body param: ModifyScheduleMomentLockParam
    ): ApiResponse<Any>

    /**
     * The request is keyed by userId, with an optional offset and team account filter.
     */
    @POST("api/p/user/schedule/getScheduleListByGroupDateV4")
    suspend fun getScheduleListByGroupDate(
        @Body param: GroupDateParam
    ): ApiResponse<List<ScheduleDto.Group>>

    /**
     * 获取日历角标
     */
    @POST("api/p/user/schedule/details")
    suspend fun getDayRemark(
        @Body param: DayRemarkParam
    ): ApiResponse<ScheduleDto.DayRemark>

    /**
     * 获取节假日信息
     */
    @POST("api/p/user/schedule/calendar/list")
    suspend fun getHolidayInfo(): ApiResponse<ScheduleDto.HolidayContainer>

    /**
     * The Long executeTime selects the day whose moment states are returned.
     */
    @JsonClass(generateAdapter = true)
    data class AvailableMomentsByDayParam(
        @Json(name = "execute_time") val executeTime: Long
    )

    /**
     * Both fields default to null, so callers can identify the remark by id, by date, or by both.
     */
    @JsonClass(generateAdapter = true)
    data class DayRemarkParam(
        val id: Int? = null,
        val date: Long? = null
    )

    @JsonClass(generateAdapter = true)
    data class GroupDateParam(
        @Json(name = "user_id") val userId: Int,
        val offset: Int? = null,
        @Json(name = "team_account_ids") val teamAccountIds: List<Int>? = null
    )

    @JsonClass(generateAdapter = true)
    data class ListParam(
        @Json(name = "start") val start: Long,
        @Json(name = "end") val end: Long,
        @Json(name = "team_account_ids") val teamAccountIds: List<Int>? = null
    )

    @JsonClass(generateAdapter = true)
    data class ManualParam(
        @Json(name = "ids") val ids: List<Int>,
        @Json(name = "dates") val dates: List<Long>,
        @Json(name = "open_num") val openNum: Int
    )

    /**
     * Every field is a nullable var, so a caller can fill the fields in steps; isLock is an Int
     * rather than a Boolean.
     */
    @JsonClass(generateAdapter = true)
    data class ModifyScheduleMomentLockParam(
        @Json(name = "schedule_id") var scheduleId: Int? = null,
        @Json(name = "moment") var moment: Int? = null,
        @Json(name = "moment_id") var momentId: Int? = null,
        @Json(name = "lock_num") var lockNum: Int? = null,
        @Json(name = "is_lock") var isLock: Int? = null
    )

    /**
     * The date travels as a string in stringDate, not as a Long like the other date fields here.
     */
    @JsonClass(generateAdapter = true)
    data class ModifyScheduleRemarksParam(
        @Json(name = "string_date") var stringDate: String? = null,
        var remarks: String? = null
    )

    /**
     * The id is required, while the team account filter is optional.
     */
    @JsonClass(generateAdapter = true)
    data class ScheduleInfoParam(
        val id: Int,
        @Json(name = "team_account_ids") val teamAccountIds: List<Int>? = null
    )
}
