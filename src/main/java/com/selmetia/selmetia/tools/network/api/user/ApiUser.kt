package com.selmetia.selmetia.tools.network.api.user

import com.selmetia.selmetia.tools.network.api.user.dto.UserDto
import component.network.data.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 用户相关的主页接口。
 */
interface ApiUser {

    /**
     * 获取团队成员列表。
     */
    @FormUrlEncoded
    @POST("api/p/user/homepage/getTeamMembers")
    suspend fun getTeamMembers(
        @Field("doNotFilter") doNotFilter: Boolean,
    ): ApiResponse<List<UserDto.Teammate>>
}
