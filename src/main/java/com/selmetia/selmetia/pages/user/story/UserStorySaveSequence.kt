/*
 * Sends the story order through ApiStory.modifyStoriesSequence as a suspend call from the drag
 * helper's coroutine. The response is only checked for ApiResponse.Ok, and nothing is returned to
 * the caller.
 */
package com.selmetia.selmetia.pages.user.story

import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.common.CommonParams
import com.selmetia.selmetia.tools.network.api.user.ApiStory
import component.network.data.ApiResponse

suspend fun saveSequence(sequences: List<CommonParams.SequenceItem>) {
	RequestTool.create(ApiStory::class.java).apply {
		modifyStoriesSequence(ApiStory.ModifyStoriesSequenceParams(sequences)).apply {
			if(this is ApiResponse.Ok<*>) {
				data
			}
		}
	}
}
