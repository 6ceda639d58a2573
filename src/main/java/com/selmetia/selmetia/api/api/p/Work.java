/*
 * Declares Retrofit POST calls about works. There are three bodiless calls with untyped payloads,
 * a count returned as Integer, and form-encoded calls that send a work_id or flag to fetch
 * heartbeat statistics rows or gift rows, or to change gift states. allCount's Integer is boxed,
 * so unboxing a null payload without a check throws NullPointerException. setAllGiftState sends no
 * work_id, so it names no single work.
 */
package com.selmetia.selmetia.api.api.p;

import com.selmetia.selmetia.api.API;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 作品
 *
 */

public interface Work {
    //详情
    @POST("api/p/work/details")
    Call<API.Response<Object>> details();

    //获取默认参数
    @POST("api/p/work/getDefaultParameters")
    Call<API.Response<Object>> getDefaultParameters();

    //检查是否没有提醒
    @POST("api/p/work/getBarCount")
    Call<API.Response<Object>> getBarCount();

    //统计
    //所有的count
    @FormUrlEncoded
    @POST("api/p/work/all/count")
    Call<API.Response<Integer>> allCount(@Field("uid") int uid);

    // 心跳统计
    @FormUrlEncoded
    @POST("api/p/statistics/work/getHeatBeatData")
    Call<API.Response<List<StatisticsWorkGetHeatBeatData>>> statisticsWorkGetHeatBeatData(@Field("work_id") int work_id);




 //作品的礼物列表
    @FormUrlEncoded
    @POST("api/p/work/getGiftList")
    Call<API.Response<List<Gift>>> getGiftList(@Field("work_id") int work_id);

    //设置所有礼物是否开启
    @FormUrlEncoded
    @POST("api/p/work/setAllGiftState")
    Call<API.Response<Object>> setAllGiftState(@Field("is_open_gift") int is_open_gift);

    //把作品中的所有礼物公示信息变为已读
    @FormUrlEncoded
    @POST("api/p/work/giftListReadAll")
    Call<API.Response<Object>> giftListReadAll(@Field("work_id") int work_id);

    /**
     * One row from getGiftList, with the gift definition and the sending customer nested inside
     * it. The price sits on dic_gift, not on the row, so two rows with prices 5 and 10 total 15
     * only when read through dic_gift.price.
     */
    class Gift {

        public int id;
        public DicGiftBean dic_gift;
        public TbWxCustomerBean tb_wx_customer;
        public int gift_id;
        public int work_id;
        public int wx_customer_id;
        /**
         * Rows fetched earlier keep their old is_read value after giftListReadAll, since that call
         * returns only an Object and changes no local beans.
         */
        public int is_read;
        public int is_delete;
        public String createdAt;
        public String updatedAt;
        public Object deletedAt;

        public static class DicGiftBean {

            public int id;
            public String name;
            public String given_icon_url;
            public String icon_url;
            public int price;
            public int is_open;
            public int is_delete;
            public String createdAt;
            public String updatedAt;
            public Object deletedAt;
        }

        /**
         * This has the same fields as User.PromotionMessage.TbWxCustomerBean, but the two are
         * separate nested types, so neither can be assigned to the other.
         */
        public static class TbWxCustomerBean {

            public int id;
            public String nickname;
            public String avatar_url;
        }
    }

//心跳统计
    class StatisticsWorkGetHeatBeatData {

        public int id;
        /**
         * total_time and heat arrive as Strings, so they must be parsed before any arithmetic,
         * unlike the int counters and the double weight below.
         */
        public String total_time;
        public String heat;
        public int visit_count;
        public int quit_count;
        public int jump_count;
        public int frame_num;
        public String url;
        public double weight;
        public int work_id;
        public String createdAt;
        public String updatedAt;
        public Object deletedAt;
    }
}
