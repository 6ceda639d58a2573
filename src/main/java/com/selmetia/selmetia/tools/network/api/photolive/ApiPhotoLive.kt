/*
 * Declares the Retrofit endpoints for live photos as suspend POST calls, whose results come back
 * wrapped in ApiResponse.
 */
package com.selmetia.selmetia.tools.network.api.photolive

import com.selmetia.selmetia.tools.network.api.photolive.dto.PhotoLiveDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import component.network.data.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiPhotoLive {
  @POST("api/p/user/checkLatestAndroidLiveVersion")
  suspend fun checkLatestAndroidLiveVersion(): ApiResponse<PhotoLiveDto.LiveAppDownloadUrl>

  @POST("api/p/work/getLiveComments")
  suspend fun getLiveComments(
    @Body params: GetLiveCommentsParams,
  ): ApiResponse<List<PhotoLiveDto.CommentInfo>>

  /**
   * Request body for getLiveComments; imageId is serialized under the single key image_id.
   */
  @JsonClass(generateAdapter = true)
  data class GetLiveCommentsParams(
    @Json(name = "image_id") var imageId: Int,
  )
}
