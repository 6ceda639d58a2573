/*
 * Declares one parameterless Retrofit POST whose response is mapped onto NavigationRedDot, a
 * holder of per-section counts for the navigation.
 */
package com.selmetia.selmetia.api.server;

import io.reactivex.Observable;

import retrofit2.http.POST;

/**
 * 侧边导航 红点
 */
public interface RedDot {

    /* 获取导航上未读消息的数量 */
    @POST("api/p/user/getNavbarDatas/v3")
    Observable<NavigationRedDot> getNavbarRedot();

    class NavigationRedDot {

        public int task_count;
        public int message_count;
        public int dashboard_count;
        public int un_finish_task_count;
        public int series_count;
    }
}
