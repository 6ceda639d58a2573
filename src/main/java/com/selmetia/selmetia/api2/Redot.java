package com.selmetia.selmetia.api2;

import io.reactivex.Observable;

import retrofit2.http.POST;

/**
 * 拍小靛-红点
 */
public interface Redot {

    /**
     * 获取导航栏的红点状态
     *
     * @return 给出[0,1] 各个部分的红点 ，0表示无需展示红点 1表示需要展示红点
     */
    @POST("api/p/user/getNavbarDatas")
    Observable<NavbarRedot> getNavbarRedot();


    /**
     * Despite the _count names, each field carries the 0/1 flag described above.
     */
    class NavbarRedot {
        public int dashboard_count;//工作台
        public int series_cuont;//档期
        public int task_count;//待办
        public int message_count;//消息
    }
}
