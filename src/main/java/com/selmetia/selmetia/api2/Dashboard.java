/*
 * Declares one RxJava Retrofit call for the workbench data and the Workbench class its payload
 * binds to. Unlike the Call-based interfaces, the Observable's type is Workbench itself rather
 * than an API.Response wrapper. Nearly every count and flag is an int, apart from the two
 * new-content markers.
 */
package com.selmetia.selmetia.api2;

import io.reactivex.Observable;

import retrofit2.http.POST;

/**
 * 工作台
 */
public interface Dashboard {

    /**
     * 获取工作台数据
     */
    @POST("api/p/user/getDashboardDatas/v2")
    Observable<Workbench> workbench();

    /**
     * 工作台实体
     */
    class Workbench {
        public String user_name;//姓名
        public float money_amount;//收益
        public String avatar_url;//头像
        /**
         * Kept as a String like is_album_new below, unlike the int counts, so readers compare its
         * text rather than test a number.
         */
        public String is_market_new;//Market新提醒
        public String is_album_new;//Album新提醒
        public int vip_type;//vip_type表示会员维度的订阅版本
        public int order_count;//表示服务中（已约拍，已完成，已归档）订单总数
        public int urgent_order_count;//表示紧急订单数
        public int potential_customer_count;//表示潜在客户数，complete_no_original（已完成无资源）订单
        public int album_count;//表示作品数
        public int work_count;//表示照片作品数
        public int series_count;//表示套系数
        public int user_evaluation_count;//user_evaluation_count表示综合评价被评价个数，
        public int invite_success_count;//invite_success_count表示邀请成功数
        public int is_v;//表示V认证标志位
    }
}
