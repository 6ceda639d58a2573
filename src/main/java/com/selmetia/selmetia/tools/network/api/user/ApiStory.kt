/*
 * Declares a Retrofit endpoint that posts a new story order to the server as a JSON body.
 */
package com.selmetia.selmetia.tools.network.api.user

import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import component.network.data.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Story 相关接口。
 */
interface ApiStory {

    @POST("api/p/user/modifyStoriesSequence")
    suspend fun modifyStoriesSequence(
        @Body body: ModifyStoriesSequenceParams,
    ): ApiResponse<Any?>

    /**
     * Moshi serializes this body under the storiesList key; the list may be empty but never null.
     */
    @JsonClass(generateAdapter = true)
    data class ModifyStoriesSequenceParams(
        @Json(name = "storiesList")
        val storiesList: List<CommonParams.SequenceItem>,
    )
}
