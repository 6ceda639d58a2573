/*
 * Retrofit call that fetches user configuration, holding only a video upload size limit.
 */
package com.selmetia.selmetia.api;

import retrofit2.Call;
import retrofit2.http.POST;

public interface Config {
	@POST("api/p/user/config")
	Call<API.Response<Bean>> config();

	class Bean {
		public int video_upload_size_limit;
	}
}
