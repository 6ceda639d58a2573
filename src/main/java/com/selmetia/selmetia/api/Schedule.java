/*
 * Declares schedule endpoints. One posts manually opened dates with an open count, and two list
 * ScheduleBean records between start and end; the second of these also sends user_id and uses the
 * v3 path.
 */
package com.selmetia.selmetia.api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Schedule {
    class ScheduleBean {

        public int id;
        public int user_id;
        public int manual_open;
        public int open_count;
        public int confirm_count;
        public int is_delete;
        public String schedule_date;
        public int schedule_state;
        public String createdAt;
        public String updatedAt;
        public Object deletedAt;
        public PhotographerBean photographer;
        public List<?> orders;
        /**
         * orders and order_id are List<?>, so their elements arrive as generic JSON values: maps
         * for objects and Doubles for numbers.
         */
        public List<?> order_id;

        public static class PhotographerBean {

            public int id;
            public String user_name;
            public int is_v;
            public String avatar_url;
            public String location;
            public String phone;
            public String contact_number;
        }
    }

    /**
     * Each list element becomes its own form field under the same bracketed name. For example, ids
     * [3, 4] posts ids[]=3 and ids[]=4, and an empty list sends no field for that key.
     */
    @FormUrlEncoded
    @POST("api/p/user/schedule/manual")
    Call<API.Response<String>> manual(@Field("ids[]") ArrayList<Integer> ids, @Field("dates[]") ArrayList<Long> dates, @Field("open_num") int count);

    @FormUrlEncoded
    @POST("api/p/user/schedule/list/v2")
    Call<API.Response<List<ScheduleBean>>> list(@Field("start") long start, @Field("end") long end);

    /**
     * This overload adds userId, which also switches the path from v2 to v3.
     */
    @FormUrlEncoded
    @POST("api/p/user/schedule/list/v3")
    Call<API.Response<List<ScheduleBean>>> list(@Field("start") long start, @Field("end") long end, @Field("user_id") int userId);
}
