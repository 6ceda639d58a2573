/*
 * Retrofit declarations for customer evaluations of works: listing evaluations, replying, removing
 * a reply, hiding an evaluation, marking a work's evaluations read and counting the unread ones.
 * Work and Reply are field holders that the response bodies are mapped onto.
 */
package com.selmetia.selmetia.api;

import android.support.annotation.Nullable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Evaluation {

	/**
	 * work_id is nullable; when it is null Retrofit omits it, so only user_id is sent.
	 */
	@FormUrlEncoded
	@POST("api/p/workEvaluation/list")
	Call<API.Response<List<Work>>> work(@Field("user_id") int user_id, @Field("work_id") @Nullable Integer work_id);

	@FormUrlEncoded
	@POST("api/p/workEvaluation/reply")
	Call<API.Response<Reply>> reply(@Field("evaluation_id") int evaluation_id, @Field("text") String text);

	@FormUrlEncoded
	@POST("api/p/workEvaluation/removeReply")
	Call<API.Response<Object>> removeReply(@Field("reply_id") int reply_id);


	/**
	 * The hide state is sent as the int form field is_hide, not as a boolean.
	 */
	@FormUrlEncoded
	@POST("api/p/workEvaluation/setHide")
	Call<API.Response<Object>> setHide(@Field("evaluation_id") int evaluation_id, @Field("is_hide") int is_hide);

	@FormUrlEncoded
	@POST("api/p/workEvaluation/read")
	Call<API.Response<Object>> read(@Field("work_id") int work_id);

	/**
	 * The unread count comes back as an Integer in the response data.
	 */
	@FormUrlEncoded
	@POST("api/p/workEvaluation/getUnreadCount")
	Call<API.Response<Integer>> getUnreadCount(@Field("work_id") int work_id);


	class Work {

		public int id;
		public int user_id;
		public int wx_customer_id;
		public int work_id;
		public String text;
		public int is_index;
		public int is_read;
		public int is_hide;
		public String createdAt;
		public String updatedAt;
		public Object deletedAt;
		public TbWxCustomerBean tb_wx_customer;
		public TbUserWorkBean tb_user_work;
		public List<ReplyBean> replies;

		public static class TbWxCustomerBean {

			public String nickname;
			public String avatar_url;
		}

		public static class TbUserWorkBean {

			public int id;
			public String cover_url;
			public String title;
		}

		/**
		 * Replies nested in an evaluation, each with its author's id, name and avatar in tb_user.
		 */
		public static class ReplyBean {

			public int id;
			public String text;
			public int evaluation_id;
			public int user_id;
			public String createdAt;
			public String updatedAt;
			public Object deletedAt;
			public TbUserBean tb_user;

			public static class TbUserBean {

				public int id;
				public String user_name;
				public String avatar_url;
			}
		}
	}
	/**
	 * Result of reply; evaluation_id is a String here, while ReplyBean holds it as an int.
	 */
	class Reply {

		public int id;
		public String text;
		public String evaluation_id;
		public int user_id;
		public String updatedAt;
		public String createdAt;
	}
}
