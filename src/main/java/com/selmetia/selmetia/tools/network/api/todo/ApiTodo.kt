/*
 * Declares Retrofit suspend POST endpoints for the to-do area, each returning its payload inside
 * ApiResponse. Most list calls send a CommonParams.Page body. The wait-execute list sends its own
 * GetWaitExecuteListParams body, and the count and share-finish calls send no body.
 */
package com.selmetia.selmetia.tools.network.api.todo

import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto
import com.selmetia.selmetia.tools.network.api.todo.dto.TodoDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import component.network.data.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiTodo {
    @POST("api/p/user/getTaskList")
    suspend fun getTodoTaskList(@Body params: CommonParams.Page): ApiResponse<List<TodoDto.TodoInfo>>

    @POST("api/p/user/getWaitSelectList")
    suspend fun getWaitSelectList(@Body page: CommonParams.Page): ApiResponse<List<OrderDto.OrderDetail>>

    /**
     * Unlike the other list calls, this path's body is GetWaitExecuteListParams, which adds the
     * optional is_only flag.
     */
    @POST("api/p/user/getWaitExecuteList/v2")
    suspend fun getWaitExecuteList(@Body params: GetWaitExecuteListParams): ApiResponse<List<OrderDto.OrderDetail>>

    /**
     * JSON keys are snake case; isOnly defaults to null so callers may leave it out, while page
     * and pageSize must always be given.
     */
    @JsonClass(generateAdapter = true)
    data class GetWaitExecuteListParams(
        @Json(name = "is_only") val isOnly: Boolean? = null,
        @Json(name = "page_num") val page: Int,
        @Json(name = "page_size") val pageSize: Int,
    )

    @POST("api/p/user/getUnFinishList")
    suspend fun getUnFinishedList(@Body page: CommonParams.Page): ApiResponse<List<OrderDto.OrderDetail>>

    @POST("api/p/user/getWaitDecoratedList")
    suspend fun getWaitDecoratedList(@Body page: CommonParams.Page): ApiResponse<List<OrderDto.OrderDetail>>

    @POST("api/p/user/getUnPayDepositList")
    suspend fun getUnPayDepositList(@Body page: CommonParams.Page): ApiResponse<List<OrderDto.OrderDetail>>

    @POST("api/p/user/getTaskDatas/count")
    suspend fun getTodoCount(): ApiResponse<TodoDto.TodoListCount>

    /**
     * Result is typed Any, so callers get the response without a fixed payload shape.
     */
    @POST("api/p/task/finish/shareMiniApp")
    suspend fun finishTaskShareMiniApp(): ApiResponse<Any>
}
